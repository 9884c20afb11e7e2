/*
 * Closes the share panel without sharing: it hides the panel, makes the share button clickable
 * again and clears the flag that marks the panel as shown.
 */
package com.renlafen.chinesecal.activity;

import android.view.View;

final class EmailPanelCancelListener implements View.OnClickListener {
	private EmailPanelShowListener panelSwitchListener;

	EmailPanelCancelListener(EmailPanelShowListener emailPanelSwitchListener) {
		panelSwitchListener = emailPanelSwitchListener;
	}

	@Override
	public final void onClick(View view) {
		panelSwitchListener.owner.tipLayout.setVisibility(View.GONE);
		panelSwitchListener.owner.shareButton.setClickable(true);
		panelSwitchListener.owner.detailShown = false;
	}
}
