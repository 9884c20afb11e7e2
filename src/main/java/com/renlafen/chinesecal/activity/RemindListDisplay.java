/*
 * Shows one day's reminders and clock notes split into five time-of-day lists. onCreate reads the
 * day from AppConfig, builds the window dayStartMillis to dayEndMillis and calls reloadData, which
 * refills the five static lists from RecordDao and from JSON in shared preferences, then sorts
 * them. showPreviousDay, showNextDay, showToday and onActivityResult repeat the same sequence: set
 * the date fields and window, call reloadData, push each list into its adapter, then pass each
 * list view to CalendarUtil.setListViewHeight. Leaving goes through returnToCalendar, which writes
 * the shown date back to AppConfig.
 */
package com.renlafen.chinesecal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.more.More;
import com.renlafen.chinesecal.activity.note.EditNote;
import com.renlafen.chinesecal.activity.note.Notes;
import com.renlafen.chinesecal.activity.remind.CalRemind;
import com.renlafen.chinesecal.activity.remind.EditRemind;
import com.renlafen.chinesecal.activity.tool.ToolBox;
import com.renlafen.chinesecal.adapter.After_list_adapter;
import com.renlafen.chinesecal.adapter.Early_list_adapter;
import com.renlafen.chinesecal.adapter.Mor_list_adapter;
import com.renlafen.chinesecal.adapter.Night_list_adapter;
import com.renlafen.chinesecal.adapter.Noon_list_adapter;
import com.renlafen.chinesecal.bean.EarlyBean;
import com.renlafen.chinesecal.bean.NoteBean;
import com.renlafen.chinesecal.bean.NoteParam;
import com.renlafen.chinesecal.bean.RemindBean;
import com.renlafen.chinesecal.data.RecordDao;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.widget.CornerListView;
import com.renlafen.chinesecal.widget.MyScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class RemindListDisplay extends Activity implements View.OnClickListener {
	private RecordDao remindDao;
	MyScrollView scrollView;
	TextView dateText;
	RelativeLayout rootLayout;
	CornerListView earlyList;
	CornerListView morningList;
	CornerListView noonList;
	CornerListView afternoonList;
	CornerListView nightList;
	LinearLayout menuLayout;
	Button addButton;
	/**
	 * The bucket lists are static, so all instances share them and they outlive any one instance.
	 * reloadData clears and refills them, the adapters built in onCreate receive these same list
	 * objects, and onDestroy empties them.
	 */
	static List<EarlyBean> earlyBeans = new ArrayList<EarlyBean>();
	static List<EarlyBean> morningBeans = new ArrayList<EarlyBean>();
	static List<EarlyBean> noonBeans = new ArrayList<EarlyBean>();
	static List<EarlyBean> afternoonBeans = new ArrayList<EarlyBean>();
	static List<EarlyBean> nightBeans = new ArrayList<EarlyBean>();
	public static int listMode = 0;
	Early_list_adapter earlyAdapter;
	Mor_list_adapter morningAdapter;
	Noon_list_adapter noonAdapter;
	After_list_adapter afternoonAdapter;
	Night_list_adapter nightAdapter;
	private Button todayButton;
	private SharedPreferences prefs;
	private long lastBackPressTime;
	private int hourOfDay = 0;
	int touchDownY;
	static Context appContext;
	private List<RemindBean> remindList;
	private RemindBean currentRemind;
	private List<NoteParam> noteParams = new ArrayList<NoteParam>();
	private NoteParam currentNote;
	private EarlyBean currentEarly;
	/**
	 * The shown date. month is 0-based as in Calendar, so 0 is January and the title adds 1.
	 */
	int dayOfMonth, month, year;
	/**
	 * Local midnight of the shown day. dayEndMillis is always set to this plus 86400000 ms (24
	 * hours), and reloadData takes the start and leaves out the end.
	 */
	long dayStartMillis;
	long dayEndMillis;
	boolean menuShown = false;
	boolean leapYear = false;
	/**
	 * Chooses the screen returnToCalendar opens: MainActivity when true, Constellationa when
	 * false.
	 */
	boolean returnsToMain=true;
	/**
	 * Set from the default display's height in onCreate; static, so it can be read without an
	 * instance.
	 */
	static int screenHeight;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	int swipeDeltaX = 0;
	/** Raw x of the touch-down that the list swipe listeners measure from. */
	static int touchDownX;
	private View.OnClickListener addClickListener = new AddRemindClickListener(this);
/**
 * Sorts a bucket in place with EarlyTimeComparator. reloadData calls it only after both reminders
 * and clock notes have been added, so the two sources share one order.
 */
private void sortByTime(List<EarlyBean> list) {
		Collections.sort(list, new EarlyTimeComparator(this));
	}
	/**
	 * Returns the millisecond time of local midnight on the given day, taking a 0-based month. The
	 * fields are set on a Calendar for the current time, and hour, minute, second and millisecond
	 * are zeroed so the result does not depend on when it is called.
	 */
	static long dateToMillis(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.MONTH, month);// month is 0 based
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Length of the shown month in days, starting at 31. onCreate and the month-change branches
	 * set it, and showNextDay uses it as the last day before rolling over to the next month.
	 */
	int daysInMonth = 31;

	/** Stores the shown date and goes back to the calendar or the constellation screen. */
	void returnToCalendar() {
		// Written before finishing, so the shown date is left in the shared AppConfig state.
		AppConfig.fromOtherPage = true;
		AppConfig.jumpDay = dayOfMonth;
		AppConfig.jumpMonth = month;
		AppConfig.jumpYear = year;
		// Each branch finishes this screen and starts its target with FLAG_ACTIVITY_CLEAR_TOP, so
		// if the target is already in the task, everything above it is removed. The two branches
		// slide in opposite directions.
		if (returnsToMain) {
			finish();
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			super.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
		} else {
			finish();
			Intent intent = new Intent(this, Constellationa.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			super.overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
		}
	}

	/** Always plays the push-left animation, whatever animations are passed. */
	void overrideSlideLeftTransition(int enterAnim, int exitAnim) {
		super.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}

	/**
	 * Steps one day back. On day 1 it moves to the previous month, or to December of the previous
	 * year when month drops below 0, and lands on that month's last day. Example: day 1, month 0
	 * becomes year - 1, month 11, which has 31 days, so the day becomes 31.
	 */
	void showPreviousDay() {
		if (dayOfMonth > 1) {
			dayOfMonth--;
		} else {
			month--;
			if (month < 0) {
				year--;
				month = 11;
			}
			// Implement leap year logic
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				leapYear = true;
			} else {
				leapYear = false;
			}
			// Implement day in month logic
			if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7
					|| month == 9 || month == 11) {
				daysInMonth = 31;
			} else if (month == 3 || month == 5 || month == 8 || month == 10) {
				daysInMonth = 30;
			} else {
				if (leapYear) {
					daysInMonth = 29;
				} else {
					daysInMonth = 28;
				}
			}
			// Moves to the last day of the new month. February gets 29 days when the year is
			// divisible by 4 and not by 100, or is divisible by 400, and 28 otherwise.
			dayOfMonth = daysInMonth;
		}
		int displayMonth = month + 1;
		dateText.setText(new StringBuilder().append(year).append("年").append(
				displayMonth).append("月").append(dayOfMonth).append("日").toString());
		// The window is rebuilt before reloadData, because reloadData filters by it.
		dayStartMillis = dateToMillis(year, month, dayOfMonth);
		dayEndMillis = dayStartMillis + 86400000L;
		reloadData();
		// The adapters are updated only after reloadData has refilled the lists. Each list view is
		// then passed to CalendarUtil.setListViewHeight.
		earlyAdapter.update(earlyBeans);
		morningAdapter.update(morningBeans);
		noonAdapter.update(noonBeans);
		afternoonAdapter.update(afternoonBeans);
		nightAdapter.update(nightBeans);
		CalendarUtil.setListViewHeight(earlyList);
		CalendarUtil.setListViewHeight(morningList);
		CalendarUtil.setListViewHeight(noonList);
		CalendarUtil.setListViewHeight(afternoonList);
		CalendarUtil.setListViewHeight(nightList);
	}

	/**
	 * Steps one day forward while the day is below daysInMonth. Past that it rolls to day 1 of the
	 * next month, or to month 0 of the next year after month 11, and recomputes daysInMonth for the
	 * new month. Example: day 31 of month 11 becomes day 1 of month 0 in year + 1, with daysInMonth
	 * set to 31.
	 */
	void showNextDay() {
		if (dayOfMonth < daysInMonth) {
			dayOfMonth++;
		} else {
			month++;
			dayOfMonth = 1;
			if (month > 11) {
				year++;
				month = 0;
			}
			// Implement leap year logic
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				leapYear = true;
			} else {
				leapYear = false;
			}
			// Implement day in month logic
			if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7
					|| month == 9 || month == 11) {
				daysInMonth = 31;
			} else if (month == 3 || month == 5 || month == 8 || month == 10) {
				daysInMonth = 30;
			} else {
				if (leapYear) {
					daysInMonth = 29;
				} else {
					daysInMonth = 28;
				}
			}
		}
		int displayMonth = month + 1;
		dateText.setText(new StringBuilder().append(year).append("年").append(
				displayMonth).append("月").append(dayOfMonth).append("日").toString());
		dayStartMillis = dateToMillis(year, month, dayOfMonth);
		dayEndMillis = dayStartMillis + 86400000L;
		reloadData();
		earlyAdapter.update(earlyBeans);
		morningAdapter.update(morningBeans);
		noonAdapter.update(noonBeans);
		afternoonAdapter.update(afternoonBeans);
		nightAdapter.update(nightBeans);
		CalendarUtil.setListViewHeight(earlyList);
		CalendarUtil.setListViewHeight(morningList);
		CalendarUtil.setListViewHeight(noonList);
		CalendarUtil.setListViewHeight(afternoonList);
		CalendarUtil.setListViewHeight(nightList);
	}

	/**
	 * Jumps to the device's current date and runs the same reload-and-refresh sequence as the
	 * day-step methods.
	 */
	void showToday() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int displayMonth = month + 1;
		dateText.setText(new StringBuilder().append(year).append("年").append(
				displayMonth).append("月").append(dayOfMonth).append("日").toString());
		dayStartMillis = dateToMillis(year, month, dayOfMonth);
		dayEndMillis = dayStartMillis + 86400000L;
		reloadData();
		earlyAdapter.update(earlyBeans);
		morningAdapter.update(morningBeans);
		noonAdapter.update(noonBeans);
		afternoonAdapter.update(afternoonBeans);
		nightAdapter.update(nightBeans);
		CalendarUtil.setListViewHeight(earlyList);
		CalendarUtil.setListViewHeight(morningList);
		CalendarUtil.setListViewHeight(noonList);
		CalendarUtil.setListViewHeight(afternoonList);
		CalendarUtil.setListViewHeight(nightList);
	}

	/**
	 * Rebuilds the five buckets for the window. It first adds every RecordDao reminder (earlytype
	 * 0, text from getrecorderString), then every clock note from preferences (earlytype 1, text
	 * from notetitle). Each item goes by its local hour: 0–5 early, 6–11 morning, 12 noon, 13–17
	 * afternoon, 18–23 night. Both bounds are inclusive, so an item exactly at the next midnight
	 * still counts and, with hour 0, lands in the early list.
	 */
	final void reloadData() {
		getWindow().getDecorView().invalidate();
		// Cleared so each call starts from empty; without this, repeated reloads would duplicate
		// items.
		earlyBeans.clear();
		morningBeans.clear();
		noonBeans.clear();
		afternoonBeans.clear();
		nightBeans.clear();
		remindList = remindDao.queryAll();

		for (int i = 0; i < remindList.size(); i++) {
			currentRemind = remindList.get(i);
			// getrecorderTime is used here as a millisecond time and compared as a long
			// against both ends of the window.
			if (dayStartMillis <= currentRemind.getrecorderTime()&& dayEndMillis > currentRemind.getrecorderTime()) {

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(currentRemind.getrecorderTime());
				// Example: a reminder at 12:40 local time gives hour 12 and goes to the noon list;
				// one at 13:00 gives hour 13 and goes to the afternoon list.
				hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
				if (hourOfDay < 6) {
					currentEarly = new EarlyBean();
					currentEarly.earlyString = currentRemind.getrecorderString();
					currentEarly.earlytime = currentRemind .getrecorderTime();
					currentEarly.earlytype = 0;
					earlyBeans.add(currentEarly);
				} else if (6 <= hourOfDay && hourOfDay < 12) {
					currentEarly = new EarlyBean();
					currentEarly.earlyString = currentRemind .getrecorderString();
					currentEarly.earlytime = currentRemind .getrecorderTime();
					currentEarly.earlytype = 0;
					morningBeans.add(currentEarly);
				} else if (hourOfDay < 13 && hourOfDay >= 12) {
					currentEarly = new EarlyBean();
					currentEarly.earlyString = currentRemind .getrecorderString();
					currentEarly.earlytime = currentRemind .getrecorderTime();
					currentEarly.earlytype = 0;
					noonBeans.add(currentEarly);
				} else if (hourOfDay < 18 && hourOfDay >= 13) {
					currentEarly = new EarlyBean();
					currentEarly.earlyString = currentRemind .getrecorderString();
					currentEarly.earlytime = currentRemind .getrecorderTime();
					currentEarly.earlytype = 0;
					afternoonBeans.add(currentEarly);
				} else if (hourOfDay < 24 && hourOfDay >= 18) {
					currentEarly = new EarlyBean();
					currentEarly.earlyString = currentRemind .getrecorderString();
					currentEarly.earlytime = currentRemind .getrecorderTime();
					currentEarly.earlytype = 0;
					nightBeans.add(currentEarly);
				}
			}

		}

		// clock
		String jsonStr2 = prefs.getString(AppConfig.notesKey, "null");
		// The string "null" is the default passed to getString, so a missing key skips parsing.
		// noteParams then keeps its previous contents, which is an empty list before the first
		// successful parse.
		if (!jsonStr2.equals("null")) {
			NoteBean clockBean = new NoteBean();
			// The stored JSON is parsed into a NoteBean, whose getClockItem list replaces
			// noteParams.
			NoteBean clocks = (NoteBean) clockBean.initWithJsonStr(jsonStr2);
			noteParams = clocks.getClockItem();
		}
		if (noteParams.size() > 0) {
			for (int i = 0; i < noteParams.size(); i++) {
				currentNote = noteParams.get(i);
				// Uses the same window and hour split as the reminder loop above.
				if (dayStartMillis <= currentNote.time&& currentNote.time < dayEndMillis) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(currentNote.time);
					hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
					if (hourOfDay < 6) {
						currentEarly = new EarlyBean();
						currentEarly.earlyString = currentNote.notetitle;
						currentEarly.earlytime = currentNote.time;
						currentEarly.earlytype = 1;
						earlyBeans.add(currentEarly);
					} else if (6 <= hourOfDay && hourOfDay < 12) {
						currentEarly = new EarlyBean();
						currentEarly.earlyString = currentNote.notetitle;
						currentEarly.earlytime = currentNote.time;
						currentEarly.earlytype = 1;
						morningBeans.add(currentEarly);
					} else if (hourOfDay < 13 && hourOfDay >= 12) {
						currentEarly = new EarlyBean();
						currentEarly.earlyString = currentNote.notetitle;
						currentEarly.earlytime = currentNote.time;
						currentEarly.earlytype = 1;
						noonBeans.add(currentEarly);
					} else if (hourOfDay < 18 && hourOfDay >= 13) {
						currentEarly = new EarlyBean();
						currentEarly.earlyString = currentNote.notetitle;
						currentEarly.earlytime = currentNote.time;
						currentEarly.earlytype = 1;
						afternoonBeans.add(currentEarly);
					} else if (hourOfDay < 24 && hourOfDay >= 18) {
						currentEarly = new EarlyBean();
						currentEarly.earlyString = currentNote.notetitle;
						currentEarly.earlytime = currentNote.time;
						currentEarly.earlytype = 1;
						nightBeans.add(currentEarly);
					}
				}
			}
		}
		sortByTime(earlyBeans);
		sortByTime(morningBeans);
		sortByTime(noonBeans);
		sortByTime(afternoonBeans);
		sortByTime(nightBeans);
	}

	/**
	 * Opens EditRemind in direct-add mode with request code 28, which onActivityResult treats as a
	 * reload trigger.
	 */
	public final void openAddRemind() {
		Intent intent = new Intent();
		intent.setClass(this, EditRemind.class);
		intent.putExtra("directadd", true);
		startActivityForResult(intent, 28);
		super.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}

	/**
	 * Same as openAddRemind, but opens EditNote with request code 26.
	 */
	public final void openAddNote() {
		Intent intent = new Intent();
		intent.setClass(this, EditNote.class);
		intent.putExtra("directadd", true);
		startActivityForResult(intent, 26);
		super.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
	}

	/**
	 * Reloads and refreshes all five lists when the result code is 20 or the request code is 21,
	 * 26, 28, 29 or 30. Any other return leaves the lists as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 20 || requestCode == 21 || requestCode == 26 || requestCode == 28 || requestCode == 29 || requestCode ==30) {
			earlyBeans.clear();
			morningBeans.clear();
			noonBeans.clear();
			afternoonBeans.clear();
			nightBeans.clear();
			reloadData();
			earlyAdapter.update(earlyBeans);
			morningAdapter.update(morningBeans);
			noonAdapter.update(noonBeans);
			afternoonAdapter.update(afternoonBeans);
			nightAdapter.update(nightBeans);
			CalendarUtil.setListViewHeight(earlyList);
			CalendarUtil.setListViewHeight(morningList);
			CalendarUtil.setListViewHeight(noonList);
			CalendarUtil.setListViewHeight(afternoonList);
			CalendarUtil.setListViewHeight(nightList);
		}
	}

	/**
	 * Handles the menu buttons. Reminders and notes are opened for a result (request codes 20 and
	 * 21), while tools and more are plain starts, so returning from them never triggers a reload.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		/****************** menu *************************/
		case R.id.cal_remind:
			intent.setClass(this, CalRemind.class);
			startActivityForResult(intent, 20);
			AppConfig.remindChanged = false;
			super.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.cal_note:
			intent.setClass(this, Notes.class);
			startActivityForResult(intent, 21);
			super.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.cal_tool:
			intent.setClass(this, ToolBox.class);
			startActivity(intent);
			super.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.cal_more:
			intent.setClass(this, More.class);
			startActivity(intent);
			super.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;

		default:
			break;
		}
	}


	/**
	 * Order matters here. requestWindowFeature must run before setContentView. prefs, remindDao
	 * and the date window must be set before reloadData, and reloadData runs before the adapters
	 * are built from the filled lists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Stored statically so code without an instance can reach this activity as a Context.
		appContext = this;
		prefs = getSharedPreferences("com_renlafen_chinesecal_glob", 0);
		setContentView(R.layout.remindlist_display);
		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();
		screenHeight = display.getHeight();
		rootLayout = (RelativeLayout) this.findViewById(R.id.remindlist_display);
		scrollView = (MyScrollView) this.findViewById(R.id.listscroll);
		scrollView.setOnScrollListener(new SwipeGestureListener(this));
		// Initializations.
		findViewById(R.id.cal_more).setOnClickListener(this);
		findViewById(R.id.cal_note).setOnClickListener(this);
		findViewById(R.id.cal_tool).setOnClickListener(this);
		findViewById(R.id.cal_remind).setOnClickListener(this);
		// R.id.curdate is also todayButton. Its listener is replaced below by
		// RefreshClickListener, because a view keeps only one click listener.
		findViewById(R.id.curdate).setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.listdate);
		dateText.setOnClickListener(new DatePickerClickListener(this));
		addButton = (Button) findViewById(R.id.listadd);
		addButton.setOnClickListener(addClickListener);
		todayButton = (Button) findViewById(R.id.curdate);
		todayButton.setOnClickListener(new RefreshClickListener(this));
		earlyList = (CornerListView) findViewById(R.id.earlylist);
		morningList = (CornerListView) findViewById(R.id.morninglist);
		noonList = (CornerListView) findViewById(R.id.noonlist);
		afternoonList = (CornerListView) findViewById(R.id.afterlist);
		nightList = (CornerListView) findViewById(R.id.nightlist);

		// Retrieve day, month and year from the shared state.
		dayOfMonth = AppConfig.jumpDay;
		month = AppConfig.jumpMonth;
		year = AppConfig.jumpYear;
		// displayMonth converts the 0-based month for the title. Below, daysInMonth is set for the
		// starting month, using the same leap-year rule as the day-step methods written in negated
		// form.
		int displayMonth = month + 1;

		// Implement leap year logic
		if ((!(year % 4 == 0) || (year % 100 == 0)) && year % 400 != 0) {
			leapYear = false;
		} else {
			leapYear = true;
		}

		// Implement day in month logic
		if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7
				|| month == 9 || month == 11) {
			daysInMonth = 31;
		} else if (month == 3 || month == 5 || month == 8 || month == 10) {
			daysInMonth = 30;
		} else {
			if (leapYear) {
				daysInMonth = 29;
			} else {
				daysInMonth = 28;
			}
		}

		dateText.setText(new StringBuilder().append(year).append("年").append(
				displayMonth).append("月").append(dayOfMonth).append("日").toString());

		// Placeholders only: reloadData replaces remindList and creates a new EarlyBean for every
		// item.
		remindList = new ArrayList<RemindBean>();
		currentRemind = new RemindBean();
		currentEarly = new EarlyBean();
		remindDao = new RecordDao(this);
		dayStartMillis = dateToMillis(year, month, dayOfMonth);
		dayEndMillis = dayStartMillis + 86400000L;
		reloadData();
		earlyAdapter = new Early_list_adapter(this, earlyBeans);
		morningAdapter = new Mor_list_adapter(this, morningBeans);
		noonAdapter = new Noon_list_adapter(this, noonBeans);
		afternoonAdapter = new After_list_adapter(this, afternoonBeans);
		nightAdapter = new Night_list_adapter(this, nightBeans);
		earlyList.setAdapter(earlyAdapter);
		morningList.setAdapter(morningAdapter);
		noonList.setAdapter(noonAdapter);
		afternoonList.setAdapter(afternoonAdapter);
		nightList.setAdapter(nightAdapter);
		earlyList.setOnItemClickListener(new EarlyItemClickListener(this));
		earlyList.setOnTouchListener(new EarlySwipeTouchListener(this));
		morningList.setOnItemClickListener(new MorningItemClickListener(this));
		morningList.setOnTouchListener(new MorningSwipeTouchListener(this));
		noonList.setOnItemClickListener(new NoonItemClickListener(this));
		noonList.setOnTouchListener(new NoonSwipeTouchListener(this));
		afternoonList.setOnItemClickListener(new AfternoonItemClickListener(this));
		afternoonList.setOnTouchListener(new AfternoonSwipeTouchListener(this));
		nightList.setOnItemClickListener(new NightItemClickListener(this));
		nightList.setOnTouchListener(new NightSwipeTouchListener(this));

		CalendarUtil.setListViewHeight(earlyList);
		CalendarUtil.setListViewHeight(morningList);
		CalendarUtil.setListViewHeight(noonList);
		CalendarUtil.setListViewHeight(afternoonList);
		CalendarUtil.setListViewHeight(nightList);
	}

	@Override
	public void onDestroy() {
		// Empties the static buckets so their items are not kept after this activity is gone; a
		// new instance refills them in onCreate.
		super.onDestroy();
		earlyBeans.clear();
		morningBeans.clear();
		noonBeans.clear();
		afternoonBeans.clear();
		nightBeans.clear();

	}

	/**
	 * Consumes back; other keys keep their default handling. While the menu is shown, any key
	 * hides it and re-enables addButton. Otherwise back needs two presses within 2000 ms: the
	 * first shows a toast and records the time, and the second finishes. Example: presses at t=0
	 * and t=1500 ms close the screen, while presses at t=0 and t=2500 ms only show the toast again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (menuShown) {
			menuLayout.setVisibility(View.GONE);
			addButton.setClickable(true);
			menuShown = false;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					Toast.makeText(this, R.string.click_back,
							Toast.LENGTH_SHORT).show();
					lastBackPressTime = System.currentTimeMillis();
				} else {
					// A second back press within two seconds closes the screen.
					finish();
				}
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
