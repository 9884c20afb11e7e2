package com.renlafen.chinesecal.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlafen.chinesecal.R;

/**
 * Adds a bottom panel with write-email and cancel buttons, and disables the share button while the
 * panel is shown.
 */
final class EmailPanelShowListener implements View.OnClickListener {
	final Bestdoornot owner;

	EmailPanelShowListener(Bestdoornot bestHistoryActivity) {
		owner = bestHistoryActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// detailShown and an unclickable shareButton together mark the panel as open; both confirm
		// and cancel undo the two.
		owner.detailShown = true;
		
		owner.shareButton.setClickable(false);

		// A new panel is built on each click. Closed panels are only set to GONE, never removed,
		// so they pile up in bestOrNotLayout.
		owner.tipLayout = new LinearLayout(owner);
		owner.tipLayout.setPadding(0, 5, 0, 0);
		// A fixed id of 6 is given to every panel created here.
		owner.tipLayout.setId(6);

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		owner.tipLayout.setOrientation(LinearLayout.VERTICAL);
		// 17 is Gravity.CENTER.
		owner.tipLayout.setGravity(17);
		owner.tipLayout.setLayoutParams(localLayoutParams);

		Button writeEmailButton = new Button(owner);
		writeEmailButton.setText(R.string.write_email);
		writeEmailButton.setTextColor(Color.BLUE);

		localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams.setMargins(0, 10, 0, 0);
		writeEmailButton.setLayoutParams(localLayoutParams);
		writeEmailButton.setTextSize(18.0F);
		owner.tipLayout.addView(writeEmailButton);

		Button localButton2 = new Button(owner);
		localButton2.setText(R.string.cancel);
		localButton2.setTextColor(Color.BLUE);

		localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		localButton2.setLayoutParams(localLayoutParams);
		localButton2.setTextSize(18.0F);
		owner.tipLayout.addView(localButton2);

		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		localLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		localLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);

		owner.bestOrNotLayout.addView(owner.tipLayout, localLayoutParams2);
		
		// Both handlers reach the activity through this listener's owner field.
		writeEmailButton.setOnClickListener(new EmailPanelConfirmListener(this));
		localButton2.setOnClickListener(new EmailPanelCancelListener(this));
	}
}
