/*
 * Orders Evparam items by the date each carries: both date strings are parsed with
 * CalendarUtil.parseDateTime and the Date values compared, earliest first.
 */
package com.renlafen.chinesecal.activity.remind;

import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.bean.Evparam;

import java.util.Comparator;
import java.util.Date;

final class RemindDateComparator implements Comparator
{
    RemindDateComparator(CalRemind calRemind){
    	
    }

    @Override
    public final int compare(Object lop, Object rop)
    {
        // Items are ordered by parsing their date strings; equal dates return 0.
        Evparam lrce = (Evparam)lop;
        // Both arguments must be Evparam; other types fail these casts with ClassCastException.
        Evparam rrce = (Evparam)rop;
        Date ltime = CalendarUtil.parseDateTime(lrce.getDate());
        Date rtime = CalendarUtil.parseDateTime(rrce.getDate());
        return ltime.compareTo(rtime);
    }

}
