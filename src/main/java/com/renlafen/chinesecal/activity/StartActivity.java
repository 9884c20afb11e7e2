/*
 * Splash screen that shows the app icon full screen and holds a wake lock while it is alive. Each
 * resume records screen size, the resume time and three reminder switches, then starts a
 * background reminder initializer. About 1.2 seconds later a posted task opens the main activity.
 * Static helpers set note, reminder and constellation alarms: one weekly repeating alarm per
 * chosen weekday, or else a single alarm.
 */
package com.renlafen.chinesecal.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.analytics.agent.SessionAgent;
import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.bean.DailyNotebean;
import com.renlafen.chinesecal.bean.DailyRemindbean;
import com.renlafen.chinesecal.bean.Dailyxingzuobean;
import com.renlafen.chinesecal.receiver.ConstellDailyReceiver;
import com.renlafen.chinesecal.receiver.NoteDailyReceiver;
import com.renlafen.chinesecal.receiver.RemindDailyReceiver;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.state.AppIds;

import java.util.Calendar;
import java.util.Locale;

public class StartActivity extends Activity {
	private ImageView imageLauncher;
	private Bitmap bitmapLauncher;
	
	/**
	 * Acquired in onCreate and released once in onDestroy; it is set to null afterwards, so a
	 * second destroy does nothing.
	 */
	private PowerManager.WakeLock wakeLock;
	
	SharedPreferences prefs;
	
