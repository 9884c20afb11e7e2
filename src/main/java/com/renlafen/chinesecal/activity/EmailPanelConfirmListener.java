package com.renlafen.chinesecal.activity;

import android.view.View;

/**
 * Sends the email first, then hides the panel and restores the share state.
 */
final class EmailPanelConfirmListener implements View.OnClickListener {
	private EmailPanelShowListener panelSwitchListener;

	EmailPanelConfirmListener(EmailPanelShowListener emailPanelSwitchListener) {
		panelSwitchListener = emailPanelSwitchListener;
	}

	@Override
	public final void onClick(View view) {
		// shareScreenshot runs before the panel is hidden; if it throws, the panel stays open and share
		// stays disabled.
		Bestdoornot.shareScreenshot(panelSwitchListener.owner);
		panelSwitchListener.owner.tipLayout.setVisibility(View.GONE);
		panelSwitchListener.owner.shareButton.setClickable(true);
		panelSwitchListener.owner.detailShown = false;
	}
}
