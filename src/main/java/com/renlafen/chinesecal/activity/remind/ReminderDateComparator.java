package com.renlafen.chinesecal.activity.remind;

import java.util.Date;
import java.util.Comparator;

import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.activity.more.MoreListItem;

final class ReminderDateComparator implements Comparator {
	ReminderDateComparator(CalRemind calRemind) {
	}

	/**
	 * Compares two items for their date, by converting the passed in objects to
	 * MoreListItems and then parsing their dates.
	 * 
	 * @param object1
	 *            - the first object to  compare
	 * @param object2
	 *            - the second item to compare
	 * @return  1 if the first object comes after the second object, -1
	 *         if it comes before, and 0 for the same moment.
	 */
	@Override
	public final int compare(Object object1, Object object2) {
		int result = 0;
		MoreListItem item1 = (MoreListItem) object1;
		MoreListItem item2 = (MoreListItem) object2;
		// Both titles must be text that CalendarUtil.parseDateTime accepts. The unchecked casts
		// above mean the sorted list may hold only MoreListItems.
		Date item1Calendar = CalendarUtil.parseDateTime(item1.getTitle());
		Date item2Calendar = CalendarUtil.parseDateTime(item2.getTitle());
		if (item1Calendar.after(item2Calendar)) {
			result = 1;
		} else if (item1Calendar.before(item2Calendar)) {
			result = -1;
		}
		return result;
	}
}
