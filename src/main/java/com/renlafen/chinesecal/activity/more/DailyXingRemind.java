/*
 * Shows the xing reminder as a dialog whose message is the intent's content extra, titled with the
 * app name. Views are built in code. Cancelling finishes the activity, and the positive button
 * clears the ConstellDailyReceiver notification and then finishes. onPause and onResume report to
 * the analytics agent.
 */
package com.renlafen.chinesecal.activity.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.analytics.agent.StatsAgent;
import com.renlafen.chinesecal.R;

public class DailyXingRemind extends Activity {

	/**
	 * Stays empty without extras; a missing content key yields null, which setText shows as empty.
	 */
	private String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			content = extras.getString("content");
		}
		TextView messageTv = new TextView(this);
		messageTv.setGravity(Gravity.CENTER);
		messageTv.setTextSize(18);
		messageTv.setTextColor(Color.WHITE);
		messageTv.setText(content);
		messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		// With scrolling movement set, long content scrolls inside the message view.
		messageTv.setEllipsize(TextUtils.TruncateAt.END);

		TextView titleTv = new TextView(this);
		titleTv.setText(getString(R.string.app_name));
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextSize(25);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setPadding(0, 10, 0, 10);

		// Only the positive button touches the notification; cancelling just closes the activity.
		AlertDialog d = new AlertDialog.Builder(this).setCustomTitle(titleTv)
				.setView(messageTv)
				.setOnCancelListener(new DailyXingRemindCancelListener(this))
				.setPositiveButton(R.string.done, new DailyXingRemindOkListener(this))
				.create();
		d.show();

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			StatsAgent.onResume(this);
		} catch (NullPointerException npe) {
		}
	}
}
