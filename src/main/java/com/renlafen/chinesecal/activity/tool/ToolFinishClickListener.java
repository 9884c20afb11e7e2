package com.renlafen.chinesecal.activity.tool;

import android.view.View;

import com.renlafen.chinesecal.R;

/**
 * Closes the toolbox and plays the slide-right transition.
 */
final class ToolFinishClickListener implements View.OnClickListener{
	private ToolBox toolBox;

	/**
	 * Instantiates a new tool finish click listener.
	 * 
	 * @param toolBox
	 *            the tool box
	 */
	ToolFinishClickListener(ToolBox toolBox){
		this.toolBox = toolBox;
	}
	@Override
	public final void onClick(View view) {
		// The transition is applied after finish so it animates the exit of this screen.
		toolBox.finish();
		toolBox.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
}
