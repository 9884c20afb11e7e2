/*
 * Shows a note reminder as a dialog whose message comes from the intent's content extra and whose
 * title is the app name. Views are built in code. Cancelling finishes the activity, while the
 * positive button clears the note notification and then finishes. onPause and onResume report to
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

public class DailyNoteRemind extends Activity {

	/**
	 * Stays empty when the intent has no extras. With extras but no content key it becomes null,
	 * which TextView.setText shows as empty text.
	 */
	private String content = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			extras.getString("title");
			content = extras.getString("content");
		}

		TextView messageTv = new TextView(this);
		messageTv.setGravity(Gravity.CENTER);
		messageTv.setTextSize(18);
		messageTv.setTextColor(Color.WHITE);
		messageTv.setText(content);
		// Lets long content scroll inside the message view instead of overflowing the dialog.
		messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		messageTv.setEllipsize(TextUtils.TruncateAt.END);

		TextView titleTv = new TextView(this);
		titleTv.setText(getString(R.string.app_name));
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextSize(25);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setPadding(0, 10, 0, 10);

		// Back or an outside tap runs the cancel listener, which only finishes. The positive
		// button also cancels the NoteDailyReceiver notification.
		AlertDialog d = new AlertDialog.Builder(this).setCustomTitle(titleTv)
				.setView(messageTv)
				.setOnCancelListener(new DailyNoteRemindCancelListener(this))
				.setPositiveButton(R.string.done, new DailyNoteRemindOkListener(this))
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
