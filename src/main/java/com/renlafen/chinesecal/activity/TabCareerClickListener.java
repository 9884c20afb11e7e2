/*
 * Selects the career tab of the luck analysis. The career label gets white text on its selected
 * background, and the other three get their coloured unselected look. Text sizes are then
 * reapplied and analysisTab becomes 2. Last, the view for the current display mode (0 today, 1
 * week, 2 month) is redrawn with false, where the message handler passes true.
 */
package com.renlafen.chinesecal.activity;

import android.graphics.Color;
import android.view.View;

import com.renlafen.chinesecal.R;

final class TabCareerClickListener implements View.OnClickListener {
	private Constellationa owner;

	TabCareerClickListener(Constellationa owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.fullLuckText.setTextColor(Color.rgb(161, 209, 105));
		owner.fullLuckText.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.full_dis_back));
		
		owner.loveLuckText.setTextColor(Color.rgb(231, 110, 165));
		owner.loveLuckText.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.love_dis_back));
		
		owner.careerLuckText.setTextColor(Color.rgb(122, 171, 223));
		owner.careerLuckText.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.career_dis_back));
		
		// This overrides the unselected look set just above, so the career label ends up selected.
		owner.careerLuckText.setTextColor(Color.WHITE);
		owner.careerLuckText.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.career_back));
		
		owner.wealthLuckText.setTextColor(Color.rgb(230, 85, 24));
		owner.wealthLuckText.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.wealth_dis_back));
		
		owner.applyTextSizes();
		
		owner.analysisTab = 2;
		
		if(owner.displayMode == 0){
			Constellationa.showTodayLuck(owner, false);
		}else if(owner.displayMode == 1){
			Constellationa.showWeekLuck(owner, false);
		}else if(owner.displayMode == 2){
			Constellationa.showMonthLuck(owner, false);
		}
	}
}
