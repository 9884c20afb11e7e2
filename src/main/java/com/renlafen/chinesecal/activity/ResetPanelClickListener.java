/*
 * Add-menu button that only closes the menu. Clearing menuShown means the period lists' touch
 * listeners no longer try to hide it on the next press.
 */
package com.renlafen.chinesecal.activity;

import android.view.View;

/*******************************************************
 * 收起Panel按钮监听器
 *
 *
 *********************************************************/
final class ResetPanelClickListener implements View.OnClickListener {

	private AddRemindClickListener holder;

	ResetPanelClickListener(AddRemindClickListener holder) {
		this.holder = holder;
	}

	@Override
    public final void onClick(View view) {
		// Closes the menu without opening anything, unlike OpenNoteEditorListener.
		holder.display.menuLayout.setVisibility(View.GONE);
		holder.display.addButton.setClickable(true);
		holder.display.menuShown = false;
	}
}
