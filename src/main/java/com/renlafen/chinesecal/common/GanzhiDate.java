package com.renlafen.chinesecal.common;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * The stem-branch (干支) names of the year, month and day of a local date.
 */
public class GanzhiDate {
	private final Lunar lunar;

	public GanzhiDate(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		lunar = Solar.fromYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).getLunar();
	}

	public String getYearGanzhi() {
		return lunar.getYearInGanZhi();
	}

	public String getMonthGanzhi() {
		return lunar.getMonthInGanZhi();
	}

	public String getDayGanzhi() {
		return lunar.getDayInGanZhi();
	}

	/** The day's stem, 甲 = 0 … 癸 = 9. */
	public int getStemIndex() {
		return lunar.getDayGanIndex();
	}

	/** The day's branch, 子 = 0 … 亥 = 11. */
	public int getBranchIndex() {
		return lunar.getDayZhiIndex();
	}
}
