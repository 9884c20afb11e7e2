/*
 * Backs a three-row settings list of daily reminders, each row showing its stored HH:mm time and
 * an on/off switch made of two frames. The constructor reads the three times from shared
 * preferences and builds one bean per reminder with a fixed id and seven repeat entries. Tapping
 * the off frame schedules that reminder's alarms through AlarmManager and saves its open flag.
 * Tapping the on frame saves the flag as false and cancels the alarms. Switch state lives in
 * static AppConfig flags, which getView reads when it draws each row.
 */
package com.renlafen.chinesecal.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.state.AppIds;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.bean.DailyNotebean;
import com.renlafen.chinesecal.bean.DailyRemindbean;
import com.renlafen.chinesecal.bean.Dailyxingzuobean;
import com.renlafen.chinesecal.receiver.ConstellDailyReceiver;
import com.renlafen.chinesecal.receiver.NoteDailyReceiver;
import com.renlafen.chinesecal.receiver.RemindDailyReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyRemindAdapter extends BaseAdapter{
	/**
	 * Row titles: their count of three fixes getCount, and each index is the row position the
	 * click listeners use.
	 */
	String[] tipStrings;
	Context context;
	SharedPreferences setpre;
	/**
	 * Times of day in epoch milliseconds, read from preferences in the constructor; a missing key
	 * gives 0.
	 */
	long tiptime = 0, notetime = 0, xingzuotime = 0;
	DailyRemindbean remindparam;
	Dailyxingzuobean xingparam;
	DailyNotebean noteparam;
	String[] titles = new String[0];
	private final SimpleDateFormat TIMES24_Format=new SimpleDateFormat("HH:mm");
	public DailyRemindAdapter(Context ctx,long time){
		context = ctx;
		tiptime = time;
		tipStrings = new String[] { ctx.getString(R.string.best_or_bad_remind),
				ctx.getString(R.string.note_remind),ctx.getString(R.string.xingzuo_remind)};
		// Opens the preferences file in mode 0 (MODE_PRIVATE) and reads the three stored reminder
		// times from it.
		setpre=ctx.getSharedPreferences("com_renlafen_chinesecal_glob",0);
		tiptime=setpre.getLong("bestdailytime", 0);
		notetime=setpre.getLong("notedailytime", 0);
		xingzuotime=setpre.getLong("xingzuodailytime", 0);
		remindparam = new DailyRemindbean();
		noteparam = new DailyNotebean();
		xingparam = new Dailyxingzuobean();
		remindparam.tiptime = tiptime;
		// tid is the request code of the one-shot PendingIntent, and tid plus an entry index (0–6)
		// is the code of each weekly alarm; with 778899 the weekly codes run from 778899 to
		// 778905.
		remindparam.tid =778899;
		remindparam.isReClock = new int[7];
		// There are seven entries, 0 to 6; the save methods give each its own alarm repeating
		// every 604800000 ms (seven days).
		for (int u = 0; u < remindparam.isReClock.length; u++) {
			remindparam.isReClock[u] = u;
		}
		
		// The note and constellation beans are built the same way and differ only in their stored
		// time and id.
		noteparam.tiptime = notetime;
		noteparam.tid =AppIds.dailyNoteId;
		noteparam.isReClock = new int[7];
		for (int u = 0; u < noteparam.isReClock.length; u++) {
			noteparam.isReClock[u] = u;
		}
		
		xingparam.tiptime = xingzuotime;
		xingparam.tid =AppIds.dailyXingzuoId;
		xingparam.isReClock = new int[7];
		for (int u = 0; u < xingparam.isReClock.length; u++) {
			xingparam.isReClock[u] = u;
		}
	}
	@Override
	public int getCount() {
		// There are always three rows, one per reminder, and getView fills only positions 0 to 2.
		return tipStrings.length;
	}
	@Override
	public Object getItem(int position) {
		return tipStrings[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DailyViewHolder holder;
		if (convertView == null) {
			holder=new DailyViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.simple_list_item_7, null);
			holder.text = (TextView) convertView.findViewById(R.id.title_text);
			holder.onoffText = (TextView) convertView.findViewById(R.id.onoff);
			holder.that = (TextView) convertView.findViewById(R.id.that);
			holder.nav = (ImageView) convertView.findViewById(R.id.nav);
			holder.floff = (FrameLayout) convertView.findViewById(R.id.off);
			holder.floff.setOnClickListener(offClickListener);
			// setId replaces the frame's layout id with the row position, 0, 1 or 2, and the tag
			// holds the holder; the click listeners read both back to know which reminder was
			// tapped.
			holder.floff.setId(position);
			holder.floff.setTag(holder);
			holder.flon = (FrameLayout) convertView.findViewById(R.id.on);
			holder.flon.setOnClickListener(onclickListener);
			holder.flon.setId(position);
			holder.flon.setTag(holder);
			convertView.setTag(holder);
		}else{
			holder=(DailyViewHolder) convertView.getTag();
		}
		
		holder.text.setText(tipStrings[position]);

		// Each row hides the onoff text and nav icon and shows exactly one frame: the on frame
		// when the reminder's flag is open, the off frame when it is closed.
		if (position == 0) {
			// For example, a stored time of 7:30 local time shows as 07:30, followed by the
			// every_day string.
			holder.that.setText(TIMES24_Format
					.format(new Date(tiptime)).toString()
					+ " " + context.getString(R.string.every_day));
			holder.onoffText.setVisibility(View.GONE);
			holder.nav.setVisibility(View.GONE);
			if(AppConfig.bestRemindOpen){
				holder.floff.setVisibility(View.GONE);
				holder.flon.setVisibility(View.VISIBLE);
			}else{
				holder.floff.setVisibility(View.VISIBLE);
				holder.flon.setVisibility(View.GONE);
			}
		} else if (position == 1) {
			holder.that.setText(TIMES24_Format
					.format(new Date(notetime)).toString()
					+ " " + context.getString(R.string.every_day));
			holder.onoffText.setVisibility(View.GONE);
			holder.nav.setVisibility(View.GONE);
			if(AppConfig.noteRemindOpen){
				holder.floff.setVisibility(View.GONE);
				holder.flon.setVisibility(View.VISIBLE);
			}else{
				holder.floff.setVisibility(View.VISIBLE);
				holder.flon.setVisibility(View.GONE);
			}
		} else if (position == 2) {
			holder.that.setText(TIMES24_Format
					.format(new Date(xingzuotime)).toString()
					+ " " + context.getString(R.string.every_day));
			holder.onoffText.setVisibility(View.GONE);
			holder.nav.setVisibility(View.GONE);
			if(AppConfig.xingzuoOpen){
				holder.floff.setVisibility(View.GONE);
				holder.flon.setVisibility(View.VISIBLE);
			}else{
				holder.floff.setVisibility(View.VISIBLE);
				holder.flon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	/**
	 * Cancels the one-shot alarm under request code tid, then each weekly alarm under tid plus its
	 * entry. The PendingIntents are rebuilt with the same receiver class and request codes.
	 * AlarmManager.cancel matches by Intent.filterEquals, which ignores extras, so omitting the id
	 * extra here does not matter.
	 */
	final void cancelRemindAlarm(DailyRemindbean alarmItem) {
		Intent intent = new Intent(context, RemindDailyReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, alarmItem.tid, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		int[] clocks = null;
		if (alarmItem.isReClock != null) {
			clocks = alarmItem.isReClock;
		}

		// With no repeat entries, only the single alarm under tid needed cancelling.
		if (clocks == null || clocks.length <= 0) {
			return;
		}

		for (int i = 0; i < clocks.length; i++) {
			int clock = clocks[i];
			Intent dayIntent = new Intent(context, RemindDailyReceiver.class);
			PendingIntent daySender = PendingIntent.getBroadcast(context,
					alarmItem.tid + clock, dayIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(daySender);
		}
	}
	
	/**
	 * Same steps as cancelRemindAlarm, for NoteDailyReceiver.
	 */
	final void cancelNoteAlarm(DailyNotebean alarmItem){
		Intent intent = new Intent(context, NoteDailyReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, alarmItem.tid, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		int[] clocks = null;
		if (alarmItem.isReClock != null) {
			clocks = alarmItem.isReClock;
		}

		if (clocks == null || clocks.length <= 0) {
			return;
		}

		for (int i = 0; i < clocks.length; i++) {
			int clock = clocks[i];
			Intent dayIntent = new Intent(context, NoteDailyReceiver.class);
			PendingIntent daySender = PendingIntent.getBroadcast(context,
					alarmItem.tid + clock, dayIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(daySender);
		}
	}

	/**
	 * Same steps as cancelRemindAlarm, for ConstellDailyReceiver.
	 */
	final void cancelXingzuoAlarm(Dailyxingzuobean alarmItem) {
		Intent intent = new Intent(context, ConstellDailyReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, alarmItem.tid, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		int[] clocks = null;
		if (alarmItem.isReClock != null) {
			clocks = alarmItem.isReClock;
		}

		if (clocks == null || clocks.length <= 0) {
			return;
		}

		for (int i = 0; i < clocks.length; i++) {
			int clock = clocks[i];
			Intent dayIntent = new Intent(context, ConstellDailyReceiver.class);
			PendingIntent daySender = PendingIntent.getBroadcast(context,
					alarmItem.tid + clock, dayIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(daySender);
		}
	}
	/**
	 * With no repeat entries, sets a single alarm at tiptime, or one day later if tiptime has
	 * passed. Otherwise sets one alarm per entry that repeats every seven days and first fires at
	 * the time nextWeekdayTimes returns for that entry. FLAG_UPDATE_CURRENT keeps any existing
	 * PendingIntent but replaces its extras with the current tid.
	 */
	final void saveRemindAlarm(DailyRemindbean alarmItem) {
		int everyday = 86400000;
		Intent intent = new Intent(context, RemindDailyReceiver.class);
		intent.putExtra(AppIds.remindIdKey, alarmItem.tid);
		PendingIntent sender = PendingIntent.getBroadcast(context, alarmItem.tid, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		int[] clocks = null;
		long[] nextClocks = null;
		if (alarmItem.isReClock != null && alarmItem.isReClock.length > 0) {
			clocks = alarmItem.isReClock;
			nextClocks = CalendarUtil.nextWeekdayTimes(alarmItem.isReClock,
					alarmItem.tiptime);

		}

		if (clocks == null || clocks.length <= 0) {
			// 86400000 ms is 24 hours, so a tiptime of 08:00 today, read at 09:00, schedules 08:00
			// tomorrow.
			if (alarmItem.tiptime > System.currentTimeMillis()) {
				am.set(AlarmManager.RTC_WAKEUP, alarmItem.tiptime, sender);
			}else{
				am.set(AlarmManager.RTC_WAKEUP, alarmItem.tiptime + everyday, sender);
			}
			return;
		}
		
		for (int i = 0; i < clocks.length; i++) {
			int clock = clocks[i];
			Intent dayIntent = new Intent(context, RemindDailyReceiver.class);
			dayIntent.putExtra(AppIds.remindIdKey, alarmItem.tid);
			// The request code tid + clock keeps the weekly PendingIntents apart even though their
			// intents are equal; these are the same codes the cancel method rebuilds.
			PendingIntent daySender = PendingIntent.getBroadcast(context, alarmItem.tid
					+ clock, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
			am.setRepeating(AlarmManager.RTC_WAKEUP, nextClocks[i],
					604800000L, daySender);
		}

	}
	
	/**
	 * Same scheduling as saveRemindAlarm, with NoteDailyReceiver and the note extra key.
	 */
	final void saveNoteAlarm(DailyNotebean alarmItem){
		int everyday = 86400000;
		Intent intent = new Intent(context, NoteDailyReceiver.class);
		intent.putExtra(AppIds.noteIdKey, alarmItem.tid);
		PendingIntent sender = PendingIntent.getBroadcast(context, alarmItem.tid, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		int[] clocks = null;
		long[] nextClocks = null;
		if (alarmItem.isReClock != null && alarmItem.isReClock.length > 0) {
			clocks = alarmItem.isReClock;
			nextClocks = CalendarUtil.nextWeekdayTimes(alarmItem.isReClock,
					alarmItem.tiptime);

		}

		if (clocks == null || clocks.length <= 0) {
			if (alarmItem.tiptime > System.currentTimeMillis()) {
				am.set(AlarmManager.RTC_WAKEUP, alarmItem.tiptime, sender);
			}else{
				am.set(AlarmManager.RTC_WAKEUP, alarmItem.tiptime + everyday, sender);
			}
			return;
		}
		
		for (int i = 0; i < clocks.length; i++) {
			int clock = clocks[i];
			Intent dayIntent = new Intent(context, NoteDailyReceiver.class);
			dayIntent.putExtra(AppIds.noteIdKey, alarmItem.tid);
			PendingIntent daySender = PendingIntent.getBroadcast(context, alarmItem.tid
					+ clock, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.setRepeating(AlarmManager.RTC_WAKEUP, nextClocks[i],
					604800000L, daySender);
		}

	}
	
	/**
	 * Same scheduling as saveRemindAlarm, with ConstellDailyReceiver and the constellation extra key.
	 */
	final void saveXingzuoAlarm(Dailyxingzuobean alarmItem){
		int everyday = 86400000;
		Intent intent = new Intent(context, ConstellDailyReceiver.class);
		intent.putExtra(AppIds.xingzuoIdKey, alarmItem.tid);
		PendingIntent sender = PendingIntent.getBroadcast(context, alarmItem.tid, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		int[] clocks = null;
		long[] nextClocks = null;
		if (alarmItem.isReClock != null && alarmItem.isReClock.length > 0) {
			clocks = alarmItem.isReClock;
			nextClocks = CalendarUtil.nextWeekdayTimes(alarmItem.isReClock,
					alarmItem.tiptime);

		}

		if (clocks == null || clocks.length <= 0) {
			if (alarmItem.tiptime > System.currentTimeMillis()) {
				am.set(AlarmManager.RTC_WAKEUP, alarmItem.tiptime, sender);
			}else{
				am.set(AlarmManager.RTC_WAKEUP, alarmItem.tiptime + everyday, sender);
			}
			return;
		}
		
		for (int i = 0; i < clocks.length; i++) {
			int clock = clocks[i];
			Intent dayIntent = new Intent(context, ConstellDailyReceiver.class);
			dayIntent.putExtra(AppIds.xingzuoIdKey, alarmItem.tid);
			PendingIntent daySender = PendingIntent.getBroadcast(context, alarmItem.tid
					+ clock, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.setRepeating(AlarmManager.RTC_WAKEUP, nextClocks[i],
					604800000L, daySender);
		}

	}
	
	
	/**
	 * Listener on the on frames: tapping one turns the reminder off. It swaps the two frames
	 * directly instead of redrawing the list, clears the static flag, stores it under the key the
	 * off listener writes, and cancels the bean's alarms.
	 */
	View.OnClickListener onclickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			DailyViewHolder holder=(DailyViewHolder) v.getTag();
			holder.floff.setVisibility(View.VISIBLE);
			holder.flon.setVisibility(View.GONE);
			// The view id is the row position set in getView: 0 is the first reminder, 1 the note
			// and 2 the constellation.
			if(v.getId()==0){
				AppConfig.bestRemindOpen=false;
				CalendarUtil.saveBooleanPreference(context, "bestremindopen", AppConfig.bestRemindOpen);
				cancelRemindAlarm(remindparam);
			}else if(v.getId()==1){
				AppConfig.noteRemindOpen=false;
				CalendarUtil.saveBooleanPreference(context, "noteremindopen", AppConfig.noteRemindOpen);
				cancelNoteAlarm(noteparam);
			}else if(v.getId()==2){
				AppConfig.xingzuoOpen=false;
				CalendarUtil.saveBooleanPreference(context, "xingzuoopen", AppConfig.xingzuoOpen);
				cancelXingzuoAlarm(xingparam);
			}
		}
	};
	
	/**
	 * Tapping the "off" switch turns the reminder on: it schedules the alarms at the stored time,
	 * then saves the flag. The preference keys must match the on listener.
	 */
	View.OnClickListener offClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			DailyViewHolder holder=(DailyViewHolder) v.getTag();
			holder.floff.setVisibility(View.GONE);
			holder.flon.setVisibility(View.VISIBLE);
			if(v.getId()==0){
				AppConfig.bestRemindOpen=true;
				// The time is read again at tap time, so a time saved after the adapter was built
				// is the one scheduled.
				remindparam.tiptime = setpre.getLong("bestdailytime", 0);
				saveRemindAlarm(remindparam);
				CalendarUtil.saveBooleanPreference(context, "bestremindopen", AppConfig.bestRemindOpen);
			}else if(v.getId()==1){
				AppConfig.noteRemindOpen=true;
				noteparam.tiptime = setpre.getLong("notedailytime", 0);
				saveNoteAlarm(noteparam);
				CalendarUtil.saveBooleanPreference(context, "noteremindopen", AppConfig.noteRemindOpen);
			}else if(v.getId()==2){
				AppConfig.xingzuoOpen=true;
				xingparam.tiptime = setpre.getLong("xingzuodailytime", 0);
				saveXingzuoAlarm(xingparam);
				CalendarUtil.saveBooleanPreference(context, "xingzuoopen", AppConfig.xingzuoOpen);
			}
		}
	};
}
