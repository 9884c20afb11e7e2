package com.renlafen.chinesecal.util;

import com.nlf.calendar.Solar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The days of the 24 solar terms. Terms are named XIAOHAN … DONGZHI, two a month from January on.
 */
public class SolarTerms {
	private static final List<String> NAMES = Arrays.asList("XIAOHAN", "DAHAN", "LICHUN", "YUSHUI",
			"JINGZHE", "CHUNFEN", "QINGMING", "GUYU", "LIXIA", "XIAOMAN", "MANGZHONG", "XIAZHI",
			"XIAOSHU", "DASHU", "LIQIU", "CHUSHU", "BAILU", "QIUFEN", "HANLU", "SHUANGJIANG", "LIDONG",
			"XIAOXUE", "DAXUE", "DONGZHI");
	private static final String CHINESE = "小寒大寒立春雨水惊蛰春分清明谷雨立夏小满芒种夏至小暑大暑立秋处暑白露秋分寒露霜降立冬小雪大雪冬至";
	private static final Map<String, Integer> CACHE = new HashMap<String, Integer>();

	/** Day of the month on which the named term falls in that year. */
	public static synchronized int getTermDay(int year, String name) {
		String key = year + name;
		Integer day = CACHE.get(key);
		if (day == null) {
			int index = NAMES.indexOf(name);
			String chinese = CHINESE.substring(index * 2, index * 2 + 2);
			int month = index / 2 + 1;
			day = 0;
			for (int d = 1; d <= 31 && day == 0; d++) {
				if (chinese.equals(Solar.fromYmd(year, month, d).getLunar().getJieQi())) {
					day = d;
				}
			}
			CACHE.put(key, day);
		}
		return day;
	}
}
