/*
 * Selects the full-luck tab: its label turns white on its selected background, while love, career
 * and wealth take their unselected colours. Text sizes are then reapplied, and the current display
 * mode's luck view is redrawn.
 */
package com.renlafen.chinesecal.activity;

import android.graphics.Color;
import android.view.View;

import com.renlafen.chinesecal.R;

final class TabFullClickListener implements View.OnClickListener {
	private Constellationa owner;

	TabFullClickListener(Constellationa owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.fullLuckText.setTextColor(Color.WHITE);
		owner.fullLuckText.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.full_back));
		
		owner.loveLuckText.setTextColor(Color.rgb(231, 110, 165));
		owner.loveLuckText.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.love_dis_back));
		
		owner.careerLuckText.setTextColor(Color.rgb(122, 171, 223));
		owner.careerLuckText.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.career_dis_back));
		
		owner.wealthLuckText.setTextColor(Color.rgb(230, 85, 24));
		owner.wealthLuckText.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.wealth_dis_back));
		
		owner.applyTextSizes();
		
		// Tab indices across the four tab listeners are 0 full, 1 love, 2 career and 3 wealth.
		owner.analysisTab = 0;
		
		// A displayMode outside 0 to 2 leaves the view as it is.
		if(owner.displayMode == 0){
			Constellationa.showTodayLuck(owner, false);
		}else if(owner.displayMode == 1){
			Constellationa.showWeekLuck(owner, false);
		}else if(owner.displayMode == 2){
			Constellationa.showMonthLuck(owner, false);
		}
	}
}
