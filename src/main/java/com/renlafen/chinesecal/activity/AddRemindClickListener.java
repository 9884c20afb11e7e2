/*
 * Builds a vertical pop-up menu with three buttons and shows it at the bottom of the remind list
 * screen when the add button is tapped. The handler writes straight into the RemindListDisplay it
 * holds. It sets menuShown, disables the add button and stores the new layout in menuLayout. The
 * listeners on the menu buttons later hide that layout and undo those flags through the owner they
 * are given.
 */
package com.renlafen.chinesecal.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlafen.chinesecal.R;

final class AddRemindClickListener implements OnClickListener {
	
	/**
	 * Shared with the menu button listeners, which reach the screen and its menu layout only
	 * through this field.
	 */
	final RemindListDisplay display;
	
	AddRemindClickListener(RemindListDisplay r) {
		display = r;
	}

	@Override
	public final void onClick(final View v) {
		display.menuShown = true;
		// The add button stays unclickable while the menu is up, so a second tap cannot stack
		// another menu layout on the root layout.
		display.addButton.setClickable(false);
		display.menuLayout = new LinearLayout(display);
		display.menuLayout.setPadding(0, 5, 0, 0);
		display.menuLayout.setId(6);
		final LinearLayout.LayoutParams mllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		display.menuLayout.setOrientation(LinearLayout.VERTICAL);
		display.menuLayout.setGravity(Gravity.CENTER);
		display.menuLayout.setLayoutParams(mllp);
		
		final Button remindButton = new Button(display);
		remindButton.setText(R.string.add_remind);
		remindButton.setTextColor(Color.BLUE);
		final LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		blp.setMargins(0, 10, 0, 0);
		remindButton.setLayoutParams(blp);
		remindButton.setTextSize(18);
		display.menuLayout.addView(remindButton);
		
		final Button noteButton = new Button(display);
		noteButton.setText(R.string.add_note);
		noteButton.setTextColor(Color.BLUE);
		final LinearLayout.LayoutParams blp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		blp2.setMargins(0, 10, 0, 0);
		noteButton.setLayoutParams(blp2);
		noteButton.setTextSize(18);
		display.menuLayout.addView(noteButton);
		
		final Button cancelButton = new Button(display);
		cancelButton.setText(R.string.cancel);
		cancelButton.setTextColor(Color.BLUE);
		final LinearLayout.LayoutParams blp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelButton.setLayoutParams(blp3);
		cancelButton.setTextSize(18);
		display.menuLayout.addView(cancelButton);
		
		// RelativeLayout params are needed because the menu goes into rootLayout, and
		// ALIGN_PARENT_BOTTOM pins it to that layout's bottom edge.
		final RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		display.rootLayout.addView(display.menuLayout, rllp);
		
		// Each button listener gets this handler rather than the display, and reaches the screen
		// through the display field.
		remindButton.setOnClickListener(new OpenRemindEditorListener(this));
		noteButton.setOnClickListener(new OpenNoteEditorListener(this));
		cancelButton.setOnClickListener(new ResetPanelClickListener(this));
	}

}
