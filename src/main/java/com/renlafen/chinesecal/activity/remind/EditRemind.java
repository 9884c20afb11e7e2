/*
 * Creates or edits one reminder and, on save, writes it through RecordDao and books its alarm with
 * AlarmManager. onCreate picks its starting state from the intent extras: a record looked up by
 * its stored time, a record passed field by field, or a new reminder set to now with no repeat and
 * the Classic ring (both when there are no extras and when directadd is set). The starting date,
 * time, repeat and ring go into AppConfig's static strings and into Editbean, which feed the
 * RemindAdapter list and its item click listener. Saving stores the bean, then schedules a
 * broadcast to AlarmReceiver whose request code and sqlid extra are the record id, timed by
 * repeatMode. Every way out returns result 28 for direct edits and 4 otherwise.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.adapter.RemindAdapter;
import com.renlafen.chinesecal.bean.Editbean;
import com.renlafen.chinesecal.bean.RemindBean;
import com.renlafen.chinesecal.data.RecordDao;
import com.renlafen.chinesecal.receiver.AlarmReceiver;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.widget.CornerListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加/编辑重要日期界面
 * @ClassName: EditRemind 
 * @Description: 添加/编辑重要日期界面
 */
public class EditRemind extends Activity implements View.OnClickListener{
	
	private CornerListView remindListView = null;
	private String[] itemTitles = null;
	
	private EditText editText;
	private Button cancelButton;
	private Button saveButton;

	/**
	 * True when an existing record is being changed; save then updates row remindId instead of
	 * inserting a new row.
	 */
	boolean editMode = false;

	String memo = null;

	//重复方式
	int repeatMode;

	//重复方式名称
	String[] repeatNames;

	//闹钟响铃
	String musicTitle;
	/**
	 * Ring path and title are copied into the bean on save only when both are non-null.
	 */
	String musicPath;
	
	String dateText;
	String timeText;
	
	/**
	 * remindTime is the time saved and scheduled; originalTime keeps the time the record had when
	 * loaded, and the update call receives that value.
	 */
	long remindTime;
	long originalTime;
	
	private String remindContent;
	private RemindBean remindBean;
	
	private String musicName;
	private String filePath;
	
	/**
	 * Database id of the record being edited; it stays 0 for new reminders.
	 */
	private int remindId;
	
    /**
     * Repeat code read from the record: 0 none, 1 daily, 2 weekly, 3 monthly, 4 yearly, the same
     * indexes as repeatNames.
     */
    private int savedRepeat;

    private String remindText;
    
    private RecordDao remindDb;
    /**
     * Filled only in the directeidt branch, with every record, to find the one whose time matches.
     */
    private List<RemindBean> remindList = new ArrayList<RemindBean>();
    
    Editbean editBean;

    /**
     * Position of the chosen ring in the built-in title list of onCreate; new reminders start at
     * 3.
     */
    int musicIndex;
	private int hour;
	private int minute;

	MediaPlayer player = null;
	 
	RemindAdapter adapter;
	
	/**
	 * Set in onCreate for the directeidt and directadd cases; chooses result code 28 over 4 on
	 * every exit.
	 */
	private boolean directEdit = false;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remind_cancel:
			// Cancel writes nothing and books no alarm; only the result code goes back.
			if (directEdit) {
				setResult(28, new Intent());
				finish();
			} else {
				setResult(4, new Intent(this, CalRemind.class));
				finish();
			}
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
		case R.id.remind_save:
			//获取重要日期内容字符串
			remindText = editText.getText().toString();
			if (remindText != null) {
				remindBean.setrecorderString(remindText);
			}
			//发往广播接收器的Intent
			Intent mIntent = new Intent(this, AlarmReceiver.class);
			//初始化AlarmManager
			AlarmManager am;
	        am = (AlarmManager) getSystemService(ALARM_SERVICE);
	        //获取当前时间
	        Calendar calSet = Calendar.getInstance();
	        calSet.setTimeInMillis(System.currentTimeMillis());
	        //精确到毫秒
			long current = calSet.getTimeInMillis();
			