	// Repeating entries get one weekly alarm per chosen day; a one-off entry already in the past is moved a day ahead.
	static void scheduleNoteAlarm(StartActivity activity, DailyNotebean notebean){
		Intent intent = new Intent(activity, NoteDailyReceiver.class);
		intent.putExtra(AppIds.noteIdKey, notebean.tid);
		// The request code is the note id; with FLAG_UPDATE_CURRENT a later call for the same id
		// updates this intent's extras. Only the one-off branch uses it.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notebean.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		
		// A null or empty repeat-day array means a one-off alarm.
		if(notebean.isReClock != null && notebean.isReClock.length > 0){
			// alarmTimes is read with the same index as isReClock, giving the first trigger time
			// for each repeat day.
			long[] alarmTimes = CalendarUtil.nextWeekdayTimes(notebean.isReClock, notebean.tiptime);
			for(int i = 0; i < notebean.isReClock.length; i++){
				int repeatDay = notebean.isReClock[i];
				// Each weekday gets its own request code, the day value plus the id: for id 10 and
				// days 2 and 5 the codes are 12 and 15, so these alarms don't replace one another.
				PendingIntent repeatIntent = PendingIntent.getBroadcast(activity, repeatDay + notebean.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// 604800000 ms is 7 × 24 × 3600 × 1000, one week, so each alarm fires again on the
				// same weekday and time.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTimes[i], 604800000L, repeatIntent);
			}
			return;
		}
		
		// A tiptime equal to now counts as past and goes to the shifted branch.
		if(notebean.tiptime > System.currentTimeMillis()){
			alarmManager.set(AlarmManager.RTC_WAKEUP, notebean.tiptime, pendingIntent);
		}else{
			// A past tiptime is moved forward by exactly one day. A time more than a
			// day old is still in the past after the shift.
			alarmManager.set(AlarmManager.RTC_WAKEUP, notebean.tiptime + AlarmManager.INTERVAL_DAY, pendingIntent);
		}
	}
	
	/**
	 * Same flow as scheduleNoteAlarm, but it targets RemindDailyReceiver and carries the id under
	 * the reminder key.
	 */
	static void scheduleRemindAlarm(StartActivity activity, DailyRemindbean remindbean){
		Intent intent = new Intent(activity, RemindDailyReceiver.class);
		intent.putExtra(AppIds.remindIdKey, remindbean.tid);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, remindbean.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		
		if(remindbean.isReClock != null && remindbean.isReClock.length > 0){
			long[] alarmTimes = CalendarUtil.nextWeekdayTimes(remindbean.isReClock, remindbean.tiptime);
			for(int i = 0; i < remindbean.isReClock.length; i++){
				int repeatDay = remindbean.isReClock[i];
				PendingIntent repeatIntent = PendingIntent.getBroadcast(activity, repeatDay + remindbean.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTimes[i], 604800000L, repeatIntent);
			}
			return;
		}
		
		if(remindbean.tiptime > System.currentTimeMillis()){
			alarmManager.set(AlarmManager.RTC_WAKEUP, remindbean.tiptime, pendingIntent);
		}else{
			alarmManager.set(AlarmManager.RTC_WAKEUP, remindbean.tiptime + AlarmManager.INTERVAL_DAY, pendingIntent);
		}
	}
	
	/**
	 * Same flow again for the daily constellation entry, sent to ConstellDailyReceiver under its
	 * own id key.
	 */
	static void scheduleXingzuoAlarm(StartActivity activity, Dailyxingzuobean dailyxingzuobean){
		Intent intent = new Intent(activity, ConstellDailyReceiver.class);
		intent.putExtra(AppIds.xingzuoIdKey, dailyxingzuobean.tid);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, dailyxingzuobean.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		
		if(dailyxingzuobean.isReClock != null && dailyxingzuobean.isReClock.length > 0){
			long[] alarmTimes = CalendarUtil.nextWeekdayTimes(dailyxingzuobean.isReClock, dailyxingzuobean.tiptime);
			for(int i = 0; i < dailyxingzuobean.isReClock.length; i++){
				int repeatDay = dailyxingzuobean.isReClock[i];
				PendingIntent repeatIntent = PendingIntent.getBroadcast(activity, repeatDay + dailyxingzuobean.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTimes[i], 604800000L, repeatIntent);
			}
			return;
		}
		
		if(dailyxingzuobean.tiptime > System.currentTimeMillis()){
			alarmManager.set(AlarmManager.RTC_WAKEUP, dailyxingzuobean.tiptime, pendingIntent);
		}else{
			alarmManager.set(AlarmManager.RTC_WAKEUP, dailyxingzuobean.tiptime + AlarmManager.INTERVAL_DAY, pendingIntent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// The title feature and fullscreen flag are set before super.onCreate and setContentView;
		// requestWindowFeature fails once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		
		prefs = getSharedPreferences("com_renlafen_chinesecal_glob", MODE_PRIVATE);
		
		setContentView(R.layout.start_ui);
		
		imageLauncher = (ImageView) this.findViewById(R.id.ic_lanuncher);
		bitmapLauncher = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_calendar)).getBitmap();
		
		imageLauncher.setImageBitmap(bitmapLauncher);
		
		// Kept until onDestroy; a null result means nothing is released later.
		wakeLock = CalendarUtil.acquireWakeLock(this);
		
		// The analytics session interval is set to 5000 ms before the session starts.
		SessionAgent.setSessionInterval(5000L);
		SessionAgent.start(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(wakeLock != null){
			wakeLock.release();
			
			wakeLock = null;
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		SessionAgent.onPause(this);
	}
	
	@Override
	protected void onResume(){ 
		super.onResume();
		
		SessionAgent.onResume(this);
		
		try{
			Display display = getWindowManager().getDefaultDisplay();
			// Screen size in pixels goes into static AppConfig fields.
			AppConfig.screenWidth = display.getWidth();
			AppConfig.screenHeight = display.getHeight();
			
			Calendar nowCal = Calendar.getInstance();
			
			nowCal.setTimeInMillis(System.currentTimeMillis());
			
			CalendarUtil.saveLongPreference(this, "activitytime", nowCal.getTimeInMillis());
			
			Locale current = Locale.getDefault();
			
			// All three reminder switches default to on when they were never saved.
			AppConfig.bestRemindOpen = prefs.getBoolean("bestremindopen", true);
			AppConfig.noteRemindOpen = prefs.getBoolean("noteremindopen", true);
			AppConfig.xingzuoOpen = prefs.getBoolean("xingzuoopen", true);
            
			// Reminder setup runs on its own thread with the current locale, so onResume does not
			// wait for it.
			Thread initThread = new Thread(new DailyReminderInitializer(this, current));
			
			initThread.start();
			
		}catch(Exception ex){
			
		}
		
		// The handler is created on the UI thread, so the launch task runs there after 1200 ms.
		Handler startHandler = new Handler();
		
		startHandler.postDelayed(new MainLaunchTask(this), 1200);
	}
	

}
