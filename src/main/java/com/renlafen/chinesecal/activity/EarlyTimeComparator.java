package com.renlafen.chinesecal.activity;

import com.renlafen.chinesecal.bean.EarlyBean;

import java.util.Comparator;
import java.util.Date;

/**************************************************************
 * 提醒内容时间比较
 *
 *
 **************************************************************/
final class EarlyTimeComparator implements Comparator {

	private RemindListDisplay display;

	EarlyTimeComparator(RemindListDisplay display) {
		this.display = display;
	}

	@Override
    public final int compare(Object object1, Object object2) {
		int com = 0;
		EarlyBean bean1 = (EarlyBean) object1;
		EarlyBean bean2 = (EarlyBean) object2;
		// Only the formatted time is compared, so parts that sdf drops do not affect the
		// order.
		Date time1 = CalendarUtil.parseDateTime(display.sdf
				.format(bean1.earlytime));
		Date time2 = CalendarUtil.parseDateTime(display.sdf
				.format(bean2.earlytime));
		// Equal times return 0.
		if (time1.after(time2)) {
			com = 1;
		} else if (time1.before(time2)) {
			com = -1;
		}
		return com;
	}

}
