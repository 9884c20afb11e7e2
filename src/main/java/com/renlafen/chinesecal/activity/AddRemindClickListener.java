package com.renlafen.chinesecal.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlafen.chinesecal.R;

/**
 * Builds a three-button menu: add reminder, add note and cancel. It is pinned to the bottom of the
 * root layout. The add button is disabled while the menu is shown.
 */
final class AddRemindClickListener implements OnClickListener {
	
	final RemindListDisplay display;
	
	AddRemindClickListener(RemindListDisplay r) {
		display = r;
	}

	@Override
	public final void onClick(final View v) {
		display.menuShown = true;
		display.addButton.setClickable(false);
		display.menuLayout = new LinearLayout(display);
		display.menuLayout.setPadding(0, 5, 0, 0);
		// A fixed id of 6 is given to the menu layout so it can be found again.
		display.menuLayout.setId(6);
		final LinearLayout.LayoutParams mllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		display.menuLayout.setOrientation(LinearLayout.VERTICAL);
		display.menuLayout.setGravity(Gravity.CENTER);
		display.menuLayout.setLayoutParams(mllp);
		
		final Button button = new Button(display);
		button.setText(R.string.add_remind);
		button.setTextColor(Color.BLUE);
		final LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		blp.setMargins(0, 10, 0, 0);
		button.setLayoutParams(blp);
		button.setTextSize(18);
		display.menuLayout.addView(button);
		
		final Button button2 = new Button(display);
		button2.setText(R.string.add_note);
		button2.setTextColor(Color.BLUE);
		final LinearLayout.LayoutParams blp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		blp2.setMargins(0, 10, 0, 0);
		button2.setLayoutParams(blp2);
		button2.setTextSize(18);
		display.menuLayout.addView(button2);
		
		final Button button3 = new Button(display);
		button3.setText(R.string.cancel);
		button3.setTextColor(Color.BLUE);
		final LinearLayout.LayoutParams blp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		button3.setLayoutParams(blp3);
		button3.setTextSize(18);
		display.menuLayout.addView(button3);
		
		final RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rllp.addRule(RelativeLayout.CENTER_VERTICAL);
		display.rootLayout.addView(display.menuLayout, rllp);
		
		// The button handlers are attached after the menu is added to the root layout. Each one
		// gets this listener to reach the display.
		button.setOnClickListener(new CloseRemindListener(this));
		button2.setOnClickListener(new HidePanelClickListener(this));
		button3.setOnClickListener(new ResetPanelClickListener(this));
	}

}