	        // Hour and minute come from the chosen time; the weekly branch below reuses them.
	        Calendar remindCalendar = Calendar.getInstance();
			remindCalendar.setTimeInMillis(remindTime);
			//取出定时当前时间的年，月，日，小时，分钟
			hour = remindCalendar.get(Calendar.HOUR_OF_DAY);
			minute = remindCalendar.get(Calendar.MINUTE);
			adapter.notifyDataSetChanged();
			
			//铃声处理
			if (musicPath != null && musicTitle != null) {
				remindBean.setrecorderMusicPath(musicPath);
				remindBean.setrecorderMusicString(musicTitle);
				adapter.notifyDataSetChanged();
			}
			//判断编辑或者添加
			if (editMode) {
				// Edit path copies id, text, time and repeat into the bean before the row is
				// updated.
				remindBean.setId(remindId);
				remindBean.setrecorderString(remindText);
				
				remindBean.setrecorderTime(remindTime);
				remindBean.setrecorderReCount(repeatMode);
				// The update receives originalTime, the time loaded in onCreate, while the bean
				// itself carries remindTime.
				remindDb.updateRecord(remindBean, originalTime + "");
			} else {
				remindBean.setrecorderReCount(repeatMode);
				remindBean.setrecorderTime(remindTime);
				remindDb.insertRecord(remindBean);
			}
			
			//判断sql数据库id
			 int thesqlid;
			 if (editMode) {
				 thesqlid = remindId;
			 } else {
				 // A new row's id is read with queryLastId right after the insert and becomes both
				 // the sqlid extra and the alarm's request code.
				 thesqlid = remindDb.queryLastId();
			 }
			 //传递id值
			  mIntent.putExtra("sqlid", thesqlid);
			  
