/*
 * Shows a month calendar grid and marks each day cell that has a stored reminder. onCreate sizes
 * the cells from the screen, builds a grid of 7 weekday headers and 42 DayCellView cells, and
 * loads all reminders from RecordDao. The static displayCalendar is moved back to the first grid
 * column by computeGridStart, and refreshCells then walks the cells one day at a time to set
 * selection, today and reminder flags. Vertical swipes page the month, horizontal swipes leave for
 * another screen, and the chosen date is passed on through static fields and AppConfig.
 */
package com.renlafen.chinesecal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.more.More;
import com.renlafen.chinesecal.activity.note.Notes;
import com.renlafen.chinesecal.activity.remind.CalRemind;
import com.renlafen.chinesecal.activity.tool.ToolBox;
import com.renlafen.chinesecal.bean.RemindBean;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.data.RecordDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 自定义日历
 */
public class MainActivity extends Activity implements View.OnClickListener ,
		View.OnTouchListener {
	/**
	 * Read from the resource configuration in onCreate; it picks the formula used for cell width
	 * and height.
	 */
	private boolean isPortrait = true;

	/**
	 * Colours are cached once in onCreate into public static fields, so they stay readable after
	 * the activity is gone.
	 */
	public static int unPresentMonthColor = 0;
	public static int presentMonthColor = 0;
	/*********入口 ID*************/
	private ImageView noteIcon=null;
	/**********标题控****************/
	private TextView titleView=null;
	/************当前的单元格 * *********/
	private  DayCellView currentCell;
	/*********日历显示的方式**********/
	boolean  keepDayOfMonth=false;
	/****按日浏览并保存的年、月、日信息***/
	private static int savedYear;
	/**
	 * Static, so the day shown after the last month page survives a new instance;
	 * showPreviousMonth and showNextMonth write these, and refreshCells reads them when
	 * monthChanged is set.
	 */
	private static int savedMonth;
	private static int savedDay;
	/**
	 * Static and shared; after computeGridStart it holds the date in the grid's first cell, not
	 * the first of the month.
	 */
	private static  Calendar displayCalendar = Calendar.getInstance();  //当前显示的月份
	/**
	 * A time of 0 is the marker for "no explicit selection": the paging methods set it, and
	 * resolveDisplayDate and refreshCells test it.
	 */
	public static Calendar selectedDate=Calendar.getInstance();  //点击选择的日期
	/**
	 * Set only by the go-to-today button; it makes the next refreshCells keep the selected fields
	 * already set instead of the saved paging values.
	 */
	private boolean todaySelected=false;  //是否选择的是今天

	/**
	 * Calendar.SUNDAY is 1; computeGridStart also handles 2 (Monday) and uses a different offset
	 * for each.
	 */
	private int firstDayOfWeek = Calendar.SUNDAY;  //第一天设置的是星期天
	/**
	 * Raised by paging and by go-to-today, and cleared again by the next refreshCells.
	 */
	boolean monthChanged=false;



	private Calendar todayCalendar = Calendar.getInstance();
	Calendar gridStart = null;
	/**
	 * Scratch calendar that refreshCells advances one day per cell; it is reset from
	 * displayCalendar at the start of each refresh.
	 */
	private Calendar cursorCalendar = Calendar.getInstance();

	private int headerWidth = 0;    //头的长度
	private int cellWidth = 0;      //单元格的宽度
	private int screenHeight=0;    //屏幕高度
	private int screenWidth=0;     //屏幕宽度
	private int cellHeight = 0;     //单元格的高度
	/**
	 * Zero-based month and year of the month being shown, as opposed to the first grid cell, which
	 * may fall in the previous month.
	 */
	int displayedMonth=0;
	int displayedYear=0;

	/**
	 * Filled in row order by buildGrid, so index i is the i-th day after the grid start.
	 */
	private ArrayList<DayCellView> cells = new ArrayList<DayCellView>();

	private RelativeLayout calendarRoot = null ;
	private LinearLayout gridLayout = null;
	/**
	 * Time of the last Back press that showed the exit toast, compared against a 2000 ms window.
	 */
	private long lastBackPressTime;

	private int dayOfMonth;
	private int monthIndex;
	private int yearValue;
	/**
	 * Diagonal size in inches, computed in onCreate from the pixel size and density.
	 */
	public static double screenInches;
	//按下的位置
	private int touchDownX=0;
	//偏移的位置
	private int swipeDeltaX=0;
	/**
	 * Raw screen position at ACTION_DOWN; the deltas on ACTION_MOVE are measured from here.
	 */
	private int touchDownY=0;
	//偏移的位置
	private int swipeDeltaY=0;
	/**
	 * One listener shared by every day cell created in buildGrid.
	 */
	private CalendarUtil cellClickListener = new CalendarUtil(this);
	public static int todayBgColor = 0;
	/** Colour of the lunar line in the day cells. */
	public static int lunarTextColor = 0;
	public static int presentMonthGrayColor = 0;
	private List<RemindBean> reminds;
	private RemindBean currentRemind;
	private RecordDao remindStore;

	public static int selectedYear;
	public static int selectedMonth;
	public static int selectedDay;

	public static int weekRowCount;

	/** 两个日期之间相差的天数 */
	int getDaysBetween(Calendar start, Calendar end) {
		// Both dates are cloned, so clearing the time does not change the callers' calendars.
		Calendar startDay = (Calendar) start.clone();
		Calendar endDay = (Calendar) end.clone();
		clearTime(startDay);
		clearTime(endDay);
		// Returns start minus end in whole days; for example, start = 10th and end = 3rd of the
		// same month gives 7, and swapping them gives -7.
		return Math.round((startDay.getTimeInMillis() - endDay.getTimeInMillis()) / 86400000L);
	}

	final void openNextScreen() {
		//保存的状态，跳到下一个屏幕
		AppConfig.jumpDay=MainActivity.selectedDay;
		AppConfig.jumpMonth=MainActivity.selectedMonth;
		AppConfig.jumpYear=MainActivity.selectedYear;

		// toBestDoor is set by the sign of the horizontal swipe in onTouch; the two targets slide
		// in from opposite sides.
		if(AppConfig.toBestDoor == true){
			// The calendar finishes itself first and then starts the target with CLEAR_TOP.
			this.finish();
			Intent bestdoor=new Intent(this,Bestdoornot.class);
			bestdoor.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(bestdoor);
			super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else{
			this.finish();
			Intent goremind=new Intent(this,RemindListDisplay.class);
			goremind.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(goremind);
			super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		}
	}
	/**
	 * Rows fill the parent's width and wrap their height; the orientation decides whether children
	 * stack or sit side by side.
	 */
	private LinearLayout createRow(int orientation) {
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(orientation);
		return layout;
	}
	private View buildGrid() {
		gridLayout = createRow(LinearLayout.VERTICAL);
		gridLayout.setId(10);
		gridLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		LinearLayout weekLayout = createRow(LinearLayout.HORIZONTAL);
		weekLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));

		for (int i = 0; i < 7; i++) {
			// Weekday headers are 35 px high and one cell wide; the label for column i is rotated
			// by firstDayOfWeek.
			WeekHeaderView weekday = new WeekHeaderView(this,cellWidth,35);
			weekday.setData(WeekNames.convertWeekday(i,firstDayOfWeek));
			weekLayout.addView(weekday);
		}
		gridLayout.addView(weekLayout);
		// Cleared before it is filled, so rebuilding the grid does not leave stale cells that
		// refreshCells would still walk.
		cells.clear();

		// Six rows of seven give 42 day cells.
		for (int j = 0; j < 6;  j++) {
			LinearLayout layout = createRow(LinearLayout.HORIZONTAL);
			for (int i = 0; i < 7; i++) {
				currentCell = new DayCellView(this,cellWidth,cellHeight);
				currentCell.setItemClick(cellClickListener);
				cells.add(currentCell);
				layout.addView(currentCell);
			}
			gridLayout.addView(layout);
		}
		return gridLayout;
	}

	/**
	 * When selectedDate is the 0 marker the grid shows the current month; otherwise it shows the
	 * month of selectedDate. The same static instance is changed and returned.
	 */
	private Calendar resolveDisplayDate(){
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);

		if(selectedDate.getTimeInMillis()==0){
			displayCalendar.setTimeInMillis( System.currentTimeMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}else{
			displayCalendar.setTimeInMillis(selectedDate.getTimeInMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}
		computeGridStart();
        return displayCalendar;
	}

	/**
	 * Keeps the shown month and year in fields first, because after the rewind displayCalendar may
	 * sit in the previous month.
	 */
	private void computeGridStart() {
		int daysToSubtract = 0;
		this.displayedMonth = displayCalendar.get(Calendar.MONTH);
		this.displayedYear = displayCalendar.get(Calendar.YEAR);
		// Moves to the first of the month at midnight, then steps back to the first grid column.
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.set(Calendar.HOUR_OF_DAY, 0);
		displayCalendar.set(Calendar.MINUTE,0);
		displayCalendar.set(Calendar.SECOND,0);

		// The title is refreshed while displayCalendar still holds the first of the month.
		updateTitle();
		// Monday-first: DAY_OF_WEEK is 1 for Sunday, so a month starting on Sunday gives -1, which
		// becomes 6 and steps back six days to the Monday before.
		if (firstDayOfWeek==Calendar.MONDAY) {
				daysToSubtract = displayCalendar.get(Calendar.DAY_OF_WEEK) - 2;
				if (daysToSubtract < 0)
					daysToSubtract = 6;
		}
		// Sunday-first: a month starting on Wednesday (DAY_OF_WEEK 4) gives 3, so the grid starts
		// on the Sunday before.
		if (firstDayOfWeek==Calendar.SUNDAY) {
			daysToSubtract = displayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (daysToSubtract < 0)
				daysToSubtract = 6;
		}
		displayCalendar.add(Calendar.DAY_OF_WEEK, -daysToSubtract);
		return;
	}
	/***刷新单元格**/
	final DayCellView refreshCells() {
		DayCellView retval = null;
		this.getWindow().getDecorView().invalidate();
		// A non-zero selectedDate means an explicit date was chosen, so its cell is highlighted.
		boolean goToday=selectedDate.getTimeInMillis()!=0;  //判断是否是跳到本月


		// After paging, the highlight goes to the saved date (the 1st of the new month) unless
		// go-to-today set the selected fields itself.
		if(monthChanged==true){
			goToday=true;
			if(todaySelected==false){
				selectedYear=savedYear;
				selectedMonth=savedMonth;
				selectedDay=savedDay;
			}
		}else{
			selectedYear=selectedDate.get(Calendar.YEAR);
			selectedMonth=selectedDate.get(Calendar.MONTH);
			selectedDay=selectedDate.get(Calendar.DAY_OF_MONTH);
		}

		// Both flags are one-shot and are cleared before the cells are drawn.
		todaySelected=false;
		monthChanged=false;
		cursorCalendar.setTimeInMillis(displayCalendar.getTimeInMillis());
		for ( int i = 0; i < cells.size(); i++) {
			DayCellView uiCell = cells.get(i);
			// Reads the cell's date before the reminder loop changes cursorCalendar's time fields.
			final int year = cursorCalendar.get(Calendar.YEAR);
			final int month = cursorCalendar.get(Calendar.MONTH);
			final int day = cursorCalendar.get(Calendar.DAY_OF_MONTH);
			final int dow = cursorCalendar.get(Calendar.DAY_OF_WEEK);
			uiCell.invalidate();
			final boolean isToday = todayCalendar.get(Calendar.YEAR) == year
					&& todayCalendar.get(Calendar.MONTH) == month
					&& todayCalendar.get(Calendar.DAY_OF_MONTH) == day;
			final boolean weekend = (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY);
			// The day is drawn as special when it falls on a weekend or on 1 January.
			final boolean nominaldate =(month ==Calendar.JANUARY && day== 1) || weekend;
			final boolean isSelected = goToday && this.selectedDay== day && this.selectedMonth == month && this.selectedYear == year;
			uiCell.setSelected(isSelected);
			boolean hasRemind=false;
			// Every reminder is checked against every cell, so the cost grows with cells times
			// reminders; one match is enough to set hasRemind.
			for(int j=0;j<reminds.size();j++){
				currentRemind=reminds.get(j);
				Calendar c= Calendar.getInstance();
				c.setTimeInMillis(currentRemind.getrecorderTime());
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				// Midnight of the reminder's own day, used as the start date for repeating
				// reminders.
				long remindDayStart =c.getTimeInMillis();   //提醒所在日期的零点
				// cursorCalendar is set to midnight so every range below begins at the start of
				// the cell's day.
				cursorCalendar.set(Calendar.MINUTE, 0);
				cursorCalendar.set(Calendar.HOUR_OF_DAY, 0);
				cursorCalendar.set(Calendar.SECOND, 0);
				cursorCalendar.set(Calendar.MILLISECOND, 0);
				//单元格日期的零点
				long cellDayStart=cursorCalendar.getTimeInMillis();
				//一天的时间
				long nextDayStart=cellDayStart+1000*24*3600;
				//一个月
				long oneMonth=0;
				long oneYear=0;
				// The cell's last second, 23:59:59.
				long cellDayEnd=cellDayStart+1000*24*3600-1000;
				// One-time reminder: marked when its time falls from the cell's midnight up to,
				// not including, the next midnight.
				if(currentRemind.getrecorderReCount()==0){  //一次性
					if(cellDayStart<=currentRemind.getrecorderTime()  && nextDayStart>currentRemind.getrecorderTime()){
						hasRemind=true;
					}
					//每天
				}else if(currentRemind.getrecorderReCount()==1 ){
					// Daily reminder: marked on every cell whose last second comes after the
					// reminder time, so from its first day onward.
					if(cellDayEnd>currentRemind.getrecorderTime()){
						hasRemind=true;
					}
					//每周
				}else if(currentRemind.getrecorderReCount()==2 ){
					// Weekly reminder: marked when the cell is on or after the start day and a
					// whole number of weeks from it; for a start on the 3rd, the 17th is 14 days
					// later and matches. Days are rounded, as a clock change makes one 23 or 25 hours.
					if(cellDayStart>=remindDayStart &&  Math.round((cellDayStart-remindDayStart)/(24*3600*1000.0))% 7 ==0 ){
						//证明过了七天
						hasRemind=true;
					}
					//每月
				}else if(currentRemind.getrecorderReCount()==3){
					Calendar cc=Calendar.getInstance();
					cc.setTimeInMillis(currentRemind.getrecorderTime());
					dayOfMonth = cc.get(Calendar.DAY_OF_MONTH);

					cc.set(Calendar.MONTH, displayedMonth);
					cc.set(Calendar.YEAR, displayedYear);
					//取出当前月份是几月
					monthIndex=cursorCalendar.get(Calendar.MONTH)+1;
					yearValue=cursorCalendar.get(Calendar.YEAR);
					if(monthIndex==13){
						monthIndex=1;
					}
					if(monthIndex==1||monthIndex==3||monthIndex==5||monthIndex==7||monthIndex==8||monthIndex==10||monthIndex==12){
						oneMonth=(24*3600)*1000*(31L);
					}else if(monthIndex==2){
						if(yearValue%4==0 && yearValue%100!=0){
							oneMonth=(24*3600)*1000*(29L);
						}else{
							oneMonth=(24*3600)*1000*(28L);
						}
					}else{
						oneMonth=(24*3600)*1000*(30L);
					}
					if(dayOfMonth*24*3600*1000L >  oneMonth){
						if(monthIndex==1||monthIndex==3||monthIndex==5||monthIndex==7||monthIndex==8||monthIndex==10||monthIndex==12){
							oneMonth=(24*3600)*1000*(31L);
						}else if(monthIndex==2){
							if(yearValue%4==0 && yearValue%100!=0){
								oneMonth=(24*3600)*1000*(29L);
							}else{
								oneMonth=(24*3600)*1000*(28L);
							}
						}else{
							oneMonth=(24*3600)*1000*(30L);
						}
						if(cellDayStart>=remindDayStart  && day*24*3600*1000L==oneMonth){
							//证明过了一个月了
							hasRemind=true;
						}
					}else{

						if(monthIndex==1||monthIndex==3||monthIndex==5||monthIndex==7||monthIndex==8||monthIndex==10||monthIndex==12){
							oneMonth=(24*3600)*1000*(31L);
						}else if(monthIndex==2){
							if(yearValue%4==0 && yearValue%100!=0){
								oneMonth=(24*3600)*1000*(29L);
							}else{
								oneMonth=(24*3600)*1000*(28L);
							}
						}else{
							oneMonth=(24*3600)*1000*(30L);
						}
						// A cell is marked when it is on or after the reminder's first day and has
						// the same day of the month as the reminder.
						if(cellDayStart>=remindDayStart  && cursorCalendar.get(Calendar.DAY_OF_MONTH)==dayOfMonth){
							//证明过了一个月了
							hasRemind=true;
						}
					}
					//每年
				}else if(currentRemind.getrecorderReCount()==4 ){

					Calendar cc=Calendar.getInstance();
					cc.setTimeInMillis(currentRemind.getrecorderTime());

					if(yearValue%4==0 && yearValue%100!=0){
						oneYear=(24*3600)*1000*(366L);
					}else{
						oneYear=(24*3600)*1000*(365L);
					}
					// Yearly reminder: marked on cells on or after the start day that share its
					// month and day of the month.
					if(cellDayStart>=remindDayStart && cursorCalendar.get(Calendar.MONTH)== cc.get(Calendar.MONTH)
							&& cursorCalendar.get(Calendar.DAY_OF_MONTH)== cc.get(Calendar.DAY_OF_MONTH)){
						//证明过了一年了
						hasRemind=true;
					}

				}
			}
			// The last cell that matches the selection becomes the return value, so callers can
			// give it focus.
			if (isSelected){
				retval = uiCell;
			}
			uiCell.setCellData(year,month, day, isToday,nominaldate,displayedMonth,hasRemind);
			// Steps one day per cell, so the cells cover consecutive dates from the grid start.
			cursorCalendar.add(Calendar.DATE, 1);
		}
		gridLayout.invalidate();
		updateTitle();
		return retval;
	}
	/*****显示当前的时间****/
	private void updateTitle() {
		// Calendar months are zero-based, so one is added for display.
		int selected_month = selectedMonth+1;
		int show_month=this.displayedMonth;
		String all="";
		String[] months={"January","February","March","April","May","June","July","August","September","October","November","December"};
		// Chinese locales show the full selected date using string resources; other locales show
		// the year and month name of the displayed month.
		if( Locale.getDefault().getCountry().equals("CN")||Locale.getDefault().getCountry().equals("TW")){
			all = new StringBuilder().append(this.selectedYear).append("年").append(selected_month)
					.append(this.getResources().getString(R.string.month)).append(this.selectedDay)
					.append(this.getString(R.string.topri)).toString();
			this.titleView.setText(all);
		} else{
			all= new StringBuilder().append(this.displayedYear).append(" ").append(months[show_month]).toString();
			this.titleView.setText(all);

			// On screens 540 px wide or less the text is made smaller.
			if(this.screenWidth<=540){
				this.titleView.setTextSize(17.5f);
			}
		}
	}
	/** Re-bases the grid on the month of date; start is moved to the new grid start. */
	final void updateGridStart(Calendar date, Calendar start) {
		displayCalendar.setTimeInMillis(date.getTimeInMillis());
		computeGridStart();
		start.setTimeInMillis(displayCalendar.getTimeInMillis());
	}

	/** Redraws the cells; changed tells refreshCells that the shown month was paged. */
	final void refreshCalendar(boolean changed) {
		monthChanged = changed;
		refreshCells();
	}

	final void showPreviousMonth() {
		monthChanged=true;  //月份改变了
		// With keepDayOfMonth set, only the day is changed here, so the month fields set below
		// keep their current values.
		if (this.keepDayOfMonth )
			this.displayCalendar.set(Calendar.DAY_OF_MONTH,
					this.selectedDay);
		else
		{
			// Steps back one month, wrapping January (0) to December (11) of the year before.
			this.displayedMonth--;
			if (this.displayedMonth == -1) {
				this.displayedMonth = 11;
				this.displayedYear--;
			}
			this.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);

		}
		// Clears the selection marker, so refreshCells highlights the saved day instead.
		selectedDate.setTimeInMillis(0); //当前的选择时间为0

		this.displayCalendar.set(Calendar.MONTH,this.displayedMonth);
		this.displayCalendar.set(Calendar.YEAR,this.displayedYear);


		// Saved before computeGridStart rewinds displayCalendar to the grid start, which may be in
		// the previous month.
		this.savedYear=displayCalendar.get(Calendar.YEAR);
		this.savedMonth=displayCalendar.get(Calendar.MONTH);
		this.savedDay=displayCalendar.get(Calendar.DAY_OF_MONTH);


		this.computeGridStart();
		this.gridStart = (Calendar) this.displayCalendar.clone();
		computeGridEnd(this.gridStart);
		this.refreshCells();
	}

	final void showNextMonth() {
		monthChanged=true;
		// Clears the selection marker, as in showPreviousMonth.
		selectedDate.setTimeInMillis(0);
		// Steps forward one month, wrapping December (11) to January (0) of the next year.
		this.displayedMonth++;
		if (this.displayedMonth == 12) {
			this.displayedMonth = 0;
			this.displayedYear++;
		}
		// The day is set to 1 before the month, so a grid start such as the 30th cannot roll past
		// the end of a shorter target month.
		this.displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		this.displayCalendar.set(Calendar.MONTH, this.displayedMonth);
		this.displayCalendar.set(Calendar.YEAR,this.displayedYear);


		this.savedYear=displayCalendar.get(Calendar.YEAR);
		this.savedMonth=displayCalendar.get(Calendar.MONTH);
		this.savedDay=displayCalendar.get(Calendar.DAY_OF_MONTH);

		// The new month's first day is saved above before this call rewinds displayCalendar to the
		// grid start.
		this.computeGridStart();
	    this.gridStart = (Calendar) this.displayCalendar.clone();
		this.computeGridEnd(this.gridStart);
		this.refreshCells();
	}
	/**
	 * Returns a clone moved 41 days ahead, the last day of a six-week span; the calendar passed in
	 * is not changed.
	 */
	private static Calendar computeGridEnd(Calendar gridStart) {
		Calendar retval = (Calendar) gridStart.clone();
		int gridEndOffset = ( 6 * 7 )-1;  //根据周的行算出要偏移的天数是多少
		retval.add(Calendar.DATE, gridEndOffset);
		return retval;
	}
	private static void clearTime(Calendar date)
	{
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Code 10 comes back from the reminder screen started with request 10; the reminders are
		// reloaded so new or removed markers show.
		if (resultCode == 10) {
			reminds=remindStore.queryAll();
			refreshCells();
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
			case R.id.cal_note:
				intent.setClass(this, Notes.class);
				this.startActivity(intent);
				super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.curdate:
				// Go to today: the selection becomes now and the grid is rebuilt around the
				// current month.
				selectedDate.setTimeInMillis(System.currentTimeMillis());
				displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
				displayCalendar.set(Calendar.MONTH, selectedDate.get(Calendar.MONTH));
				displayCalendar.set(Calendar.YEAR,selectedDate.get(Calendar.YEAR));
				resolveDisplayDate();
				// Both flags are set so the following refreshCells keeps the selected fields taken
				// from today and highlights today's cell.
				todaySelected=true;
				selectedMonth=selectedDate.get(Calendar.MONTH);
				selectedYear=selectedDate.get(Calendar.YEAR);
				selectedDay=selectedDate.get(Calendar.DAY_OF_MONTH);
				monthChanged=true;
				refreshCells();
				break;
			case R.id.cal_remind:
				intent.setClass(this, CalRemind.class);

				// Started for a result so that onActivityResult can reload the reminders.
				startActivityForResult(intent, 10);
				AppConfig.remindChanged=true;
				super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.cal_tool:
				intent.setClass(this, ToolBox.class);
				this.startActivity(intent);
				super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.cal_more:
				intent.setClass(this, More.class);
				this.startActivity(intent);
				super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Orientation is read before the cell sizes are worked out further down.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.isPortrait=false;
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.isPortrait=true;
		}
		//屏幕尺寸计算
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		double x = Math.pow(dm.widthPixels,2);
		double y = Math.pow(dm.heightPixels,2);
		// Diagonal pixels divided by pixels per inch; for example, 1080x1920 at density 3 gives
		// about 2203 / 480 ≈ 4.59 inches.
		screenInches = Math.sqrt(x + y) / (160.0 * dm.density);//屏幕尺寸
		//若dpi较低但像素较高，则采用系数修正屏幕尺寸误差
		if(dm.density <= 1.5 && dm.widthPixels >= 800){
			screenInches/= 0.95;
		}
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		AppConfig.densityDpi=displayMetrics.densityDpi;
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.isPortrait=false;
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.isPortrait=true;
		}
		this.reminds=new ArrayList<RemindBean>();
		this.currentRemind= new RemindBean();
		this.remindStore=new RecordDao(this);
		// Reminders must be loaded before the first refreshCells, which walks this list for every
		// cell.
		this.reminds=this.remindStore.queryAll();
		setContentView(R.layout.chinesecal);
		Display display = getWindowManager().getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.headerWidth = screenWidth;
		this.screenHeight = display.getHeight();
		if (this.isPortrait){    //判断是竖屏或横屏的方式
			// One seventh of the width plus 1; for example, 1080 px gives 155 px cells.
			cellWidth = headerWidth / 7 + 1;
			// The height left after 86 dp and one cell-width header row is shared across six rows,
			// minus a 10 px margin.
			this.cellHeight = (this.screenHeight-CalendarUtil.scaleByDpi(86f, AppConfig.densityDpi)-cellWidth)/6 - 10 + 1;
			if(Build.MODEL.substring(0,2).equals("KF")){
				this.cellHeight = (this.screenHeight-CalendarUtil.scaleByDpi(126f, AppConfig.densityDpi)-cellWidth)/6 - 10 + 1;
			}
			// Screens of at least 1080x1800 use a 126 dp reserve and no 10 px margin.
			if (this.screenHeight >= 1800 && this.screenWidth >= 1080 ){
				this.cellHeight = (this.screenHeight-CalendarUtil.scaleByDpi(126f, AppConfig.densityDpi)-cellWidth)/6 + 1;
			}
		}else{
			if (Build.MODEL.substring(0, 2).equals("KF")) {
				cellWidth = (headerWidth - 70) / 7 + 1;
				// In landscape the height comes from the width: 1/24 of it plus 1.
				cellHeight = (headerWidth) / 24 + 1;
			} else {
				cellWidth = headerWidth / 7 + 1;
				cellHeight = (headerWidth) / 24 + 1;
			}
		}
		//单元格布局
		calendarRoot=(RelativeLayout)this.findViewById(R.id.cal);
		// Any earlier views are removed so only the grid built below is shown.
		calendarRoot.removeAllViews();

		RelativeLayout chinesecal=(RelativeLayout)findViewById(R.id.chinesecal);
		// Both layouts send touches to onTouch, which handles swipes.
		calendarRoot.setOnTouchListener(this);
		chinesecal.setOnTouchListener(this);
		//标题
		this.titleView=(TextView)this.findViewById(R.id.Top_Date);
		this.titleView.setOnClickListener(new TitleDatePickerClickListener(this));
		// 设置图标点击事件
		this.noteIcon = (ImageView) this.findViewById(R.id.cal_note);
		this.noteIcon.setOnClickListener(this);
		this.findViewById(R.id.cal_tool).setOnClickListener(this);
		this.findViewById(R.id.cal_remind).setOnClickListener(this);
		this.findViewById(R.id.cal_more).setOnClickListener(this);
		this.findViewById(R.id.curdate).setOnClickListener(this);

		// When returning from another screen, the date saved by openNextScreen is restored;
		// otherwise the selection starts at now.
		if(AppConfig.fromOtherPage==true ){   //使用保存的跳转日期
			selectedDate.setTimeInMillis(System.currentTimeMillis());
			selectedDate.set(Calendar.DAY_OF_MONTH, AppConfig.jumpDay);
			selectedDate.set(Calendar.MONTH, AppConfig.jumpMonth);
			selectedDate.set(Calendar.YEAR,AppConfig.jumpYear);
		}else{
			selectedDate.setTimeInMillis(System.currentTimeMillis());
		}
		// Must run before buildGrid and refreshCells, because those read the grid start and the
		// shown month.
		displayCalendar=resolveDisplayDate();
		calendarRoot.addView(this.buildGrid());  //显示的日历

		refreshCells();
		// The second refresh's return value gives the selected cell, which then takes focus.
		DayCellView selectedCell = refreshCells();

		if (selectedCell != null) {
			selectedCell.requestFocus();
		}
		// Works out, apart from displayCalendar, the Monday-first start of the current month's
		// grid and keeps it in gridStart.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.setFirstDayOfWeek(Calendar.MONDAY);
		int dayOfWeek=c.get(Calendar.DAY_OF_WEEK);
		int daysToSubtract = dayOfWeek - 2;
		if (daysToSubtract < 0)
			daysToSubtract = 6;
		c.add(Calendar.DAY_OF_WEEK, -daysToSubtract);
		gridStart = c;   //记录着当前的开始的时间

		Calendar c1 = Calendar.getInstance();
		c1.set(Calendar.HOUR_OF_DAY, 0);
		c1.set(Calendar.MINUTE,0);
		c1.set(Calendar.SECOND,0);
		c1.setFirstDayOfWeek(Calendar.MONDAY);
		// Replaces todayCalendar with a fresh instance set to today at midnight.
		this.todayCalendar=c1;
		computeGridEnd(this.gridStart);
		// Kept in static fields so they can be read without this activity's resources.
		unPresentMonthColor = getResources().getColor(
				R.color.unPresentMonth_FontColor); // 正常和不是本月的日期内容

		presentMonthColor = getResources().getColor(
				R.color.isPresentMonth_FontColor);

		todayBgColor = getResources().getColor(
				R.color.isToday_BgColor);

		lunarTextColor = getResources().getColor(
				R.color.Calendar_Month);

		this.presentMonthGrayColor = getResources().getColor(
				R.color.isPresentMonth_GRAYColor);
	}
	@Override
	public void onDestroy(){
		super.onDestroy() ;
		// Deletes the Screen_1.png file in the ScreenImage folder of external storage if it
		// exists.
		String rootDir = Environment.getExternalStorageDirectory() + "/" + "ScreenImage";
		String capturePath = new StringBuilder().append(rootDir).append("/Screen_").append("1").append(".png").toString();
		File capturefileobj = new File(capturePath);
		if (capturefileobj.exists()) {
			capturefileobj.delete();
		}
		// Cleared so the next launch starts on today and not on a saved jump date.
		AppConfig.fromOtherPage=false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The first Back press shows a toast; a second press within 2000 ms finishes the
				// activity.
				if ((System.currentTimeMillis()-this.lastBackPressTime) > 2000) {
					Toast t = Toast.makeText(this, R.string.click_back, Toast.LENGTH_SHORT);
					t.show();
					this.lastBackPressTime = System.currentTimeMillis();
				} else {
					finish();
				}
				break;
		}
		// Back is consumed; other keys keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Logs every touch action code with an empty tag.
		Log.e("", event.getAction()+"");

		// 1.按下 0,2移动 1抬起
		if(255!=event.getAction())
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only the horizontal delta is reset here; the vertical delta is reset on
					// ACTION_UP.
					swipeDeltaX = 0;
					AppConfig.isDown=false;
					//开始点的动作
					touchDownY = (int) event.getRawY();
					touchDownX = (int) event.getRawX();
					break;
				case MotionEvent.ACTION_UP:
					//判断是否是其他的界面菜单
					if(swipeDeltaX>0){
						AppConfig.toBestDoor=false;
					}else{
						AppConfig.toBestDoor=true;
					}
					// More than 200 px sideways leaves the calendar; the vertical check below
					// still runs on its own.
					if(swipeDeltaX < -200 || swipeDeltaX  > 200 ) {
						openNextScreen();
					}
					//滑动距离大于150，判断为上下滑动
					if ( this.swipeDeltaY > 150)
					{
						showNextMonth();
					}
					else if ( this.swipeDeltaY < -150 )
						showPreviousMonth();
					// Both deltas are reset so a tap after a swipe does not reuse the old
					// distances.
					this.swipeDeltaY = 0;
					this.swipeDeltaX = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					//重新计算它的偏移量的位置  屏幕的开始的位置
					this.swipeDeltaY = (int)( event.getRawY() - this.touchDownY );
					this.swipeDeltaX = (int)(event.getRawX()-this.touchDownX);
					break;
				default:
					break;
			}
		// Consuming every event keeps the move and up events of a gesture coming to this listener.
		return true;
	}

}
