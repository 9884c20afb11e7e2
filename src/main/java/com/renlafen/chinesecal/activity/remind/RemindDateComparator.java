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
        // Items are ordered by parsing their date strings. Equal dates never return 0, so the
        // ordering is not symmetric for ties.
        Evparam lrce = (Evparam)lop;
        Evparam rrce = (Evparam)rop;
        Date ltime = CalendarUtil.parseDateTime(lrce.getDate());
        Date rtime = CalendarUtil.parseDateTime(rrce.getDate());
        return ltime.after(rtime) ? 1 : -1;
    }

}