			 //重复判断
			if (repeatMode == 0) {
				// 提醒时间在将来时设置一次性闹钟
				if (remindTime > current) {
					PendingIntent pi;
					// Request code thesqlid ties the PendingIntent to this record, so booking
					// again for the same record and intent replaces its earlier alarm instead of
					// adding a second one.
					pi = PendingIntent.getBroadcast(this, thesqlid, mIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					am.set(AlarmManager.RTC_WAKEUP, remindTime, pi);
				}
				// A one-time reminder whose time has already passed is saved without any alarm;
				// the shared repeat label is set either way.
				AppConfig.repeatStr = getString(R.string.no_repeat);
			}
			else if (repeatMode == 1) {
				// Daily alarms repeat every INTERVAL_DAY from their first trigger.
				if (remindTime > current) {
					// 当前时间在所选时间时会执行此方法一直每天执行
						PendingIntent pi;
						pi = PendingIntent.getBroadcast( this,thesqlid,mIntent,PendingIntent.FLAG_UPDATE_CURRENT);
						// 设置重复闹钟
						am.setRepeating(AlarmManager.RTC_WAKEUP,remindTime, AlarmManager.INTERVAL_DAY,pi);
				} else {
					// A daily time that has passed books the next time of day to come.
					remindTime = CalendarUtil.nextRepeatTime(remindTime, Calendar.DATE, current);
					// The record was written above, so the stored time keeps the earlier value;
					// only the alarm uses the advanced remindTime.
					PendingIntent pi;
					pi = PendingIntent.getBroadcast(this, thesqlid, mIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					// 设置重复闹钟
					am.setRepeating(AlarmManager.RTC_WAKEUP, remindTime,AlarmManager.INTERVAL_DAY, pi);
				}
				AppConfig.repeatStr = getString(R.string.every_day);
			} 
			else if (repeatMode == 2) {

				if (remindTime > current) {
					PendingIntent pi;
					pi = PendingIntent.getBroadcast(this, thesqlid, mIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					am.setRepeating(AlarmManager.RTC_WAKEUP, remindTime,AlarmManager.INTERVAL_DAY * 7, pi);
				} else {
					
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(remindTime);
					
					// Hour and minute are set back from remindTime and seconds cleared, so the
					// weekly start falls on the chosen minute.
					calendar.set(Calendar.HOUR_OF_DAY, hour);
					calendar.set(Calendar.MINUTE, minute);
					calendar.set(Calendar.SECOND, 0);
					// Whole weeks are added from the start up to the present; the check below then
					// adds one more week when the result is still in the past.
					long dd = calendar.getTimeInMillis();
					dd = dd + (current - dd) / (7 * 24 * 3600 * 1000)* (7 * 24 * 3600 * 1000);
					// Example: if dd is 10 days before now, the division gives 1 whole week, so dd
					// moves to 3 days before now; that is still past, so one more week puts it 4
					// days ahead.
					if (dd < current) {
						dd = dd + 7 * 24 * 3600 * 1000;
					}
					PendingIntent pi;
					pi = PendingIntent.getBroadcast(this, thesqlid, mIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					am.setRepeating(AlarmManager.RTC_WAKEUP, dd,
							AlarmManager.INTERVAL_DAY * 7, pi);
				}
				AppConfig.repeatStr = getString(R.string.every_week);
			} 
			else if (repeatMode == 3) {
				if (remindTime > current) {
					PendingIntent pi;
					pi = PendingIntent.getBroadcast(this, thesqlid, mIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					// Monthly reminders book a single alarm with set, not setRepeating, whether
					// the time is ahead or has passed.
					am.set(AlarmManager.RTC_WAKEUP, remindTime, pi);
				} else {
					
					// A passed monthly time books the first month to come on the same day.
					long alarmTime = CalendarUtil.nextRepeatTime(remindTime, Calendar.MONTH, current);
					PendingIntent pi2;
					pi2 = PendingIntent.getBroadcast(this, thesqlid, mIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					// alarmTime is a local, so remindTime stays unchanged in this branch, unlike
					// the daily and yearly branches.
					am.set(AlarmManager.RTC_WAKEUP, alarmTime, pi2);
				}
				AppConfig.repeatStr = getString(R.string.every_month);
			} 
			else if (repeatMode == 4) {
				if (remindTime > current) {
					PendingIntent pi;
					pi = PendingIntent.getBroadcast(this, thesqlid, mIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					// Yearly reminders also book a single alarm, at remindTime or at the advanced
					// time below.
					am.set(AlarmManager.RTC_WAKEUP,	remindTime, pi);
				} else {
					
					// A passed yearly time books the first year to come on the same date.
					remindTime = CalendarUtil.nextRepeatTime(remindTime, Calendar.YEAR, current);
					PendingIntent pi3;
					pi3 = PendingIntent.getBroadcast(this, thesqlid, mIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					am.set(AlarmManager.RTC_WAKEUP, remindTime,pi3);
				}
				AppConfig.repeatStr = getString(R.string.every_year);
			}
			// Leaving after a save returns the same result codes as cancel and back.
			if (directEdit) {
				setResult(28, new Intent());
				finish();
			} else {
				setResult(4, new Intent(this, CalRemind.class));
				finish();
			}
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Row titles of the settings list, in order: date, time, repeat, ring.
		itemTitles = new String[] { getString(R.string.date),
				getString(R.string.time), getString(R.string.repeat),
				getString(R.string.bell) };
	    
		// Built-in ring titles; a saved ring name is matched against these by exact text to pick
		// the selected row.
		final String[] musicTitles = {"Alarm","Bell Tower","Bubbles","Classic",
																	"Clock Bell","Crickets","Fax Machine","Old Telephone",
																	"Rooster Call","School Bell" };
		// Indexed by the repeat code 0 to 4.
		repeatNames = new String[5];
		repeatNames[0] = getResources().getString(R.string.no_repeat);
		repeatNames[1] = getResources().getString(R.string.every_day);
		repeatNames[2] = getResources().getString(R.string.every_week);
		repeatNames[3] = getResources().getString(R.string.every_month);
		repeatNames[4] = getResources().getString(R.string.every_year);
		remindDb = new RecordDao(this);
		remindBean = new RemindBean();

		//获取传递过来的数值
		Bundle ex = getIntent().getExtras();
		 
		editBean = new Editbean();

		setContentView(R.layout.cal_remind);
		remindListView =(CornerListView) findViewById(R.id.remind_set);
		editText = (EditText) findViewById(R.id.remind_edit);
		
		cancelButton = (Button) findViewById(R.id.remind_cancel);
		cancelButton.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.remind_save);
		saveButton.setOnClickListener(this);
		//根据内容设置listview高度
		JsonEventParams.setListViewHeight(remindListView);

		if (ex != null) {
			
			//判断是否是写入主界面日期
			long thetime = ex.getLong("directtime");
			// When directeidt is true the record is found by its stored time; getLong gives 0 if
			// directtime is missing.
			boolean directedit = ex.getBoolean("directeidt");
			if (directedit) {
				remindList = remindDb.queryAll();
					int n = remindList.size();
					for (int i = 0; i < n; i++) {
						// Only the first record with this exact time is used, because of the break
						// below; if none matches, editMode stays false so saving inserts, and
						// remindTime stays 0.
						if (remindList.get(i).getrecorderTime() == thetime) {
							remindContent = remindList.get(i).getrecorderString();
							editText.setText(remindContent);
							remindId = remindList.get(i).getId();
							editMode = true;
							remindTime = thetime;
							originalTime = thetime;
							savedRepeat = remindList.get(i).getrecorderReCount();
							filePath = remindList.get(i).getrecorderMusicPath();
							musicName = remindList.get(i).getrecorderMusicString();
							//处理重复时间字符串
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
							Calendar cc = Calendar.getInstance();
							cc.setTimeInMillis(thetime);

							String yearText = cc.get(Calendar.YEAR) + "";
							// Calendar.MONTH counts from 0, hence the +1; month and day are not
							// zero-padded, unlike the yyyy-MM-dd text used for new reminders.
							String monthText = cc.get(Calendar.MONTH) + 1 + "";
							String dayText = cc.get(Calendar.DAY_OF_MONTH) + "";
							String remindDate = yearText + "-" + monthText + "-" + dayText;
							String remindClock = simpleDateFormat.format(new Date(thetime));

							AppConfig.remindDateStr = remindDate;

							AppConfig.remindTimeStr = remindClock;
							// A repeat code outside 0 to 4 leaves AppConfig.repeatStr holding
							// whatever it held before.
							if (savedRepeat == 0) {
								AppConfig.repeatStr = getString(R.string.no_repeat);
							} else if (savedRepeat == 1) {
								AppConfig.repeatStr = getString(R.string.every_day);
							} else if (savedRepeat == 2) {
								AppConfig.repeatStr = getString(R.string.every_week);
							} else if (savedRepeat == 3) {
								AppConfig.repeatStr = getString(R.string.every_month);
							} else if (savedRepeat == 4) {
								AppConfig.repeatStr = getString(R.string.every_year);
							}
							repeatMode = savedRepeat;
							editBean.repeat = repeatMode;
							AppConfig.bellStr = musicName;
							musicTitle = musicName;
							musicPath = filePath;
							
							int musicSize = musicTitles.length;
							
							for (int j = 0; j < musicSize; j++) {
								// A ring name not in musicTitles leaves musicsel and musicIndex
								// unchanged; a null name never matches.
								if (musicTitles[j].equals(musicName)) {
									editBean.musicsel = j;
									musicIndex = j;
									break;
								}
							}
							break;
						}
					}
					// directEdit is set even when no record matched.
					directEdit = true;
			} else {
				// Without directeidt, directadd chooses between filling the form from extras
				// (false) and a new reminder (true); a missing key reads as false.
				directEdit = ex.getBoolean("directadd");
				if (!directEdit) {
					remindContent = ex.getString("remindstring");
					editText.setText(remindContent);
					// Edit values arrive as separate extras: id, editmode, time, musicstring, path
					// and repeat; missing int extras read as 0.
					remindId = ex.getInt("id", 0);
					
					editMode = ex.getBoolean("editmode");
					originalTime = ex.getLong("time");
					musicName = ex.getString("musicstring");
					filePath = ex.getString("path");

					savedRepeat = ex.getInt("repeat", 0);
					// Both times start equal; originalTime keeps the loaded value for the update
					// on save.
					remindTime = originalTime;

					//处理重复时间字符串
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"HH:mm", Locale.CHINA);
					Calendar cc = Calendar.getInstance();
					cc.setTimeInMillis(originalTime);

					String yearText = cc.get(Calendar.YEAR) + "";
					String monthText = cc.get(Calendar.MONTH) + 1 + "";
					String dayText = cc.get(Calendar.DAY_OF_MONTH) + "";

					String remindDate = yearText + "-" + monthText + "-" + dayText;
					String remindClock = simpleDateFormat.format(new Date(originalTime));
					AppConfig.remindDateStr = remindDate;
					AppConfig.remindTimeStr = remindClock;
					if (savedRepeat == 0) {
						AppConfig.repeatStr = getString(R.string.no_repeat);
					} else if (savedRepeat == 1) {
						AppConfig.repeatStr = getString(R.string.every_day);
					} else if (savedRepeat == 2) {
						AppConfig.repeatStr = getString(R.string.every_week);
					} else if (savedRepeat == 3) {
						AppConfig.repeatStr = getString(R.string.every_month);
					} else if (savedRepeat == 4) {
						AppConfig.repeatStr = getString(R.string.every_year);
					}
					repeatMode = savedRepeat;
					editBean.repeat = repeatMode;
					AppConfig.bellStr = musicName;
					musicTitle = musicName;
					musicPath = filePath;
					int musicSize = musicTitles.length;
					
					for (int j = 0; j < musicSize; j++) {
						if (musicTitles[j].equals(musicName)) {
							editBean.musicsel = j;
							musicIndex = j;
							break;
						}
					}
				} else {
					// New reminder: now, no repeat, and the Classic ring, which is index 3 of
					// musicTitles.
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());

					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					String date = simpleDateFormat.format(calendar.getTime());
					SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
					String time = simpleDateFormat2.format(calendar.getTime());
					remindTime = System.currentTimeMillis();
					AppConfig.remindDateStr = date;

					AppConfig.remindTimeStr = time;
					AppConfig.repeatStr = getString(R.string.no_repeat);
					repeatMode = 0;
					editBean.repeat = 0;
					musicTitle = "Classic";
					AppConfig.bellStr = musicTitle;
					editBean.musicsel = 3;
					musicIndex = 3;
					musicPath = "android.resource://" + getPackageName()+ "/2131034115";
				}
			}
			
		} else {
			// No extras at all gives the same defaults as directadd.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String date = simpleDateFormat.format(calendar.getTime());
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
			String time = simpleDateFormat2.format(calendar.getTime());

			remindTime = System.currentTimeMillis();
			AppConfig.remindDateStr = date;

			AppConfig.remindTimeStr = time;
			AppConfig.repeatStr = getString(R.string.no_repeat);
			repeatMode = 0;
			editBean.repeat = 0;
			musicTitle = "Classic";
			AppConfig.bellStr = musicTitle;
			editBean.musicsel = 3;
			musicIndex = 3;
			musicPath = "android.resource://" + getPackageName()+ "/2131034115";
		}
		// AppConfig fields are static, so the strings set above outlive this activity; the adapter
		// gets the date, time and ring index as they are at this point.
		adapter = new RemindAdapter(this, itemTitles, AppConfig.remindDateStr, AppConfig.remindTimeStr,editBean.musicsel);
		remindListView.setAdapter(adapter);
		// The item listener receives this activity and the ring titles; non-private fields such as
		// remindTime, repeatMode, musicPath and editBean can be reached from classes in this
		// package.
		remindListView.setOnItemClickListener(new EditRemindItemClickListener(this, musicTitles));
		// Run again now that the adapter has rows; the earlier call had no adapter and returned
		// without change.
		JsonEventParams.setListViewHeight(remindListView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back leaves the same way as cancel, with nothing saved.
			if (directEdit) {
				setResult(28, new Intent());
				finish();
			} else {
				setResult(4, new Intent(this, CalRemind.class));
				finish();
			}
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
