/*
 * Shows the user's reminders in two lists: those due today and all others. onCreate fixes today's
 * local-midnight window once, then refreshLists reads every stored record, sorts each into the
 * today or other list by its time, sorts both lists, and attaches fresh adapters and click
 * listeners. A child screen that returns result code 4 triggers the same rebuild. Leaving by the
 * Back key reports whether reminders changed through the result code. cancelAlarm removes the
 * scheduled broadcast for one reminder.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.adapter.EvAdapter;
import com.renlafen.chinesecal.adapter.MonthAdapter;
import com.renlafen.chinesecal.activity.more.MoreListItem;
import com.renlafen.chinesecal.bean.Evparam;
import com.renlafen.chinesecal.bean.RemindBean;
import com.renlafen.chinesecal.data.RecordDao;
import com.renlafen.chinesecal.receiver.AlarmReceiver;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.widget.CornerListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CalRemind extends Activity {
	int densityDpi = DisplayMetrics.DENSITY_MEDIUM;
	RemindBean recorder;
	List<RemindBean> remindList;
	RecordDao mydb;
	private TextView titleView;
	
	CornerListView monthListView = null;
	CornerListView dayListView = null;
	/**
	 * Set only in onCreate, so a refresh after midnight still uses the day the activity was
	 * created.
	 */
	public long dayStartMillis,dayEndMillis;
	List<Evparam> dayEventList = new ArrayList<Evparam>();
	List<MoreListItem> monthEventList = null;
	EvAdapter dayAdapter;
	MonthAdapter monthAdapter;
	/**
	 * Reset at each refresh and set once any record lands in today's window; it also decides
	 * whether today's list gets an item-click handler.
	 */
	boolean dayEventFlag = false;
	private Calendar calendar;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only result code 4 rebuilds the lists; every other result is ignored.
		switch (resultCode) {
		case 4:					
			refreshLists();
			break;		
		}
		
	}
	boolean refreshFlag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.remind_main);
		remindList=new ArrayList<RemindBean>(); 
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Clearing the time fields gives local midnight, e.g. 14:35:20.123 becomes 00:00:00.000 on
		// the same date.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		dayStartMillis = calendar.getTimeInMillis();
		// Midnight today plus 86,400,000 ms. The range check below excludes the end, so a
		// reminder at exactly the next midnight counts as tomorrow.
		dayEndMillis = dayStartMillis + 24*3600*1000;
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDpi = metrics.densityDpi;
		refreshLists();
	}

	
	@SuppressWarnings("deprecation")
	private void refreshLists(){
		titleView = (TextView) findViewById(R.id.ev_content);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date();
		String day = sdf.format(d);
		titleView.setText(" "+day+" "+getResources().getString(R.string.curday));
		dayListView= (CornerListView)findViewById(R.id.curdaylist);
		monthListView = (CornerListView)findViewById(R.id.monthlist);
		dayEventList.clear();
		dayEventFlag = false;
		recorder=new RemindBean();
		mydb=new RecordDao(this);
		Button add = (Button) findViewById(R.id.remind_add);
		add.setOnClickListener(new AddRemindClickListener(this));
		
		Button back = (Button) findViewById(R.id.remind_back);
		back.setOnClickListener(new RefreshClickListener(this));
		
		dayEventList.clear();
		remindList.size();
		remindList = mydb.queryAll();
		monthEventList = new ArrayList<MoreListItem>();
		monthEventList.clear();
		
		if (remindList.size() > 0) {
			for (int i = 0; i < remindList.size(); i++) {
				recorder = remindList.get(i);
			    Calendar c=Calendar.getInstance();
			    c.setTimeInMillis(recorder.getrecorderTime()) ;
				// Half-open window [dayStart, dayEnd): 23:59:59 today belongs here, while 00:00
				// tomorrow goes to the other list.
				if (dayStartMillis <= recorder.getrecorderTime() && recorder.getrecorderTime() < dayEndMillis) {
					if (!dayEventFlag) {
						dayEventList.clear();
					}
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					d = new Date();
					d.setTime(recorder.getrecorderTime());
					String time = sdf.format(d);
					Calendar calendar=Calendar.getInstance();
					calendar.setTimeInMillis(recorder.getrecorderTime());
			
					dayEventList.add(new Evparam(recorder.getrecorderString(), time, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_WEEK),recorder.getrecorderTime(),recorder.getrecorderReCount()));
					// Visibility depends only on the other-list entries collected before this
					// record; a later non-today record sets it back to visible.
					if (monthEventList.size() > 0) {
						monthListView.setVisibility(View.VISIBLE);
					} else {
						monthListView.setVisibility(View.GONE);
					}
					dayEventFlag = true;
				} else {
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					d = new Date();
					d.setTime(recorder.getrecorderTime());
					String time = sdf.format(d);
					Calendar calendar=Calendar.getInstance();
					calendar.setTimeInMillis(recorder.getrecorderTime());
					monthEventList.add(new MoreListItem(time,recorder.getrecorderString(),calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_WEEK),recorder.getrecorderTime(),recorder.getrecorderReCount()));
					monthListView.setVisibility(View.VISIBLE);
				}
				// Until a today record turns up, the today list is reset to one null entry after
				// each record. For records [tomorrow, today], the first pass leaves [null], then
				// the second clears it through the check above and adds the real entry.
				if (!dayEventFlag) {
					dayEventList.clear();
					dayEventList.add(null);
				}						
			}
		} else {
			// With no records at all, the other list is hidden and today's list holds only the
			// null entry.
			Calendar calendar=Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			monthListView.setVisibility(View.GONE);
			dayEventList.add(null);
		}
		Collections.sort(dayEventList, new RemindDateComparator(this));
		Collections.sort(monthEventList, new ReminderDateComparator(this));
		dayAdapter = new EvAdapter(this, dayEventList, true,densityDpi);
		dayListView.setAdapter(dayAdapter);
		monthAdapter = new MonthAdapter(this, monthEventList, true,densityDpi);
		monthListView.setAdapter(monthAdapter);
		dayListView.setOnItemLongClickListener(new RemindLongClickListener(this));
		DirectionData.setListViewHeight(dayListView);
		// The click handler is attached only when at least one real today entry was found.
		if(dayEventFlag){
		dayListView.setOnItemClickListener(new RemindItemClickListener(this));
		}
		monthListView.setOnItemLongClickListener(new RemindMonthLongClickListener(this));
		monthListView.setOnItemClickListener(new RemindMonthItemClickListener(this));
		DirectionData.setListViewHeight(monthListView);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes Back so the result code is always set before finishing.
			finishWithResult();
			overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);
			
			return true;		
		}
		return super.onKeyDown(keyCode, event);	
	}

	/**
	 * Result 10 tells the caller that AppConfig.remindChanged is set, and 20 that it is not; the
	 * slide-out animation follows finish.
	 */
	final void finishWithResult(){
		Intent intent = new Intent();

        if(AppConfig.remindChanged){   	
            setResult(10, intent);        	
        }else{
        	setResult(20, intent);
        }
        finish();
        this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	final void overrideLeftTransition(){
		super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	// cancels the pending alarm broadcast registered for the given reminder
	final void cancelAlarm(RemindBean bean){
		Intent intent = new Intent(this, AlarmReceiver.class);
		// Cancelling only works if the PendingIntent matches the scheduled one, which means the
		// same receiver and the reminder id as request code. FLAG_CANCEL_CURRENT also cancels any
		// existing match before AlarmManager.cancel runs.
		PendingIntent broadcast = PendingIntent.getBroadcast(this, bean.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
		((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(broadcast);
	}
}
