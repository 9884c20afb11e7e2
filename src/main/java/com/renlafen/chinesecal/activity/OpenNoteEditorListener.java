/*
 * Add-menu button that opens the note editor through the list screen. It then closes the menu: it
 * hides menuLayout, makes the add button clickable again and clears menuShown.
 */
package com.renlafen.chinesecal.activity;

import android.view.View;

/********************************************************
 *收起Panel按钮监听器，用于收起Panel
 *
 *
 ********************************************************/
final class OpenNoteEditorListener implements View.OnClickListener {

	/**
	 * The screen is reached through this holder's display field.
	 */
	private AddRemindClickListener holder;

	OpenNoteEditorListener(AddRemindClickListener holder) {
		this.holder = holder;
	}

	@Override
    public final void onClick(View view) {

		holder.display.openAddNote();

		holder.display.menuLayout.setVisibility(View.GONE);
		holder.display.addButton.setClickable(true);
		holder.display.menuShown = false;
	}
}
