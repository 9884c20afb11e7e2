/*
 * Builds and shows a panel of two buttons on the activity's layout when share is tapped. It sets
 * the shown flag and disables the share button, so a second tap cannot stack another panel. It
 * then builds a vertical layout holding a write-email button and a cancel button, and adds it to
 * the activity's relative layout. Each button gets a listener that hides the panel, re-enables
 * share and clears the flag; the write-email one first shares a screenshot.
 */
package com.renlafen.chinesecal.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlafen.chinesecal.R;

final class EmailPanelShowListener implements View.OnClickListener {
	final Bestdoornot owner;

	EmailPanelShowListener(Bestdoornot activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View view) {
		owner.detailShown = true;
		
		owner.shareButton.setClickable(false);

		owner.tipLayout = new LinearLayout(owner);
		owner.tipLayout.setPadding(0, 5, 0, 0);
		owner.tipLayout.setId(6);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		owner.tipLayout.setOrientation(LinearLayout.VERTICAL);
		owner.tipLayout.setGravity(Gravity.CENTER);
		owner.tipLayout.setLayoutParams(layoutParams);

		Button writeEmailButton = new Button(owner);
		writeEmailButton.setText(R.string.write_email);
		writeEmailButton.setTextColor(Color.BLUE);

		// Only the first button gets a top margin, of 10.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 10, 0, 0);
		writeEmailButton.setLayoutParams(layoutParams);
		writeEmailButton.setTextSize(18.0F);
		owner.tipLayout.addView(writeEmailButton);

		Button cancelButton = new Button(owner);
		cancelButton.setText(R.string.cancel);
		cancelButton.setTextColor(Color.BLUE);

		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelButton.setLayoutParams(layoutParams);
		cancelButton.setTextSize(18.0F);
		owner.tipLayout.addView(cancelButton);

		// The panel spans the parent's width and is aligned to its bottom.
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		panelParams.addRule(RelativeLayout.CENTER_VERTICAL);

		owner.bestOrNotLayout.addView(owner.tipLayout, panelParams);
		
		// Both listeners are built with this instance, so they reach the activity through its
		// owner field.
		writeEmailButton.setOnClickListener(new EmailPanelConfirmListener(this));
		cancelButton.setOnClickListener(new EmailPanelCancelListener(this));
	}
}
