package com.renlafen.chinesecal.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * The lunar date of a calendar's local date, written as year, month and day, for example
 * "丙午年十一月初十". The month is written in numerals (一月 … 十二月, a leap month with 闰), the day
 * as 初一 … 三十.
 */
public class LunarDate {
	/** Lunar month (1..12) of the last LunarDate built. */
	public static int monthIndex;
	/** Month numerals, monthNames[monthIndex - 1] names the month. */
	public static final String[] monthNames = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二" };

	private final String text;

	public LunarDate(Calendar calendar) {
		Lunar lunar = Solar.fromYmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH)).getLunar();
		int month = lunar.getMonth();
		monthIndex = Math.abs(month);
		text = lunar.getYearInGanZhi() + "年" + (month < 0 ? "闰" : "") + monthNames[monthIndex - 1] + "月"
				+ lunar.getDayInChinese();
	}

	@Override
	public String toString() {
		return text;
	}
}
