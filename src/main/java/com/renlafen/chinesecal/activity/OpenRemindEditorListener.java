/*
 * Handles the add remind button of the pop-up menu: it opens the remind editor, then hides the
 * menu and restores the add button and menuShown flag set when the menu opened.
 */
package com.renlafen.chinesecal.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class OpenRemindEditorListener implements OnClickListener {
	
	private AddRemindClickListener owner;
	
	OpenRemindEditorListener(AddRemindClickListener a) {
		owner = a;
	}

	@Override
	public final void onClick(final View v) {
		owner.display.openAddRemind();
		owner.display.menuLayout.setVisibility(View.GONE);
		owner.display.addButton.setClickable(true);
		owner.display.menuShown = false;
	}

}
