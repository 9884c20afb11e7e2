/*
 * Shows a dialog reminder listing the good and bad entries passed in the launching intent,
 * converting them to traditional characters with OpenCC4j when the tw flag is set. The activity
 * has no layout of its own. onCreate builds the title and message views in code and shows an
 * AlertDialog. Cancelling finishes the activity, and the positive button first clears the daily
 * reminder notification and then finishes. onPause and onResume report to the analytics agent.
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

import java.io.IOException;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public class DailyBestRemind extends Activity {
	/**
	 * If there are no extras, both texts stay empty. If extras exist but a key is missing,
	 * getString gives null, and the plain branch then concatenates it as the text null.
	 */
	private String bestText = "";
	private String badText = "";
	private boolean traditional = false;

	/** Converts text for traditional display. */
	private static String translate(String text) {
		return ZhConverterUtil.toTraditional(text);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			bestText = extras.getString("best");
			badText = extras.getString("bad");
			traditional = extras.getBoolean("tw");
		}
		TextView messageTv = new TextView(this);
		messageTv.setGravity(Gravity.CENTER);
		messageTv.setTextSize(18);
		messageTv.setTextColor(Color.WHITE);
		// Each label and each list is converted separately before joining. The result is two
		// lines: a label with the good list, a newline, then a label with the bad list.
		if (traditional)
			messageTv.setText(translate("宜:") + translate(bestText) + "\n"
					+ translate("忌:") + translate(badText));
		else
			messageTv.setText("宜:" + bestText + "\n忌:" + badText);
		// Scrolling movement lets a long list scroll inside the dialog's message view.
		messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		messageTv.setEllipsize(TextUtils.TruncateAt.END);

		TextView titleTv = new TextView(this);
		titleTv.setText(getString(R.string.app_name) + getString(R.string.alart_best));
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextSize(25);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setPadding(0, 10, 0, 10);

		// Back or an outside tap fires the cancel listener, which only finishes the activity. The
		// positive button also clears the notification before finishing.
		AlertDialog d = new AlertDialog.Builder(this).setCustomTitle(titleTv)
				.setView(messageTv)
				.setOnCancelListener(new DailyBestRemindCancelListener(this))
				.setPositiveButton(R.string.done, new DailyBestRemindOkListener(this))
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
