/*
 * Shows an almanac page for one Gregorian date. From that date it derives sexagenary year, month
 * and day indices, a mansion index built from the branch and the weekday, a twelve-step officer
 * index counted from the month's solar-term day, and a zodiac index, then fills the detail
 * TextViews from parallel string tables. The date lives in the static currentYear, currentMonth
 * and currentDay fields, which onCreate seeds from AppConfig. refreshView renders the first date;
 * previousDay, nextDay and goToToday change the date and call showDate, which repeats the same
 * derivation. The first touch snapshots the details into Screen_1.png and shows it in a zoomable
 * gallery, where swipes flip days or hand the date back to AppConfig and open another calendar.
 * The snapshot is deleted when the preview is hidden and in onDestroy, and shareScreenshot
 * attaches it to a send intent.
 */
package com.renlafen.chinesecal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.image.MyGallery;
import com.renlafen.chinesecal.activity.image.PreviewImageView;
import com.renlafen.chinesecal.activity.more.More;
import com.renlafen.chinesecal.activity.note.Notes;
import com.renlafen.chinesecal.activity.remind.CalRemind;
import com.renlafen.chinesecal.activity.remind.DirectionData;
import com.renlafen.chinesecal.activity.tool.ToolBox;
import com.renlafen.chinesecal.adapter.file_gallery_adapter;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.common.GanzhiDate;
import com.renlafen.chinesecal.util.LunarDate;
import com.renlafen.chinesecal.util.SolarTerms;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as click listener for the navigation and today buttons, and as touch listener
 * for both detailLayout and galleryView. onTouch therefore serves two sources and tells them apart
 * by the gallery's visibility and selected item, not by the view it is given.
 */
public class Bestdoornot extends Activity implements View.OnClickListener, View.OnTouchListener {
    // 当前屏幕尺寸英寸，用于区分平板和手机
    private static double screenInches;

    // 屏幕的宽度和高度
    public static int screenWidth;
    /**
     * Both statics are written in onCreate from the default display's getWidth/getHeight and are
     * public so other classes can read them. The local screenWidth/screenHeight declared later in
     * onCreate shadow them and feed only the diagonal estimate.
     */
    public static int screenHeight;

    // 当前日期的年月日
    public static int currentYear, currentMonth, currentDay;
    // 旋转屏幕标志位（true为纵向，false为横向）
    private boolean portrait = true;
    // 是否闰年的标志位
    private boolean leapYear = false;
    // 首次触摸时截屏的标志位
    private boolean firstLoad = false;
    // 屏幕的高度和宽度（像素）
    private int screenHeightPx = 0, screenWidthPx = 0;
    // "应/不应"界面的布局
    RelativeLayout bestOrNotLayout = null;
    // 详情布局
    private RelativeLayout detailLayout;

    /**
     * Scale listener that is both handed to scaleDetector and attached to detailLayout in
     * onCreate; its behaviour is defined in ScaleGestureHandler, not here.
     */
    private ScaleGestureHandler gestureHelper;
    /**
     * Receives every event onTouch sees while the gallery is not showing a PreviewImageView; pinch
     * zoom on the preview is instead computed by hand in onTouch.
     */
    private ScaleGestureDetector scaleDetector;

    // 截屏图片路径的集合
    private List<String> imagePaths = new ArrayList<String>();
    // 截屏预览的Gallery控件
    private MyGallery galleryView;
    // 截屏预览Gallery控件的适配器
    private file_gallery_adapter galleryAdapter;

    // 详情界面中显示内容的TextView
    private TextView detailTextView, lunarDateView, ganzhiView, yearWuXingView, monthWuXingView, dayWuXingView,
            todayXiuView, todayJianView, pengZuView, baiJiView, zhuShenView, fangWeiView, starDetailView,
            starMeanDetailView, todDetailZuoView, badDetailView, solarDateView;

    // 应用程序中，农历、天干地支、建除十二神、十二星座、二十八星宿等内容的数据集
    private String[] ganzhiDays, naYinNames, pengZuTaboos, baiJiTaboos, xiuAnimals,
            xiuPoems, constellationNames, dayOfficers;

    // 各种天干地支、二十八星宿、星期、星座等序号
    private int unusedIndex = 0, yearIndex, monthIndex, dayIndex, branchIndex, xiuIndex,
            weekdayIndex, zodiacIndex;

    // 干支日期
    private GanzhiDate ganzhiDate;
    // 农历日期
    private LunarDate lunarDate;
    // 当前选中的可缩放截图控件
    private PreviewImageView zoomView;
    // 屏幕滑动手势距离
    private int touchStartY = 0, deltaY = 0, touchStartX = 0, deltaX = 0;

    // 每个日干支对应的诸神方位
    private ArrayList<String[]> dayDescriptions = new ArrayList<String[]>();
    // 当前时间一个月的天数
    private int daysInMonth = 31;
    // 截图预览的缩放比例
    private float scale = 0.0f;

    // 当前语言环境
    private Locale locale = Locale.getDefault();

    // 详情弹出时显示的布局
    LinearLayout tipLayout;

    /**
     * 提示布局是否正在显示
     */
    boolean detailShown = false;

    /**
     * 上一次点击返回键的时间，用来判断是否需要退出界面
     */
    private long lastBackPressTime;
    /**
     * 双指缩放开始时的两点距离和缩放比例
     */
    private float lastDistance, baseScale;

    /**
     * Gets one message after each render: what is 1 after refreshView and 2 after showDate. The
     * BestDayHandler is given this activity when it is constructed.
     */
    private Handler handler = new BestDayHandler(this);
    /**
     * Made clickable again on a touch-down over the preview, on the today button and when back
     * closes the tip layout; its clicks go to clickListener rather than to onClick.
     */
    Button shareButton;

    /**
     * EmailPanelShowListener bound to this activity; onCreate installs it on shareButton only.
     */
    private View.OnClickListener clickListener = new EmailPanelShowListener(this);

    /**
     * 简体转繁体
     */
    private static String toTraditional(String str) {
        // Converts with opencc4j's ZhConverterUtil; callers use it only when the default locale's
        // country is TW, and there they pass every shown string through it, fixed labels included.
        return ZhConverterUtil.toTraditional(str);
    }

    /**
     * 根据当前日期，刷新显示相应的信息
     */
    private void refreshView() {
        // Asks for a redraw of the whole window before the views are refilled from the current
        // date.
        getWindow().getDecorView().invalidate();
        // Starts from the current instant and overwrites year, month and day, so the time of day
        // is kept in the value given to GanzhiDate and LunarDate. currentMonth is 0-based, the
        // same as Calendar.MONTH.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, currentMonth);
        calendar.set(Calendar.YEAR, currentYear);
        calendar.set(Calendar.DAY_OF_MONTH, currentDay);
        // Only the displayed month is 1-based: currentMonth 0 prints as 1, currentMonth 11 as 12.
        int month = currentMonth + 1;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekdayIndex is 0 for Sunday
        // through 6 for Saturday. It is used below as an offset for both the branch index and the
        // mansion index.
        weekdayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        ganzhiDate = new GanzhiDate(calendar.getTimeInMillis());
        lunarDate = new LunarDate(calendar);
        // The new SolarTerms object is not kept; the term days used below are read through the
        // static SolarTerms.getTermDay.
        new SolarTerms();
        // Linear search over the sixty two-character entries. If no entry equals the day pillar
        // string, dayIndex keeps its earlier value, which is the field default 0 before any match.
        for (int i = 0; i < ganzhiDays.length; i++) {// 对照天干地支，获取当前日期的干支序号
            if (ganzhiDays[i].equals(ganzhiDate.getDayGanzhi())) {
                dayIndex = i;
                break;
            }
        }
        // Example: currentYear 2024, currentMonth 1 and currentDay 9 show 2024年2月9日.
        solarDateView.setText(currentYear + "年" + month + "月" + currentDay + "日");
        // Maps the month and day to an index into constellationNames using one fixed cutoff day
        // per month. January tests currentDay >= 20 and gives 0 from then on, 11 before; every
        // other month tests <= its cutoff and gives the previous index up to the cutoff, the next
        // after it. Example: currentMonth 5 with day 21 gives 4, day 22 gives 5.
        if (currentMonth == 0) {
            if (currentDay >= 20) {// 0是水瓶座
                zodiacIndex = 0;
            } else {
                zodiacIndex = 11;// 11是摩羯座
            }
        } else if (currentMonth == 1) {
            if (currentDay <= 18) {
                zodiacIndex = 0;
            } else {
                zodiacIndex = 1;// 1是双鱼座
            }
        } else if (currentMonth == 2) {
            if (currentDay <= 20) {
                zodiacIndex = 1;
            } else {
                zodiacIndex = 2;
            }
        } else if (currentMonth == 3) {
            if (currentDay <= 19) {
                zodiacIndex = 2;
            } else {
                zodiacIndex = 3;
            }
        } else if (currentMonth == 4) {
            if (currentDay <= 20) {
                zodiacIndex = 3;
            } else {
                zodiacIndex = 4;
            }
        } else if (currentMonth == 5) {
            if (currentDay <= 21) {
                zodiacIndex = 4;
            } else {
                zodiacIndex = 5;
            }
        } else if (currentMonth == 6) {
            if (currentDay <= 22) {
                zodiacIndex = 5;
            } else {
                zodiacIndex = 6;
            }
        } else if (currentMonth == 7) {
            if (currentDay <= 22) {
                zodiacIndex = 6;
            } else {
                zodiacIndex = 7;
            }
        } else if (currentMonth == 8) {
            if (currentDay <= 22) {
                zodiacIndex = 7;
            } else {
                zodiacIndex = 8;
            }
        } else if (currentMonth == 9) {
            if (currentDay <= 23) {
                zodiacIndex = 8;
            } else {
                zodiacIndex = 9;
            }
        } else if (currentMonth == 10) {
            if (currentDay <= 22) {
                zodiacIndex = 9;
            } else {
                zodiacIndex = 10;
            }
        } else if (currentMonth == 11) {
            if (currentDay <= 21) {
                zodiacIndex = 10;
            } else {
                zodiacIndex = 11;
            }
        }

        // Same lookup against the year pillar string; yearIndex later selects the year's entry in
        // naYinNames.
        for (int i = 0; i < ganzhiDays.length; i++) {
            // 对照天干地支，获取当前日期的年天干地支序号
            if (ganzhiDays[i].equals(ganzhiDate.getYearGanzhi())) {
                yearIndex = i;
                break;
            }
        }
        // monthIndex selects the month's entry in naYinNames and is not used anywhere else in this
        // method.
        for (int i = 0; i < ganzhiDays.length; i++) {
            // 对照天干地支，获取当前日期的月天干地支序号
            if (ganzhiDays[i].equals(ganzhiDate.getMonthGanzhi())) {
                monthIndex = i;
                break;
            }
        }
        // Repeats the day lookup from the top of the method; ganzhiDate has not changed in
        // between, so dayIndex gets the same value.
        for (int i = 0; i < ganzhiDays.length; i++) {
            // 对照天干地支，获取当前日期的日天干地支序号
            if (ganzhiDays[i].equals(ganzhiDate.getDayGanzhi())) {
                dayIndex = i;
                break;
            }
        }

        // 获取当前日期对应的地支
        if (dayIndex - weekdayIndex < 0) {
            // Steps back weekdayIndex days in the sixty-day cycle and wraps below zero. Example:
            // dayIndex 3 on a Friday (weekdayIndex 5) gives 3 + 60 - 5 = 58; dayIndex 20 on a
            // Friday gives 15. For dayIndex in 0..59 the result stays in 0..59 because
            // weekdayIndex is at most 6.
            branchIndex = dayIndex + 60 - weekdayIndex;
        } else {
            branchIndex = dayIndex - weekdayIndex;
        }
        // 根据地支确定二十八星宿的起始序号
        String branch = ganzhiDays[branchIndex].substring(1, ganzhiDays[branchIndex].length());
        // The four groups list twelve distinct characters, three each, and set the base mansion to
        // 24, 17, 10 or 3. If no group matches, xiuIndex keeps its value from the previous render
        // before the weekday is added.
        if (branch.equals("寅") || branch.equals("午") || branch.equals("戌")) {
            xiuIndex = 24;
        } else if (branch.equals("亥") || branch.equals("卯") || branch.equals("未")) {
            xiuIndex = 17;
        } else if (branch.equals("申") || branch.equals("子") || branch.equals("辰")) {
            xiuIndex = 10;
        } else if (branch.equals("巳") || branch.equals("酉") || branch.equals("丑")) {
            xiuIndex = 3;
        }
        // 加上星期序号得到当日的二十八星宿序号
        xiuIndex = xiuIndex + weekdayIndex;
        // One subtraction of 28 is enough to land in 0..27, because the value before it is at most
        // 27 + 6. Example: base 24 on a Saturday (6) gives 30, wrapped to 2; base 3 on a Wednesday
        // (3) gives 6 unchanged.
        if (xiuIndex >= 28) {
            xiuIndex = xiuIndex - 28;
        }

        // Both strings stay empty only if xiuIndex were outside 0..27.
        String orient = "";
        String animalcurses = "";
        // Splits the 28 mansions into four runs of seven: 0-6 东方, 7-13 北方, 14-20 西方, 21-27 南方.
        // Example: xiuIndex 2 gives 东方 and xiuIndex 21 gives 南方.
        if (xiuIndex >= 0 && xiuIndex <= 6) {
            orient = "东方";
        } else if (xiuIndex >= 7 && xiuIndex <= 13) {
            orient = "北方";
        } else if (xiuIndex >= 14 && xiuIndex <= 20) {
            orient = "西方";
        } else if (xiuIndex >= 21 && xiuIndex <= 27) {
            orient = "南方";
        }
        // The two lists hold fourteen indices each and together cover 0..27 exactly once, so every
        // in-range mansion gets either 吉 or 凶. Example: xiuIndex 2 is only in the second list and
        // gives 凶.
        if (xiuIndex == 0 || xiuIndex == 3 || xiuIndex == 5 || xiuIndex == 6 || xiuIndex == 7 || xiuIndex == 12
                || xiuIndex == 13 || xiuIndex == 15 || xiuIndex == 16 || xiuIndex == 18 || xiuIndex == 20
                || xiuIndex == 21 || xiuIndex == 25 || xiuIndex == 27) {
            animalcurses = "吉";
        } else if (xiuIndex == 1 || xiuIndex == 2 || xiuIndex == 4 || xiuIndex == 8 || xiuIndex == 9
                || xiuIndex == 10 || xiuIndex == 11 || xiuIndex == 14 || xiuIndex == 17 || xiuIndex == 19
                || xiuIndex == 22 || xiuIndex == 23 || xiuIndex == 24 || xiuIndex == 26) {
            animalcurses = "凶";
        }
        // Calendar for the month's solar-term day: year and month are set here, and each month
        // branch below sets the day to that term's day.
        Calendar calendarZhiR = Calendar.getInstance();
        calendarZhiR.set(Calendar.YEAR, currentYear);
        calendarZhiR.set(Calendar.MONTH, currentMonth);
        // chadians ends up in badDetailView and yis in detailTextView; both are picked by the
        // officer that position selects.
        String chadians;
        String yis;
        // position indexes dayOfficers and ends in 0..11; it stays 0 if currentMonth is outside
        // 0..11, since no branch then runs.
        int position = 0;

        // Every month branch follows one pattern with its own term name and offset k: k is 1 for
        // January up to 11 for November and 0 for December. It reads the term day T, takes the
        // branch index b of that day, sets num to 12 - (b - k) when b >= k or to k - b otherwise,
        // then computes position = currentDay - (num + T), plus 1 if currentDay is before T,
        // reduced into 0..11. Example: T 6, b 3 gives num 10 and base 16; currentDay 10 gives -6,
        // which becomes 6.
        if (currentMonth == 0) {// 小寒第一次执日
            // The term day is taken as a day of currentMonth, so calendarZhiR now points at that
            // date in currentYear, keeping today's time of day.
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "XIAOHAN"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // The subtraction only chooses the case; num becomes the value added to T. With b in
            // 0..11, num lands in 1..12, never 0. Example: b 0 gives -1, so num = 1 - 0 = 1; b 1
            // gives 0, so num = 12 - 1 + 1 = 12.
            int num = ganzhiDateZhi.getBranchIndex() - 1;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 1;
            } else {
                num = 1 - ganzhiDateZhi.getBranchIndex();
            }
            // Days before T use currentDay - base + 1 and days on or after T use currentDay -
            // base, so T - 1 and T get the same value. Example with base 16 and T 6: day 5 gives 5
            // - 16 + 1 = -10, and day 6 gives 6 - 16 = -10 as well.
            position = num + SolarTerms.getTermDay(currentYear, "XIAOHAN");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "XIAOHAN")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            // Java's % keeps the sign of the dividend, so -10 % 12 is -10 and adding 12 moves it
            // to 2. Example: -18 % 12 is -6, which also ends at 6; positive values such as 14
            // become 2 directly.
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 1) {// 立春第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "LICHUN"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 2 for February, counted from the LICHUN day. Example: b 5 gives num 12 - 5 + 2
            // = 9; b 0 gives 2 - 0 = 2.
            int num = ganzhiDateZhi.getBranchIndex() - 2;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 2;
            } else {
                num = 2 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "LICHUN");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "LICHUN")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 2) {// 惊蛰第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "JINGZHE"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 3 for March, counted from the JINGZHE day. Example: b 3 gives num 12; b 1 gives
            // 3 - 1 = 2.
            int num = ganzhiDateZhi.getBranchIndex() - 3;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 3;
            } else {
                num = 3 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "JINGZHE");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "JINGZHE")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 3) {// 清明第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "QINGMING"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 4 for April, counted from the QINGMING day. Example: b 6 gives num 12 - 6 + 4 =
            // 10; b 4 gives 12.
            int num = ganzhiDateZhi.getBranchIndex() - 4;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 4;
            } else {
                num = 4 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "QINGMING");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "QINGMING")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 4) {// 立夏第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "LIXIA"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 5 for May, counted from the LIXIA day. Example: b 2 gives num 5 - 2 = 3; b 9
            // gives 12 - 9 + 5 = 8.
            int num = ganzhiDateZhi.getBranchIndex() - 5;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 5;
            } else {
                num = 5 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "LIXIA");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "LIXIA")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 5) {// 芒种第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "MANGZHONG"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 6 for June, counted from the MANGZHONG day. Example: b 6 gives num 12; b 0
            // gives 6.
            int num = ganzhiDateZhi.getBranchIndex() - 6;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 6;
            } else {
                num = 6 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "MANGZHONG");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "MANGZHONG")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 6) {// 小暑第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "XIAOSHU"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 7 for July, counted from the XIAOSHU day. Example: b 8 gives num 12 - 8 + 7 =
            // 11; b 1 gives 7 - 1 = 6.
            int num = ganzhiDateZhi.getBranchIndex() - 7;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 7;
            } else {
                num = 7 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "XIAOSHU");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "XIAOSHU")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 7) {// 立秋第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "LIQIU"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 8 for August, counted from the LIQIU day. Example: b 10 gives num 12 - 10 + 8 =
            // 10; b 3 gives 8 - 3 = 5.
            int num = ganzhiDateZhi.getBranchIndex() - 8;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 8;
            } else {
                num = 8 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "LIQIU");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "LIQIU")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 8) {// 白露第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "BAILU"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 9 for September, counted from the BAILU day. Example: b 11 gives num 12 - 11 +
            // 9 = 10; b 9 gives 12.
            int num = ganzhiDateZhi.getBranchIndex() - 9;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 9;
            } else {
                num = 9 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "BAILU");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "BAILU")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 9) {// 寒露第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "HANLU"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 10 for October, counted from the HANLU day. Example: b 4 gives num 10 - 4 = 6;
            // b 10 gives 12.
            int num = ganzhiDateZhi.getBranchIndex() - 10;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 10;
            } else {
                num = 10 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "HANLU");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "HANLU")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 10) {// 立冬第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "LIDONG"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 11 for November, counted from the LIDONG day. Example: b 11 gives num 12; b 0
            // gives 11 - 0 = 11.
            int num = ganzhiDateZhi.getBranchIndex() - 11;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 11;
            } else {
                num = 11 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "LIDONG");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "LIDONG")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 11) {// 大雪第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "DAXUE"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // k is 0 for December, so for any non-negative b the first case runs and num is 12 -
            // b. Example: b 0 gives 12 and b 4 gives 8; the else case needs a negative branch
            // index.
            int num = ganzhiDateZhi.getBranchIndex();
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex();
            } else {
                num = 0 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "DAXUE");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "DAXUE")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        }
        // dayOfficers holds exactly the twelve characters tested here, in the same order, so with
        // position in 0..11 one branch always matches. The closing else, which leaves both texts
        // empty, is reached only if dayOfficers is changed.
        if (dayOfficers[position].equals("建")) {
            // Each branch assigns a fixed pair of space-separated lists, shown as they are or
            // converted with toTraditional further down.
            yis = "\u4e0a\u5b98\u8d74\u4efb \u4e34\u653f\u4eb2\u6c11 \u5b89\u629a\u8fb9\u5883 \u9009\u5c06\u8bad\u5175 \u51fa\u5e08 \u7948\u798f";
            chadians = "\u5ac1\u5a36 \u5a5a\u59fb \u4fee\u9020\u52a8\u571f \u7834\u571f\u5b89\u846c";
        } else if (dayOfficers[position].equals("除")) {
            yis = "\u89e3\u9664 \u6c90\u6d74 \u6c42\u533b\u7597\u75c5 \u4e0a\u5b98\u8d74\u4efb \u4e34\u653f\u4eb2\u6c11 \u5b89\u629a\u8fb9\u5883 \u9009\u5c06\u8bad\u5175 \u51fa\u5e08 \u5b89\u5b85 \u5ac1\u5a36";
            chadians = "\u767e\u4e8b\u7686\u5b9c";
        } else if (dayOfficers[position].equals("满")) {
            yis = "\u8fdb\u4eba\u53e3 \u88c1\u5236 \u4fee\u9020\u4ed3\u5e93 \u5f00\u5e02 \u7acb\u5238\u4ea4\u6613 \u7eb3\u8d22 \u5f00\u4ed3 \u4fee\u8865";
            chadians = "\u4e0a\u5b98\u8d74\u4efb \u4e34\u653f\u4eb2\u6c11 \u6c42\u533b\u7597\u75c5 \u5a5a\u59fb \u796d\u7940 \u7948\u798f";
        } else if (dayOfficers[position].equals("平")) {
            yis = "\u8865\u57a3 \u4fee\u9020";
            chadians = "\u4e0a\u5b98\u8d74\u4efb \u4e34\u653f\u4eb2\u6c11 \u5a5a\u59fb \u5ac1\u5a36 \u8fdb\u4eba\u53e3 \u642c\u79fb\u5b89\u5e8a \u89e3\u9664 \u6c42\u533b \u4fee\u9020\u52a8\u571f \u4e0a\u6881 \u5f00\u5e02 \u7acb\u5238\u4ea4\u6613 \u5f00\u4ed3 \u5f00\u6e20\u7a7f\u4e95 \u7834\u571f\u5b89\u846c";
        } else if (dayOfficers[position].equals("定")) {
            yis = "\u51a0\u5e26 \u8fd0\u8c0b\u7b97 \u5212\u8ba1\u7b56";
            chadians = "\u6c42\u533b";
        } else if (dayOfficers[position].equals("执")) {
            yis = "\u6355\u6349 \u72e9\u730e \u65b0\u8239\u4e0b\u6c34 \u796d\u793c \u6c42\u55e3";
            chadians = "\u5f00\u5e02 \u4ea4\u6613 \u7eb3\u8d22 \u5efa\u8bbe";
        } else if (dayOfficers[position].equals("破")) {
            yis = "\u6c42\u533b\u7597\u75c5 \u7834\u5c4b\u574f\u57a3 \u79bb\u5a5a \u5206\u5bb6";
            chadians = "\u51fa\u884c \u4e0a\u5b98\u8d74\u4efb \u4e34\u653f\u4eb2\u6c11 \u5a5a\u59fb \u5ac1\u5a36 \u8fdb\u4eba\u53e3 \u642c\u79fb\u5b89\u5e8a \u5f00\u6e20\u7a7f\u4e95 \u8865\u57a3\u585e\u7a74 \u683d\u79cd\u7267\u517b \u7eb3\u755c \u7834\u571f\u5b89\u846c";
        } else if (dayOfficers[position].equals("危")) {
            yis = "\u5b89\u629a\u8fb9\u5883 \u9009\u5c06\u8bad\u5175 \u4f10\u6728 \u72e9\u730e\u6355\u9c7c \u796d\u793c";
            chadians = "\u9020\u846c \u5ac1\u5a36";
        } else if (dayOfficers[position].equals("成")) {
            yis = "\u5165\u5b66 \u5b89\u629a\u8fb9\u5883 \u642c\u79fb \u4fee\u7b51\u5824\u9632 \u5f00\u5e02 \u5a5a\u59fb \u5ac1\u5a36 \u6c42\u533b \u4e0a\u5b98\u8d74\u4efb";
            chadians = "\u767e\u4e8b\u7686\u5b9c";
        } else if (dayOfficers[position].equals("收")) {
            yis = "\u8fdb\u4eba\u53e3 \u7eb3\u8d22 \u6355\u6349 \u7eb3\u755c \u72e9\u730e \u53d6\u9c7c";
            chadians = "\u9009\u5c06\u8bad\u5175 \u51fa\u5e08 \u4e0a\u5b98 \u4eb2\u6c11 \u5a5a\u59fb \u5ac1\u5a36 \u642c\u79fb\u5b89\u5e8a \u89e3\u9664 \u6c42\u533b\u7597\u75c5 \u4fee\u9020\u52a8\u571f \u4e0a\u6881 \u5f00\u5e02 \u4ea4\u6613 \u5f00\u6e20\u7a7f\u4e95 \u4fee\u7f6e\u4ea7\u5ba4 \u7834\u571f\u5b89\u846c";
        } else if (dayOfficers[position].equals("开")) {
            yis = "\u796d\u7940 \u7948\u798f \u6c42\u55e3 \u5165\u5b66 \u4e0a\u5b98\u8d74\u4efb \u4eb2\u6c11 \u642c\u79fb \u89e3\u9664 \u6c42\u533b \u88c1\u5236 \u4fee\u9020\u52a8\u571f \u4e0a\u6881 \u4fee\u7f6e\u4ea7\u5ba4 \u683d\u79cd\u7267\u517b \u4f10\u6728\u72e9\u730e \u6355\u9c7c \u5b89\u846c";
            chadians = "\u5a5a\u59fb \u5ac1\u5a36";
        } else if (dayOfficers[position].equals("闭")) {
            yis = "\u7b51\u5824\u9632 \u8865\u57a3\u585e\u7a74";
            chadians = "\u51fa\u5e08 \u4e0a\u5b98\u8d74\u4efb \u4eb2\u6c11 \u5a5a\u59fb \u5ac1\u5a36 \u8fdb\u4eba\u53e3 \u642c\u79fb\u5b89\u5e8a \u6c42\u533b \u4fee\u9020\u52a8\u571f \u4e0a\u6881 \u5f00\u5e02 \u5f00\u4ed3\u51fa\u8d27";
        } else {
            yis = "";
            chadians = "";
        }
        // Each xiuPoems entry contains three commas, so the split gives four parts, read below as
        // indexes 0 to 3. If the split throws, a log line is written and xiuPoem stays null.
        String[] xiuPoem = null;
        try {// 星宿诗句
            xiuPoem = xiuPoems[xiuIndex].split(",");
        } catch (Exception e) {
            Log.e("", "11111111=" + e.getMessage());
        }
        // 更新数据
        if (locale.getCountry().equals("TW")) {
            lunarDateView.setText(toTraditional(lunarDate.toString()));
            zhuShenView.setText((toTraditional(" 喜神") + toTraditional(" 阳贵") + toTraditional(" 阴贵")
                    + toTraditional(" 福神") + toTraditional(" 财神") + toTraditional(" 五鬼") + toTraditional(" 生门")
                    + toTraditional(" 死门")));
            // dayDescriptions is indexed by dayIndex, so its sixty tables follow the order of
            // ganzhiDays. Each table needs at least eight entries, shown after the eight labels
            // set in zhuShenView.
            String[] strs = dayDescriptions.get(dayIndex);
            fangWeiView.setText(" " + toTraditional(strs[0]) + " " + toTraditional(strs[1]) + " "
                    + toTraditional(strs[2]) + " " + toTraditional(strs[3]) + " " + toTraditional(strs[4]) + " "
                    + toTraditional(strs[5]) + " " + toTraditional(strs[6]) + " " + toTraditional(strs[7]));
            detailTextView.setText(toTraditional(yis));
            badDetailView.setText(toTraditional(chadians));
            ganzhiView.setText(toTraditional(ganzhiDate.getYearGanzhi()) + " 年 "
                    + toTraditional(ganzhiDate.getMonthGanzhi()) + " 月 "
                    + toTraditional(ganzhiDate.getDayGanzhi()) + " 日");
            // naYinNames has sixty entries in identical adjacent pairs, so two consecutive pillars
            // share one text; yearIndex, monthIndex and dayIndex all index it.
            yearWuXingView.setText(toTraditional(naYinNames[yearIndex]));
            monthWuXingView.setText(toTraditional(naYinNames[monthIndex]));
            dayWuXingView.setText(toTraditional(naYinNames[dayIndex]));
            // pengZuTaboos has ten entries and baiJiTaboos twelve, so getStemIndex must return
            // 0..9 and getBranchIndex 0..11 for the shown date.
            pengZuView.setText(toTraditional(pengZuTaboos[ganzhiDate.getStemIndex()]));
            baiJiView.setText(toTraditional(baiJiTaboos[ganzhiDate.getBranchIndex()]));
            // The first two poem parts each get a trailing comma and the last two are joined by
            // one, putting back the commas that split removed.
            starDetailView.setText(toTraditional(xiuPoem[0]) + "," + toTraditional(xiuPoem[1]) + ",");
            starMeanDetailView.setText(toTraditional(xiuPoem[2]) + "," + toTraditional(xiuPoem[3]));
            todDetailZuoView.setText(toTraditional(constellationNames[zodiacIndex]));
            // Shows the direction, the mansion entry and the 吉/凶 mark joined by hyphens. Example:
            // xiuIndex 2 shows 东方, then xiuAnimals[2], then 凶.
            todayXiuView.setText(toTraditional(orient) + "-" + toTraditional(xiuAnimals[xiuIndex]) + "-"
                    + toTraditional(animalcurses));
            // Shows the officer character at position followed by 执位.
            todayJianView.setText(toTraditional(dayOfficers[position]) + toTraditional("执位"));
        } else {
            // Same fills as the TW branch, without conversion, in the same order.
            lunarDateView.setText(lunarDate.toString());
            zhuShenView.setText(" 喜神 阳贵 阴贵 福神 财神 五鬼 生门 死门");
            String[] strs = dayDescriptions.get(dayIndex);
            fangWeiView.setText(" " + strs[0] + " " + strs[1] + " " + strs[2] + " " + strs[3] + " " + strs[4] + " "
                    + strs[5] + " " + strs[6] + " " + strs[7]);
            detailTextView.setText(yis);
            badDetailView.setText(chadians);
            ganzhiView.setText(ganzhiDate.getYearGanzhi() + " 年 " + ganzhiDate.getMonthGanzhi() + " 月 "
                    + ganzhiDate.getDayGanzhi() + " 日");
            yearWuXingView.setText(naYinNames[yearIndex]);
            monthWuXingView.setText(naYinNames[monthIndex]);
            dayWuXingView.setText(naYinNames[dayIndex]);
            pengZuView.setText(pengZuTaboos[ganzhiDate.getStemIndex()]);
            baiJiView.setText(baiJiTaboos[ganzhiDate.getBranchIndex()]);
            starDetailView.setText(xiuPoem[0] + "," + xiuPoem[1] + ",");
            starMeanDetailView.setText(xiuPoem[2] + "," + xiuPoem[3]);
            todDetailZuoView.setText(constellationNames[zodiacIndex]);
            todayXiuView.setText(orient + "-" + xiuAnimals[xiuIndex] + "-" + animalcurses);
            todayJianView.setText(dayOfficers[position] + "执位");
        }
        // A fresh Message with what 1 is queued on handler, which is created during construction
        // on the main thread, so it is handled after this method returns.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     * 以邮件方式发送截屏图片
     */
    static void shareScreenshot(Bestdoornot activity) {
        // Same path that captureScreen writes and that hideScreenShot and onDestroy delete; the
        // attachment exists only between a capture and the next deletion.
        String dirPath = Environment.getExternalStorageDirectory() + "/ScreenImage";
        String fileName = dirPath + "/Screen_1" + ".png";
        // Static, so listeners holding a Bestdoornot can call it; everything is started on the
        // given activity.
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_EMAIL gets a one-element array holding an empty string.
        String[] recipients = {""};
        // The attachment is the file's file:// Uri.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName)));
        // setType replaces the earlier value, so the intent goes out with the MIME type
        // message/rfc822.
        intent.setType("image/*");
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hi!");
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        // startActivity throws ActivityNotFoundException if no installed app handles this
        // ACTION_SEND intent.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which runs further down in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // portrait stays true, its initial value, for any orientation that is neither landscape
        // nor portrait; only portrait mode gets the size adjustments near the end.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait = false;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        }
        // Uses the deprecated Display getWidth/getHeight; the same calls later fill screenWidthPx
        // and screenHeightPx.
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // These locals shadow the static fields of the same name; the pixel counts are used only
        // for the diagonal estimate.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        double developW = Math.pow(screenWidth, 2);
        double developH = Math.pow(screenHeight, 2);
        // Diagonal in inches, taking 160 times density as pixels per inch. Example: 720 x 1280 at
        // density 2.0 gives sqrt(518400 + 1638400) ≈ 1468.6 px, divided by 320 ≈ 4.59.
        screenInches = Math.sqrt(developW + developH) / (160 * dm.density);

        // For low-density wide screens the estimate is enlarged by 1/0.95. Example: 800 x 1280 at
        // density 1.0 gives about 9.43 inches, then about 9.93.
        if (dm.density <= 1.5 && dm.widthPixels >= 800)
            screenInches = screenInches / 0.95;

        if (screenInches > 6) {

        }
        // Must exist before scaleDetector is built and attachTo is called, both further down.
        gestureHelper = new ScaleGestureHandler();
        String day[] = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
        String month[] = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
        // Sixty two-character entries; their positions are the values used for yearIndex,
        // monthIndex, dayIndex and branchIndex, and they line up with naYinNames and
        // dayDescriptions.
        ganzhiDays = new String[]{"\u7532\u5b50", "\u4e59\u4e11", "\u4e19\u5bc5", "\u4e01\u536f", "\u620a\u8fb0",
                "\u5df1\u5df3", "\u5e9a\u5348", "\u8f9b\u672a", "\u58ec\u7533", "\u7678\u9149", "\u7532\u620c",
                "\u4e59\u4ea5", "\u4e19\u5b50", "\u4e01\u4e11", "\u620a\u5bc5", "\u5df1\u536f", "\u5e9a\u8fb0",
                "\u8f9b\u5df3", "\u58ec\u5348", "\u7678\u672a", "\u7532\u7533", "\u4e59\u9149", "\u4e19\u620c",
                "\u4e01\u4ea5", "\u620a\u5b50", "\u5df1\u4e11", "\u5e9a\u5bc5", "\u8f9b\u536f", "\u58ec\u8fb0",
                "\u7678\u5df3", "\u7532\u5348", "\u4e59\u672a", "\u4e19\u7533", "\u4e01\u9149", "\u620a\u620c",
                "\u5df1\u4ea5", "\u5e9a\u5b50", "\u8f9b\u4e11", "\u58ec\u5bc5", "\u7678\u536f", "\u7532\u8fb0",
                "\u4e59\u5df3", "\u4e19\u5348", "\u4e01\u672a", "\u620a\u7533", "\u5df1\u9149", "\u5e9a\u620c",
                "\u8f9b\u4ea5", "\u58ec\u5b50", "\u7678\u4e11", "\u7532\u5bc5", "\u4e59\u536f", "\u4e19\u8fb0",
                "\u4e01\u5df3", "\u620a\u5348", "\u5df1\u672a", "\u5e9a\u7533", "\u8f9b\u9149", "\u58ec\u620c",
                "\u7678\u4ea5"};
        // Twelve officers in the order position counts them; the chains in refreshView and
        // showDate compare against these same characters.
        dayOfficers = new String[]{"建", "除", "满", "平", "定", "执", "破", "危", "成", "收", "开", "闭"};
        // Sixty entries in identical adjacent pairs, aligned index for index with ganzhiDays.
        naYinNames = new String[]{"\u6d77\u4e2d\u91d1", "\u6d77\u4e2d\u91d1", "\u7089\u4e2d\u706b", "\u7089\u4e2d\u706b",
                "\u5927\u6797\u6728", "\u5927\u6797\u6728", "\u8def\u65c1\u571f", "\u8def\u65c1\u571f",
                "\u5251\u950b\u91d1", "\u5251\u950b\u91d1", "\u5c71\u5934\u706b", "\u5c71\u5934\u706b",
                "\u6da7\u4e0b\u6c34", "\u6da7\u4e0b\u6c34", "\u57ce\u5934\u571f", "\u57ce\u5934\u571f",
                "\u767d\u814a\u91d1", "\u767d\u814a\u91d1", "\u6768\u67f3\u6728", "\u6768\u67f3\u6728",
                "\u4e95\u6cc9\u6c34", "\u4e95\u6cc9\u6c34", "\u5c4b\u4e0a\u571f", "\u5c4b\u4e0a\u571f",
                "\u9739\u96f3\u706b", "\u9739\u96f3\u706b", "\u677e\u67cf\u6728", "\u677e\u67cf\u6728",
                "\u957f\u6d41\u6c34", "\u957f\u6d41\u6c34", "\u6c99\u4e2d\u91d1", "\u6c99\u4e2d\u91d1",
                "\u5c71\u4e0b\u706b", "\u5c71\u4e0b\u706b", "\u5e73\u5730\u6728", "\u5e73\u5730\u6728",
                "\u58c1\u4e0a\u571f", "\u58c1\u4e0a\u571f", "\u91d1\u7b94\u91d1", "\u91d1\u7b94\u91d1",
                "\u8986\u706f\u706b", "\u8986\u706f\u706b", "\u5929\u6cb3\u6c34", "\u5929\u6cb3\u6c34",
                "\u5927\u9a7f\u571f", "\u5927\u9a7f\u571f", "\u9497\u948f\u91d1", "\u9497\u948f\u91d1",
                "\u6851\u67d8\u6728", "\u6851\u67d8\u6728", "\u5927\u6eaa\u6c34", "\u5927\u6eaa\u6c34",
                "\u6c99\u4e2d\u571f", "\u6c99\u4e2d\u571f", "\u5929\u4e0a\u706b", "\u5929\u4e0a\u706b",
                "\u77f3\u69b4\u6728", "\u77f3\u69b4\u6728", "\u5927\u6d77\u6c34", "\u5927\u6d77\u6c34"};
        // Ten entries, indexed by ganzhiDate.getStemIndex().
        pengZuTaboos = new String[]{"\u7532\u4e0d\u5f00\u4ed3 \u8d22\u7269\u8017\u6563",
                "\u4e59\u4e0d\u683d\u690d \u5343\u682a\u4e0d\u957f",
                "\u4e19\u4e0d\u4fee\u7076 \u5fc5\u89c1\u707e\u6b83",
                "\u4e01\u4e0d\u5243\u5934 \u5934\u5fc5\u751f\u75ae",
                "\u620a\u4e0d\u53d7\u7530 \u7530\u4e3b\u4e0d\u7965",
                "\u5df1\u4e0d\u7834\u5238 \u4e8c\u6bd4\u5e76\u4ea1",
                "\u5e9a\u4e0d\u7ecf\u7edc \u7ec7\u673a\u865a\u5f20",
                "\u8f9b\u4e0d\u5408\u9171 \u4e3b\u4eba\u4e0d\u5c1d",
                "\u58ec\u4e0d\u6cf1\u6c34 \u66f4\u96be\u63d0\u9632",
                "\u7678\u4e0d\u8bcd\u8bbc \u7406\u5f31\u654c\u5f3a"};
        // Twelve entries, indexed by ganzhiDate.getBranchIndex().
        baiJiTaboos = new String[]{"\u5b50\u4e0d\u95ee\u535c \u81ea\u60f9\u7978\u6b83",
                "\u4e11\u4e0d\u51a0\u5e26 \u4e3b\u4e0d\u8fd8\u4e61",
                "\u5bc5\u4e0d\u796d\u7940 \u795e\u9b3c\u4e0d\u5c1d",
                "\u536f\u4e0d\u7a7f\u4e95 \u6c34\u6cc9\u4e0d\u9999",
                "\u8fb0\u4e0d\u54ed\u6ce3 \u5fc5\u4e3b\u91cd\u4e27",
                "\u5df3\u4e0d\u8fdc\u884c \u8d22\u7269\u4f0f\u85cf",
                "\u5348\u4e0d\u82eb\u76d6 \u5c4b\u4e3b\u66f4\u5f20",
                "\u672a\u4e0d\u670d\u836f \u6bd2\u6c14\u5165\u80a0",
                "\u7533\u4e0d\u5b89\u5e8a \u9b3c\u795f\u5165\u623f",
                "\u9149\u4e0d\u4f1a\u5ba2 \u9189\u5750\u98a0\u72c2",
                "\u620c\u4e0d\u5403\u72ac \u4f5c\u602a\u4e0a\u5e8a",
                "\u4ea5\u4e0d\u5ac1\u5a36 \u4e0d\u5229\u65b0\u90ce"};
        // Twenty-eight entries indexed by xiuIndex, paired with xiuPoems at the same index.
        xiuAnimals = new String[]{"\u89d2\u6728\u86df", "\u4ea2\u91d1\u9f99", "\u6c10\u571f\u8c89", "\u623f\u65e5\u5154",
                "\u5fc3\u6708\u72d0", "\u5c3e\u706b\u864e", "\u7b95\u6c34\u8c79", "\u6597\u6728\u736c",
                "\u725b\u91d1\u725b", "\u5973\u571f\u8760", "\u865a\u65e5\u9f20", "\u5371\u6708\u71d5",
                "\u5ba4\u706b\u732a", "\u58c1\u6c34\u8c90", "\u594e\u6728\u72fc", "\u5a04\u91d1\u72d7",
                "\u80c3\u571f\u96c9", "\u6634\u65e5\u9e21", "\u6bd5\u6708\u4e4c", "\u89dc\u706b\u7334",
                "\u53c2\u6c34\u733f", "\u4e95\u6728\u72b4", "\u9b3c\u91d1\u7f8a", "\u67f3\u571f\u7350",
                "\u661f\u65e5\u9a6c", "\u5f20\u6708\u9e7f", "\u7ffc\u706b\u86c7", "\u8f78\u6c34\u8693"};
        // Twenty-eight entries indexed by xiuIndex. Each must keep exactly three plain commas,
        // because both renderers split on ',' and read parts 0 to 3.
        xiuPoems = new String[]{"\u89d2\u661f\u9020\u4f5c\u4e3b\u8363\u660c,\u6587\u4eba\u53ca\u7b2c\u89c1\u541b\u738b,\u5ac1\u5a36\u5a5a\u59fb\u591a\u8d35\u5b50,\u4fee\u575f\u57cb\u846c\u4e3b\u53cc\u4ea1.",
                "\u4ea2\u661f\u9020\u4f5c\u957f\u623f\u5f53,\u5341\u65e5\u5f53\u4e2d\u5373\u6709\u6b83,\u57cb\u846c\u5a5a\u59fb\u9022\u6b64\u5bbf,\u4e01\u6b87\u5ab3\u5be1\u5b88\u7a7a\u623f.",
                "\u6c0f\u661f\u9020\u4f5c\u4e3b\u906d\u51f6,\u5ac1\u5a36\u5a5a\u59fb\u7978\u51e0\u91cd,\u884c\u8239\u5fc5\u9022\u6c89\u6eba\u5bb3,\u846c\u57cb\u5982\u7528\u5b50\u5b59\u7a77.",
                "\u623f\u661f\u9020\u4f5c\u65fa\u4e01\u8d22,\u5bcc\u8d35\u8363\u534e\u798f\u7984\u6765,\u57cb\u846c\u82e5\u7136\u9022\u6b64\u65e5,\u52a0\u5b98\u8fdb\u7235\u4f4d\u4e09\u53f0.",
                "\u5fc3\u661f\u9020\u4f5c\u5927\u4e3a\u51f6,\u4e8b\u4e8b\u6559\u541b\u6b81\u59cb\u7ec8,\u57cb\u846c\u5a5a\u59fb\u7686\u4e0d\u5229,\u4e09\u5e74\u4e4b\u5185\u7978\u91cd\u91cd.",
                "\u5c3e\u661f\u9020\u4f5c\u5e86\u624d\u4e01,\u5f00\u95e8\u653e\u6c34\u5b50\u5b59\u5174,\u57cb\u846c\u5a5a\u59fb\u4f9d\u6b64\u65e5,\u4ee3\u4ee3\u516c\u4faf\u8fbe\u5e1d\u4eac.",
                "\u7b95\u661f\u9020\u4f5c\u4e3b\u9ad8\u5f3a,\u5f00\u4ed6\u95e8\u524d\u5927\u5409\u660c,\u5ac1\u5a36\u4fee\u575f\u7686\u5409\u5229,\u5e93\u6ee1\u91d1\u94f6\u8c37\u6ee1\u4ed3.",
                "\u6597\u661f\u9020\u4f5c\u6700\u8d22\u4e30,\u4fee\u575f\u57cb\u846c\u5b50\u5b59\u9686,\u5f00\u95e8\u653e\u6c34\u591a\u725b\u9a6c,\u5a5a\u59fb\u5ac1\u5a36\u559c\u4e8b\u91cd.",
                "\u725b\u661f\u9020\u4f5c\u662f\u707e\u5384,\u7530\u8695\u4e0d\u5229\u4e3b\u4eba\u557c,\u5ac1\u5a36\u5f00\u95e8\u91cd\u7978\u81f3,\u732a\u725b\u7f8a\u9a6c\u6599\u60b2\u51c4.",
                "\u5973\u661f\u9020\u4f5c\u635f\u5a07\u5a18,\u5144\u5f1f\u76f8\u6b8b\u4f3c\u864e\u72fc,\u57cb\u846c\u5a5a\u59fb\u9022\u6b64\u5bbf,\u5bb6\u8d22\u8870\u8d25\u590d\u79bb\u4e61.",
                "\u865a\u661f\u9020\u4f5c\u4e3b\u707e\u6b83,\u7537\u5973\u5b64\u7720\u5404\u4e00\u65b9,\u5185\u4e71\u98ce\u58f0\u65e0\u793c\u8282,\u513f\u5b59\u5ab3\u5987\u4f34\u4eba\u5e8a.",
                "\u5371\u661f\u4e0d\u53ef\u9020\u9ad8\u5802,\u57cb\u846c\u4fee\u575f\u89c1\u8840\u5149,\u5f00\u95e8\u653e\u6c34\u906d\u90a2\u6756,\u4e09\u5e74\u4e24\u8f7d\u4e00\u60b2\u4f24.",
                "\u5ba4\u661f\u4fee\u9020\u8fdb\u7530\u725b,\u513f\u5b59\u4e16\u4ee3\u8fdb\u738b\u4faf,\u521b\u4e1a\u5174\u8d22\u5bb6\u5b85\u65fa,\u5f00\u95e8\u653e\u6c34\u5b50\u5b59\u9022.",
                "\u58c1\u661f\u9020\u4f5c\u65e5\u5174\u9686,\u5ac1\u5a36\u5a5a\u59fb\u559c\u5e86\u91cd,\u57cb\u846c\u62db\u624d\u4eba\u53e3\u65fa,\u5f00\u95e8\u653e\u6c34\u5b50\u5b59\u9022.",
                "\u594e\u661f\u9020\u4f5c\u6709\u796f\u7965,\u5bb6\u95e8\u548c\u987a\u5927\u5409\u660c,\u82e5\u662f\u846c\u57cb\u9634\u5352\u6b7b,\u5f00\u95e8\u6050\u53ca\u82e5\u707e\u6b83.",
                "\u5a04\u661f\u4e34\u6302\u5929\u95e8\u5ead,\u5bb6\u5ead\u6dfb\u8d22\u4e8b\u4e8b\u5174,\u5a5a\u59fb\u4ed6\u65e5\u751f\u8d24\u5b50,\u4e16\u4ee3\u76f8\u9022\u7984\u4f4d\u5347.",
                "\u80c3\u661f\u9020\u4f5c\u4e8b\u5982\u4f55,\u5bcc\u8d35\u8363\u534e\u559c\u6c14\u591a,\u57cb\u846c\u52a0\u6c11\u5347\u7235\u4f4d,\u5a5a\u59fb\u7528\u6b64\u5ba4\u5bb6\u548c.",
                "\u6634\u661f\u9020\u4f5c\u8fdb\u7530\u725b,\u57cb\u846c\u5b98\u975e\u52c7\u4e0d\u4f11,\u5f00\u95e8\u4e00\u5b9a\u62db\u707e\u4eba,\u5a5a\u59fb\u5ac1\u5a36\u4e24\u751f\u4f18.",
                "\u6bd5\u661f\u9020\u4f5c\u6bcf\u5149\u524d,\u7530\u8695\u5927\u719f\u6c38\u4e30\u5e74,\u95e8\u6237\u76f8\u9022\u591a\u5409\u5e86,\u5a5a\u59fb\u575f\u846c\u5bff\u7ef5\u7ef5.",
                "\u89dc\u661f\u9020\u4f5c\u53d7\u5b98\u5211,\u57cb\u846c\u4e0d\u4e45\u5c31\u5bb6\u503e,\u5927\u4e27\u51f6\u5146\u7686\u7531\u6b64,\u4ed3\u5e93\u91d1\u94f6\u5c3d\u53bb\u6e05.",
                "\u53c2\u661f\u9020\u4f5c\u65fa\u582a\u5938,\u6587\u661f\u62f1\u7167\u5927\u5149\u534e,\u653e\u6c34\u5f00\u95e8\u7686\u5409\u5146,\u57cb\u846c\u5a5a\u59fb\u4e3b\u7834\u5bb6.",
                "\u4e95\u661f\u9020\u4f5c\u65fa\u7530\u8695,\u91d1\u699c\u540d\u9898\u7b2c\u4e00\u8854,\u57cb\u846c\u987b\u9632\u60ca\u4e27\u6b7b,\u5f00\u95e8\u76f8\u89c1\u6709\u94b1\u7537.",
                "\u9b3c\u661f\u9020\u4f5c\u4ee4\u4eba\u4ea1,\u5802\u524d\u4e0d\u89c1\u4e3b\u4eba\u90ce,\u57cb\u846c\u6b64\u65e5\u5982\u5b98\u7984,\u5a5a\u59fb\u5fc5\u5b9a\u5b88\u7a7a\u623f.",
                "\u67f3\u661f\u9020\u4f5c\u4e3b\u6c11\u975e,\u707e\u6b83\u76d7\u8d3c\u89c1\u5bb6\u5371,\u57cb\u846c\u5a5a\u59fb\u540c\u5efa\u7acb,\u4e09\u5e74\u4e24\u8f7d\u4e00\u4f24\u60b2.",
                "\u661f\u5bbf\u5206\u660e\u597d\u9020\u623f,\u8fdb\u804c\u52a0\u5b98\u8fd1\u5e1d\u738b,\u4e0d\u53ef\u57cb\u846c\u517c\u653e\u6c34,\u5987\u522b\u592b\u541b\u53e6\u5ac1\u90ce.",
                "\u5f20\u661f\u4e4b\u65e5\u9020\u661f\u8f69,\u4e16\u4ee3\u4e3a\u5b98\u8fd1\u5e1d\u524d,\u57cb\u846c\u653e\u6c34\u62db\u8d22\u8d35,\u5a5a\u59fb\u548c\u5408\u798f\u8fde\u7ef5.",
                "\u7ffc\u661f\u6700\u5fcc\u5efa\u9ad8\u5802,\u4e09\u5e74\u4e24\u8f7d\u4e3b\u4eba\u4ea1,\u57cb\u846c\u5a5a\u59fb\u4ff1\u4e0d\u5229,\u5c11\u5973\u8d2a\u82b1\u604b\u5916\u90ce.",
                "\u8f78\u661f\u9020\u4f5c\u4e3b\u5347\u5b98,\u5a5a\u59fb\u540c\u662f\u53d7\u7687\u5c01,\u57cb\u846c\u6587\u661f\u9ad8\u7167\u8000,\u5806\u91d1\u79ef\u7389\u65e5\u5174\u9686."};
        // Twelve entries indexed by zodiacIndex, which the month and day cutoffs always set to
        // 0..11.
        constellationNames = new String[]{"\u6c34\u74f6\u5ea7", "\u53cc\u9c7c\u5ea7", "\u767d\u7f8a\u5ea7",
                "\u91d1\u725b\u5ea7", "\u53cc\u5b50\u5ea7", "\u5de8\u87f9\u5ea7", "\u72ee\u5b50\u5ea7",
                "\u5904\u5973\u5ea7", "\u5929\u79e4\u5ea7", "\u5929\u874e\u5ea7", "\u5c04\u624b\u5ea7",
                "\u6469\u7faf\u5ea7"};
        // The sixty tables are added in order, so dayDescriptions.get(dayIndex) lines up with
        // ganzhiDays; adding, removing or reordering one shifts every later day.
        DirectionData directionData = new DirectionData();
        dayDescriptions.add(directionData.directionTable1);
        dayDescriptions.add(directionData.directionTable2);
        dayDescriptions.add(directionData.directionTable3);
        dayDescriptions.add(directionData.directionTable4);
        dayDescriptions.add(directionData.directionTable5);
        dayDescriptions.add(directionData.directionTable6);
        dayDescriptions.add(directionData.directionTable7);
        dayDescriptions.add(directionData.directionTable8);
        dayDescriptions.add(directionData.directionTable9);
        dayDescriptions.add(directionData.directionTable10);
        dayDescriptions.add(directionData.directionTable11);
        dayDescriptions.add(directionData.directionTable12);
        dayDescriptions.add(directionData.directionTable13);
        dayDescriptions.add(directionData.directionTable14);
        dayDescriptions.add(directionData.directionTable15);
        dayDescriptions.add(directionData.directionTable16);
        dayDescriptions.add(directionData.directionTable17);
        dayDescriptions.add(directionData.directionTable18);
        dayDescriptions.add(directionData.directionTable19);
        dayDescriptions.add(directionData.directionTable20);
        dayDescriptions.add(directionData.directionTable21);
        dayDescriptions.add(directionData.directionTable22);
        dayDescriptions.add(directionData.directionTable23);
        dayDescriptions.add(directionData.directionTable24);
        dayDescriptions.add(directionData.directionTable25);
        dayDescriptions.add(directionData.directionTable26);
        dayDescriptions.add(directionData.directionTable27);
        dayDescriptions.add(directionData.directionTable28);
        dayDescriptions.add(directionData.directionTable29);
        dayDescriptions.add(directionData.directionTable30);
        dayDescriptions.add(directionData.directionTable31);
        dayDescriptions.add(directionData.directionTable32);
        dayDescriptions.add(directionData.directionTable33);
        dayDescriptions.add(directionData.directionTable34);
        dayDescriptions.add(directionData.directionTable35);
        dayDescriptions.add(directionData.directionTable36);
        dayDescriptions.add(directionData.directionTable37);
        dayDescriptions.add(directionData.directionTable38);
        dayDescriptions.add(directionData.directionTable39);
        dayDescriptions.add(directionData.directionTable40);
        dayDescriptions.add(directionData.directionTable41);
        dayDescriptions.add(directionData.directionTable42);
        dayDescriptions.add(directionData.directionTable43);
        dayDescriptions.add(directionData.directionTable44);
        dayDescriptions.add(directionData.directionTable45);
        dayDescriptions.add(directionData.directionTable46);
        dayDescriptions.add(directionData.directionTable47);
        dayDescriptions.add(directionData.directionTable48);
        dayDescriptions.add(directionData.directionTable49);
        dayDescriptions.add(directionData.directionTable50);
        dayDescriptions.add(directionData.directionTable51);
        dayDescriptions.add(directionData.directionTable52);
        dayDescriptions.add(directionData.directionTable53);
        dayDescriptions.add(directionData.directionTable54);
        dayDescriptions.add(directionData.directionTable55);
        dayDescriptions.add(directionData.directionTable56);
        dayDescriptions.add(directionData.directionTable57);
        dayDescriptions.add(directionData.directionTable58);
        dayDescriptions.add(directionData.directionTable59);
        dayDescriptions.add(directionData.directionTable60);

        // The starting date is whatever AppConfig's jump fields hold, with a 0-based month;
        // switchActivity writes these same fields before leaving.
        currentDay = AppConfig.jumpDay;
        currentMonth = AppConfig.jumpMonth;
        currentYear = AppConfig.jumpYear;
        // Gregorian leap rule: 2024 and 2000 are leap years, 1900 and 2023 are not.
        if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0) {
            leapYear = true;
        } else {
            leapYear = false;
        }
        // daysInMonth must match the current month because nextDay compares currentDay with it.
        // Example: currentMonth 1 in 2024 gives 29, in 2023 gives 28.
        if (currentMonth == 0 || currentMonth == 2 || currentMonth == 4 || currentMonth == 6 || currentMonth == 7 ||
                currentMonth == 9 || currentMonth == 11) {
            daysInMonth = 31;
        } else if (currentMonth == 3 || currentMonth == 5 || currentMonth == 8 || currentMonth == 10) {
            daysInMonth = 30;
        } else {
            if (leapYear) {
                daysInMonth = 29;
            } else {
                daysInMonth = 28;
            }
        }
        // Arms a one-time capture: the first ACTION_DOWN that reaches the non-gallery branch of
        // onTouch takes the screenshot and clears this flag.
        firstLoad = true;
        // These pixel sizes go to the gallery adapter and to the portrait size checks below.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidthPx = display.getWidth();
        screenHeightPx = display.getHeight();
        // Every findViewById call must come after this; refreshView at the end also needs every
        // TextView field assigned.
        setContentView(R.layout.best_or_notdo);
        detailTextView = (TextView) findViewById(R.id.bestdetail);
        bestOrNotLayout = (RelativeLayout) findViewById(R.id.beseorbad);
        detailLayout = (RelativeLayout) findViewById(R.id.detaillayout);
        // Touches on the details reach onTouch; the layout is made visible because captureScreen
        // hides it later.
        detailLayout.setOnTouchListener(this);
        detailLayout.setVisibility(View.VISIBLE);
        // Built only after gestureHelper exists; onTouch feeds it only in the non-gallery branch.
        scaleDetector = new ScaleGestureDetector(Bestdoornot.this, gestureHelper);
        gestureHelper.attachTo(detailLayout, Bestdoornot.this);

        // The gallery starts hidden and already lists Screen_1.png before that file exists;
        // captureScreen writes it and calls notifyDataSetChanged before showing the gallery.
        galleryView = (MyGallery) findViewById(R.id.best_gallery);
        galleryView.setOnTouchListener(this);
        galleryView.setVerticalFadingEdgeEnabled(false);
        galleryView.setHorizontalFadingEdgeEnabled(false);
        // clear() then add() leaves exactly one path, so setSelection(0) selects the only item.
        imagePaths.clear();
        imagePaths.add(Environment.getExternalStorageDirectory() + "/ScreenImage/Screen_1.png");
        galleryAdapter = new file_gallery_adapter(this, imagePaths, "", screenWidthPx, screenHeightPx);
        galleryView.setAdapter(galleryAdapter);
        galleryView.setSelection(0);
        galleryView.setVisibility(View.GONE);

        // These five views route to onClick, which switches on their ids; R.id.curdate jumps to
        // today.
        findViewById(R.id.cal_note).setOnClickListener(this);
        findViewById(R.id.cal_tool).setOnClickListener(this);
        findViewById(R.id.cal_remind).setOnClickListener(this);
        findViewById(R.id.cal_more).setOnClickListener(this);
        findViewById(R.id.curdate).setOnClickListener(this);

        detailTextView = (TextView) findViewById(R.id.bestdetail);
        lunarDateView = (TextView) findViewById(R.id.lunardate);
        ganzhiView = (TextView) findViewById(R.id.lunarganzhi);
        yearWuXingView = (TextView) findViewById(R.id.wuxingdetailyear);
        monthWuXingView = (TextView) findViewById(R.id.wuxingdetailmonth);
        dayWuXingView = (TextView) findViewById(R.id.wuxingdetailday);
        pengZuView = (TextView) findViewById(R.id.pengzudetail);
        baiJiView = (TextView) findViewById(R.id.baijidetail);
        zhuShenView = (TextView) findViewById(R.id.zhushendetail);
        fangWeiView = (TextView) findViewById(R.id.fangweidetail);
        starDetailView = (TextView) findViewById(R.id.xingxiudetail);
        starMeanDetailView = (TextView) findViewById(R.id.xingmeandetail);
        todDetailZuoView = (TextView) findViewById(R.id.toddetailzuo);
        todayXiuView = (TextView) findViewById(R.id.toddetailxiu);
        todayJianView = (TextView) findViewById(R.id.toddetailjian);
        badDetailView = (TextView) findViewById(R.id.baddetail);
        solarDateView = (TextView) findViewById(R.id.yangdate);

        TextView baddoView = (TextView) findViewById(R.id.baddo);
        TextView wutextView = (TextView) findViewById(R.id.wutext);
        TextView xingtextView = (TextView) findViewById(R.id.xingtext);

        TextView wuxingyearView = (TextView) findViewById(R.id.wuxingyear);
        TextView wuxingmonthView = (TextView) findViewById(R.id.wuxingmonth);
        TextView wuxingdayView = (TextView) findViewById(R.id.wuxingday);
        TextView bestdoView = (TextView) findViewById(R.id.bestdo);
        TextView todayjianView = (TextView) findViewById(R.id.todayjian);
        TextView todayxiuView = (TextView) findViewById(R.id.todayxiu);
        TextView todayzuoView = (TextView) findViewById(R.id.todayzuo);
        TextView pengzutextView = (TextView) findViewById(R.id.pengzutext);
        TextView baijitextView = (TextView) findViewById(R.id.baijitext);
        TextView zhushentextView = (TextView) findViewById(R.id.zhushentext);
        TextView fangweitextView = (TextView) findViewById(R.id.fangweitext);
        TextView xingxiutextView = (TextView) findViewById(R.id.xingxiutext);
        TextView xingmeantextView = (TextView) findViewById(R.id.xingmeantext);
        shareButton = (Button) findViewById(R.id.send);
        // Sharing goes through clickListener rather than this activity's onClick.
        shareButton.setOnClickListener(clickListener);

        View xingxiuxiaxianView = findViewById(R.id.xingxiuxiaxian);
        // Portrait only. Up to 540 x 960 px hides xingxiuxiaxian; up to 800 x 1280 px and over 6
        // inches moves blocks and sets text to 17 sp with 22 sp date headers; at least 1080 x 1800
        // px sets 13 sp with 17 sp headers. Other sizes, and landscape, keep the layout's own
        // values.
        if (portrait) {
            if (screenHeightPx <= 960 && screenWidthPx <= 540) {
                xingxiuxiaxianView.setVisibility(View.GONE);
            } else if (screenHeightPx <= 1280 && screenWidthPx <= 800 && screenInches > 6) {
                RelativeLayout.LayoutParams detailYearParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Top margin is one twelfth of the screen height with integer division, e.g. 1280
                // / 12 = 106 px; the left margin is 30 passed through CalendarUtil.scaleByDpi.
                detailYearParams.topMargin = screenHeightPx / 12;
                detailYearParams.leftMargin = CalendarUtil.scaleByDpi(30, AppConfig.densityDpi);

                RelativeLayout.LayoutParams wuxingParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Places the wuxing block below detailyear with 15 px margins above and below.
                wuxingParams.addRule(RelativeLayout.BELOW, R.id.detailyear);
                wuxingParams.bottomMargin = 15;
                wuxingParams.topMargin = 15;

                LinearLayout.LayoutParams xingzuoParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // xingzuo is centred with weight 1 in its parent and, further down, switched to a
                // vertical orientation.
                xingzuoParams.gravity = Gravity.CENTER;
                xingzuoParams.weight = 1;
                xingzuoParams.topMargin = 10;

                // This local detailLayout shadows the field of the same name; only detailyear gets
                // new params and the field still points at detaillayout.
                RelativeLayout detailLayout = (RelativeLayout) findViewById(R.id.detailyear);
                detailLayout.setLayoutParams(detailYearParams);

                RelativeLayout wuxingLayout = (RelativeLayout) findViewById(R.id.wuxing);
                wuxingLayout.setLayoutParams(wuxingParams);

                LinearLayout xingzuoLayout = (LinearLayout) findViewById(R.id.xingzuo);
                xingzuoLayout.setOrientation(LinearLayout.VERTICAL);
                xingzuoLayout.setLayoutParams(xingzuoParams);

                // setTextSize(float) takes scaled-pixel units, so 17 here grows further with the
                // user's font scale.
                baddoView.setTextSize(17);
                badDetailView.setTextSize(17);
                detailTextView.setTextSize(17);
                todDetailZuoView.setTextSize(17);
                todayJianView.setTextSize(17);
                starMeanDetailView.setTextSize(17);
                starDetailView.setTextSize(17);
                zhuShenView.setTextSize(17);
                baiJiView.setTextSize(17);
                pengZuView.setTextSize(17);
                todayXiuView.setTextSize(17);
                lunarDateView.setTextSize(22);
                ganzhiView.setTextSize(22);
                yearWuXingView.setTextSize(17);
                monthWuXingView.setTextSize(17);
                dayWuXingView.setTextSize(17);
                xingtextView.setTextSize(17);
                wutextView.setTextSize(17);
                wuxingyearView.setTextSize(17);
                wuxingmonthView.setTextSize(17);
                wuxingdayView.setTextSize(17);
                bestdoView.setTextSize(17);
                fangWeiView.setTextSize(17);
                todayjianView.setTextSize(17);
                todayzuoView.setTextSize(17);
                todayxiuView.setTextSize(17);
                pengzutextView.setTextSize(17);
                baijitextView.setTextSize(17);
                zhushentextView.setTextSize(17);
                fangweitextView.setTextSize(17);
                xingxiutextView.setTextSize(17);
                xingmeantextView.setTextSize(17);

            } else if (screenHeightPx >= 1800 && screenWidthPx >= 1080) {
                // Large screens get smaller text: 13 sp for labels and values, 17 sp for
                // lunarDateView and ganzhiView.
                baddoView.setTextSize(13);
                badDetailView.setTextSize(13);
                detailTextView.setTextSize(13);
                todDetailZuoView.setTextSize(13);
                todayJianView.setTextSize(13);
                starMeanDetailView.setTextSize(13);
                starDetailView.setTextSize(13);
                zhuShenView.setTextSize(13);
                baiJiView.setTextSize(13);
                pengZuView.setTextSize(13);
                todayXiuView.setTextSize(13);
                lunarDateView.setTextSize(17);
                ganzhiView.setTextSize(17);
                yearWuXingView.setTextSize(13);
                monthWuXingView.setTextSize(13);
                dayWuXingView.setTextSize(13);
                xingtextView.setTextSize(13);
                wutextView.setTextSize(13);
                wuxingyearView.setTextSize(13);
                wuxingmonthView.setTextSize(13);
                wuxingdayView.setTextSize(13);
                bestdoView.setTextSize(13);
                fangWeiView.setTextSize(13);
                todayjianView.setTextSize(13);
                todayzuoView.setTextSize(13);
                todayxiuView.setTextSize(13);
                pengzutextView.setTextSize(13);
                baijitextView.setTextSize(13);
                zhushentextView.setTextSize(13);
                fangweitextView.setTextSize(13);
                xingxiutextView.setTextSize(13);
                xingmeantextView.setTextSize(13);

            }
        }
        // Tapping the solar date opens a picker through DatePickerOpenListener bound to this
        // activity.
        solarDateView.setOnClickListener(new DatePickerOpenListener(Bestdoornot.this));
        // The first render runs last, after every view and data table above is in place.
        refreshView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the capture file if present; the boolean result of delete is ignored.
        String path = Environment.getExternalStorageDirectory() + "/ScreenImage/Screen_1.png";
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        // Clears the flag that switchActivity sets to true before leaving.
        AppConfig.fromOtherPage = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailShown) {// 如果当前详情正在浏览，则关闭之
                // tipLayout is never assigned in this class, so whatever sets detailShown to true
                // must also have set tipLayout.
                tipLayout.setVisibility(View.GONE);

                shareButton.setClickable(true);
                detailShown = false;
                return true;
            }

            // lastBackPressTime starts at 0, so the first press always shows the toast. Example:
            // toast at 10000 ms, a press at 11500 ms finishes; a press at 12500 ms instead shows
            // the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {// 2秒内再次按回退键退出界面
                Toast.makeText(this, R.string.click_back, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
        // Back is consumed; other keys keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 处理截图预览的缩放以及滑动翻日、切换界面
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stays false in the gallery branch so the gallery's own touch handling also runs; the
        // other branch sets it true and consumes the event.
        boolean arg = false;
        // The branch is chosen by whether the gallery is visible and its selected item is a
        // PreviewImageView, not by the view v that the event came from.
        View zoomImageViewLayout = galleryView.getSelectedView();
        if (galleryView.getVisibility() == View.VISIBLE && zoomImageViewLayout instanceof PreviewImageView) {// gallery中的截图控件
            // zoomView is taken again on every event, so pinch and scale checks always target the
            // currently selected preview.
            zoomView = (PreviewImageView) zoomImageViewLayout;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture on the preview re-enables sharing and closes the tip layout if
                    // it is open.
                    shareButton.setClickable(true);
                    if (detailShown) {
                        tipLayout.setVisibility(View.GONE);
                        detailShown = false;
                    }
                    // getRawX/getRawY are screen coordinates, so the deltas measure finger travel
                    // across the screen no matter which view reports it.
                    touchStartY = (int) event.getRawY();
                    AppConfig.multiTouch = false;
                    touchStartY = (int) event.getRawY();
                    touchStartX = (int) event.getRawX();
                    // Resetting lastDistance makes the first two-finger MOVE record the starting
                    // spread; baseScale is the zoom at touch-down, so each pinch scales relative
                    // to it.
                    lastDistance = 0.0f;
                    baseScale = zoomView.getScale();
                    break;
                case MotionEvent.ACTION_UP:
                    // A deltaX of 0, as after a tap, counts as a left slide.
                    if (deltaX > 0) {// 记录横向滑动方向
                        AppConfig.slideToLeft = false;
                    } else {
                        AppConfig.slideToLeft = true;

                    }
                    // Above 1.3x zoom a swipe needs more than 600 px on either axis; otherwise 250
                    // px sideways or 150 px vertically suffices. The horizontal and vertical
                    // checks are separate, so a diagonal swipe past both thresholds switches
                    // activity and also changes the day.
                    if (zoomView.getScale() > 1.3) {// 放大状态下需要更长的滑动距离
                        // Both directions call the same switchActivity; the direction travels in
                        // AppConfig.slideToLeft, set just above. Example: deltaX 700 at zoom 2.0
                        // sets slideToLeft false and opens MainActivity.
                        if (deltaX > 600) {// 切换至其他日历
                            hideScreenShot();// 隐藏截屏
                            switchActivity();

                        } else if (deltaX < -600) {
                            hideScreenShot();// 隐藏截屏
                            switchActivity();

                        }
                        // A positive deltaY is a downward drag and moves forward one day; at this
                        // zoom the threshold is 600 px either way.
                        if (deltaY > 600) {// 向后翻一天
                            nextDay();
                        } else if (deltaY < -600) {
                            previousDay();
                        }
                    } else {
                        if (deltaX > 250 || deltaX < -250) {// 切换至其他日历
                            hideScreenShot();// 隐藏截屏
                            switchActivity();

                        }
                        // Example at zoom 1.0: deltaY 200 calls nextDay, deltaY -100 does nothing.
                        if (deltaY > 150) {// 向后翻一天
                            nextDay();
                        } else if (deltaY < -150) {// 向前翻一天
                            previousDay();
                        }
                    }
                    // Deltas are cleared so that a tap with no MOVE does not replay the previous
                    // swipe; only MOVE sets them.
                    deltaY = 0;
                    deltaX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:

                    deltaY = (int) (event.getRawY() - touchStartY);
                    deltaX = (int) (event.getRawX() - touchStartX);
                    // Pinch zoom on the preview is computed here, not by scaleDetector, and only
                    // while exactly two pointers are down.
                    if (event.getPointerCount() == 2) {
                        AppConfig.multiTouch = true;
                        float x = event.getX(0) - event.getX(1);
                        float y = event.getY(0) - event.getY(1);
                        // x and y are the signed offsets of pointer 0 from pointer 1, and value is
                        // the distance between them.
                        float value = (float) Math.sqrt(x * x + y * y);// 计算二点距离
                        // The first two-finger MOVE of a gesture only records the spread; zooming
                        // starts with the next one.
                        if (lastDistance == 0f) {
                            lastDistance = value;
                        } else {
                            // Example: lastDistance 200 px, current spread 300 px and baseScale
                            // 1.0 give zoom 1.5. The focus x + getX(1) equals getX(0), so the zoom
                            // centres on the first pointer.
                            float scaleX = value / lastDistance;// 后面的距离除以初始距离得到增长率
                            zoomView.zoomTo(baseScale * scaleX, x + event.getX(1), y + event.getY(1));
                            // scale keeps the last zoom requested; the UP branch reads
                            // zoomView.getScale() instead.
                            scale = baseScale * scaleX;
                            Log.e("", "sacle" + scale);
                        }
                    }
                    break;
            }
        } else {
            // Every event in this branch goes to scaleDetector first, whatever its action.
            scaleDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The first touch-down swaps the details for the screenshot gallery; while the
                    // gallery stays visible with a preview selected, later touches use the other
                    // branch.
                    if (firstLoad) {
                        captureScreen();
                        firstLoad = false;
                    }
                    // Cleared at each touch-down; nothing in this branch sets AppConfig.multiTouch
                    // to true.
                    AppConfig.multiTouch = false;
                    touchStartY = (int) event.getRawY();
                    touchStartX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_UP:
                    if (deltaX > 0) { // 记录横向滑动方向
                        AppConfig.slideToLeft = false;
                    } else {
                        AppConfig.slideToLeft = true;

                    }
                    // Only horizontal swipes act here, and vertical movement is ignored. Example:
                    // deltaX -300 sets slideToLeft true and opens Constellationa.
                    if (deltaX > 250 || deltaX < -250) {// 切换至其他日历
                        hideScreenShot();// 隐藏截屏
                        switchActivity();
                    }
                    deltaY = 0;
                    deltaX = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaY = (int) (event.getRawY() - touchStartY);
                    deltaX = (int) (event.getRawX() - touchStartX);
                    break;
            }
            // Returning true consumes the event, which also keeps the rest of this gesture coming
            // to this listener.
            arg = true;
        }
        return arg;

    }

    /**
     * 向前翻一天
     */
    private void previousDay() {
        // Within a month only the day changes; daysInMonth keeps the value showDate last set.
        if (currentDay > 1) {
            currentDay = currentDay - 1;

        } else {// 翻到上个月的最后一天
            // On day 1 the month steps back, wrapping January to December of the previous year,
            // and the day becomes that month's last day. Example: 1 March 2024 becomes 29 February
            // 2024; 1 January 2024 becomes 31 December 2023.
            currentMonth = currentMonth - 1;
            if (currentMonth < 0) {// 年份递减
                currentYear = currentYear - 1;
                currentMonth = 11;

            }
            if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0) {
                leapYear = true;
            } else {
                leapYear = false;
            }
            if (currentMonth == 0 || currentMonth == 2 || currentMonth == 4 ||
                    currentMonth == 6 || currentMonth == 7 || currentMonth == 9 || currentMonth == 11) {
                daysInMonth = 31;
            } else if (currentMonth == 3 || currentMonth == 5 || currentMonth == 8 || currentMonth == 10) {
                daysInMonth = 30;
            } else {
                if (leapYear) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
            }
            currentDay = daysInMonth;
        }
        // showDate then recomputes daysInMonth with getActualMaximum, replacing the value set
        // above.
        showDate(currentYear, currentMonth, currentDay);
    }

    /**
     * 向后翻一天
     */
    private void nextDay() {
        // Relies on daysInMonth matching currentMonth, which onCreate and showDate keep true.
        // Example: 28 February 2023 has daysInMonth 28, so it rolls to 1 March.
        if (currentDay < daysInMonth) {// 同一个月，天数递增
            currentDay = currentDay + 1;
        } else {
            // Example: 31 December 2023 becomes 1 January 2024, and the leap check then runs for
            // 2024.
            currentMonth = currentMonth + 1;
            currentDay = 1;
            if (currentMonth > 11) {// 年份递增
                currentYear = currentYear + 1;
                currentMonth = 0;
            }
            if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0) {
                leapYear = true;
            } else {
                leapYear = false;
            }
            if (currentMonth == 0 || currentMonth == 2 || currentMonth == 4 ||
                    currentMonth == 6 || currentMonth == 7 || currentMonth == 9 || currentMonth == 11) {
                daysInMonth = 31;
            } else if (currentMonth == 3 || currentMonth == 5 || currentMonth == 8 || currentMonth == 10) {
                daysInMonth = 30;
            } else {
                if (leapYear) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
            }
        }
        showDate(currentYear, currentMonth, currentDay);
    }

    /**
     * 隐藏截屏预览并删除截屏文件
     */
    private void hideScreenShot() {
        // Reverses captureScreen's swap: gallery hidden, details shown. firstLoad is not set
        // again, and onTouch captures only while it is true, which this class sets only in
        // onCreate.
        galleryView.setVisibility(View.GONE);
        detailLayout.clearAnimation();// 清除动画
        detailLayout.setVisibility(View.VISIBLE);

        // Same path that captureScreen writes; after this, shareScreenshot points at a missing
        // file until a new capture.
        String path = Environment.getExternalStorageDirectory() + "/ScreenImage/Screen_1.png";
        File file = new File(path);
        // File.delete reports failure by returning false; the catch covers exceptions such as a
        // SecurityException.
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            Log.e("", "" + e.getMessage());
        }

    }

    /**
     * 根据指定的日期，刷新显示相应的信息
     */
    final void showDate(int year, int month, int day) {
        // Every date change leaves screenshot mode first, so the preview never shows a day other
        // than the one the details show.
        hideScreenShot();

        // The calendar is built from the parameters, but the display text, zodiac and officer
        // steps below read currentYear, currentMonth and currentDay. previousDay, nextDay and
        // goToToday pass those same fields; any other caller must set them first for both to
        // agree.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // daysInMonth becomes the real length of the shown month, e.g. 29 for February 2024, which
        // nextDay relies on.
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The month parameter is reused to hold the 1-based display month, taken from
        // currentMonth.
        month = currentMonth + 1;
        solarDateView.setText(currentYear + "年" + month + "月" + currentDay + "日");

        weekdayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // GanzhiDate and LunarDate are rebuilt from the parameter date; every index below depends
        // on them.
        ganzhiDate = new GanzhiDate(calendar.getTimeInMillis());
        lunarDate = new LunarDate(calendar);
        // This instance is not used; the term days below are read through the static getTermDay.
        SolarTerms solarTerms = new SolarTerms();
        for (int i = 0; i < ganzhiDays.length; i++) {// 对照天干地支，获取当前日期的干支序号
            if (ganzhiDays[i].equals(ganzhiDate.getDayGanzhi())) {
                dayIndex = i;
                break;
            }
        }
        // Same cutoff table as in refreshView, so a change must be made in both places.
        if (currentMonth == 0) {
            if (currentDay >= 20) {// 0是水瓶座
                zodiacIndex = 0;
            } else {
                zodiacIndex = 11;// 11是摩羯座
            }
        } else if (currentMonth == 1) {
            if (currentDay <= 18) {
                zodiacIndex = 0;
            } else {
                zodiacIndex = 1;// 1是双鱼座
            }
        } else if (currentMonth == 2) {
            if (currentDay <= 20) {
                zodiacIndex = 1;
            } else {
                zodiacIndex = 2;
            }
        } else if (currentMonth == 3) {
            if (currentDay <= 19) {
                zodiacIndex = 2;
            } else {
                zodiacIndex = 3;
            }

        } else if (currentMonth == 4) {
            if (currentDay <= 20) {
                zodiacIndex = 3;
            } else {
                zodiacIndex = 4;
            }

        } else if (currentMonth == 5) {
            if (currentDay <= 21) {
                zodiacIndex = 4;
            } else {
                zodiacIndex = 5;
            }
        } else if (currentMonth == 6) {
            if (currentDay <= 22) {
                zodiacIndex = 5;
            } else {
                zodiacIndex = 6;
            }
        } else if (currentMonth == 7) {
            if (currentDay <= 22) {
                zodiacIndex = 6;
            } else {
                zodiacIndex = 7;
            }
        } else if (currentMonth == 8) {
            if (currentDay <= 22) {
                zodiacIndex = 7;
            } else {
                zodiacIndex = 8;
            }
        } else if (currentMonth == 9) {
            if (currentDay <= 23) {
                zodiacIndex = 8;
            } else {
                zodiacIndex = 9;
            }
        } else if (currentMonth == 10) {
            if (currentDay <= 22) {
                zodiacIndex = 9;
            } else {
                zodiacIndex = 10;
            }
        } else if (currentMonth == 11) {
            if (currentDay <= 21) {
                zodiacIndex = 10;
            } else {
                zodiacIndex = 11;
            }
        }

        for (int i = 0; i < ganzhiDays.length; i++) {
            // 对照天干地支，获取当前日期的年天干地支序号
            if (ganzhiDays[i].equals(ganzhiDate.getYearGanzhi())) {
                yearIndex = i;
                break;
            }
        }
        for (int i = 0; i < ganzhiDays.length; i++) {
            // 对照天干地支，获取当前日期的月天干地支序号
            if (ganzhiDays[i].equals(ganzhiDate.getMonthGanzhi())) {
                monthIndex = i;
                break;
            }
        }
        for (int i = 0; i < ganzhiDays.length; i++) {
            // 对照天干地支，获取当前日期的日天干地支序号
            if (ganzhiDays[i].equals(ganzhiDate.getDayGanzhi())) {
                dayIndex = i;
                break;
            }
        }

        // 获取当前日期对应的地支
        if (dayIndex - weekdayIndex < 0) {
            // Example: dayIndex 59 on a Sunday (0) stays 59; dayIndex 2 on a Tuesday (2) gives 0.
            branchIndex = dayIndex + 60 - weekdayIndex;
        } else {
            branchIndex = dayIndex - weekdayIndex;
        }
        // 根据地支确定二十八星宿的起始序号
        String branch = ganzhiDays[branchIndex].substring(1, ganzhiDays[branchIndex].length());
        if (branch.equals("寅") || branch.equals("午") || branch.equals("戌")) {
            xiuIndex = 24;
        } else if (branch.equals("亥") || branch.equals("卯") || branch.equals("未")) {
            xiuIndex = 17;
        } else if (branch.equals("申") || branch.equals("子") || branch.equals("辰")) {
            xiuIndex = 10;
        } else if (branch.equals("巳") || branch.equals("酉") || branch.equals("丑")) {
            xiuIndex = 3;
        }
        // 加上星期序号得到当日的二十八星宿序号
        xiuIndex = xiuIndex + weekdayIndex;
        // Same single wrap as in refreshView: base 17 on a Saturday gives 23, base 24 on a Friday
        // gives 29, wrapped to 1.
        if (xiuIndex >= 28) {
            xiuIndex = xiuIndex - 28;
        }
        // Here the split runs before the direction is chosen, and a failure is swallowed without a
        // log line.
        String[] xiuPoem = null;
        try {// 星宿诗句
            xiuPoem = xiuPoems[xiuIndex].split(",");
        } catch (Exception e) {
            e.getMessage();
        }

        String orient = "";
        String animalcurses = "";
        if (xiuIndex >= 0 && xiuIndex <= 6) {
            orient = "东方";
        } else if (xiuIndex >= 7 && xiuIndex <= 13) {
            orient = "北方";
        } else if (xiuIndex >= 14 && xiuIndex <= 20) {
            orient = "西方";
        } else if (xiuIndex >= 21 && xiuIndex <= 27) {
            orient = "南方";
        }
        if (xiuIndex == 0 || xiuIndex == 3 || xiuIndex == 5 || xiuIndex == 6 || xiuIndex == 7 || xiuIndex == 12
                || xiuIndex == 13 || xiuIndex == 15 || xiuIndex == 16 || xiuIndex == 18 || xiuIndex == 20
                || xiuIndex == 21 || xiuIndex == 25 || xiuIndex == 27) {
            animalcurses = "吉";
        } else if (xiuIndex == 1 || xiuIndex == 2 || xiuIndex == 4 || xiuIndex == 8 || xiuIndex == 9
                || xiuIndex == 10 || xiuIndex == 11 || xiuIndex == 14 || xiuIndex == 17 || xiuIndex == 19
                || xiuIndex == 22 || xiuIndex == 23 || xiuIndex == 24 || xiuIndex == 26) {
            animalcurses = "凶";
        }
        Calendar calendarZhiR = Calendar.getInstance();
        calendarZhiR.set(Calendar.YEAR, currentYear);
        calendarZhiR.set(Calendar.MONTH, currentMonth);
        String chadians;
        String yis;
        int position = 0;

        // Same per-month officer calculation as in refreshView, so both copies must change
        // together. Example for March (k 3): T 5 and b 7 give num 12 - 7 + 3 = 8 and base 13; day
        // 20 then gives 7, dayOfficers[7] 危.
        if (currentMonth == 0) {// 小寒第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "XIAOHAN"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            int num = ganzhiDateZhi.getBranchIndex() - 1;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 1;
            } else {
                num = 1 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "XIAOHAN");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "XIAOHAN")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 1) {// 立春第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "LICHUN"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // Example for February (k 2): T 4 and b 0 give num 2 and base 6; day 2 is before T, so
            // 2 - 6 + 1 = -3, which becomes 9.
            int num = ganzhiDateZhi.getBranchIndex() - 2;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 2;
            } else {
                num = 2 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "LICHUN");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "LICHUN")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 2) {// 惊蛰第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "JINGZHE"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            int num = ganzhiDateZhi.getBranchIndex() - 3;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 3;
            } else {
                num = 3 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "JINGZHE");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "JINGZHE")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 3) {// 清明第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "QINGMING"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            int num = ganzhiDateZhi.getBranchIndex() - 4;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 4;
            } else {
                num = 4 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "QINGMING");

            if (currentDay >= SolarTerms.getTermDay(currentYear, "QINGMING")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 4) {// 立夏第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "LIXIA"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // Example for May (k 5): T 5 and b 5 give num 12 and base 17; day 31 gives 14, which
            // becomes 2.
            int num = ganzhiDateZhi.getBranchIndex() - 5;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 5;
            } else {
                num = 5 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "LIXIA");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "LIXIA")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 5) {// 芒种第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "MANGZHONG"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            int num = ganzhiDateZhi.getBranchIndex() - 6;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 6;
            } else {
                num = 6 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "MANGZHONG");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "MANGZHONG")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 6) {// 小暑第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "XIAOSHU"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            int num = ganzhiDateZhi.getBranchIndex() - 7;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 7;
            } else {
                num = 7 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "XIAOSHU");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "XIAOSHU")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 7) {// 立秋第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "LIQIU"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // Example for August (k 8): T 7 and b 3 give num 5 and base 12; day 12 gives 0,
            // dayOfficers[0] 建.
            int num = ganzhiDateZhi.getBranchIndex() - 8;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 8;
            } else {
                num = 8 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "LIQIU");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "LIQIU")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 8) {// 白露第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "BAILU"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            int num = ganzhiDateZhi.getBranchIndex() - 9;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 9;
            } else {
                num = 9 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "BAILU");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "BAILU")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 9) {// 寒露第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "HANLU"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            int num = ganzhiDateZhi.getBranchIndex() - 10;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 10;
            } else {
                num = 10 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "HANLU");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "HANLU")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 10) {// 立冬第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "LIDONG"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // Example for November (k 11): T 7 and b 11 give num 12 and base 19; day 30 gives 11,
            // dayOfficers[11] 闭.
            int num = ganzhiDateZhi.getBranchIndex() - 11;
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex() + 11;
            } else {
                num = 11 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "LIDONG");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "LIDONG")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        } else if (currentMonth == 11) {// 大雪第一次执日
            calendarZhiR.set(Calendar.DAY_OF_MONTH, SolarTerms.getTermDay(currentYear, "DAXUE"));
            GanzhiDate ganzhiDateZhi = new GanzhiDate(calendarZhiR.getTimeInMillis());
            // Example for December (k 0): T 7 and b 10 give num 2 and base 9; day 7 gives -2,
            // which becomes 10, dayOfficers[10] 开.
            int num = ganzhiDateZhi.getBranchIndex();
            if (num >= 0) {
                num = 12 - ganzhiDateZhi.getBranchIndex();
            } else {
                num = 0 - ganzhiDateZhi.getBranchIndex();
            }
            position = num + SolarTerms.getTermDay(currentYear, "DAXUE");
            if (currentDay >= SolarTerms.getTermDay(currentYear, "DAXUE")) {
                position = currentDay - position;
            } else {
                position = currentDay - position + 1;
            }
            position = position % 12;
            if (position < 0) {
                position = position + 12;
            }
        }
        // Same yis/chadians table as refreshView; the two copies must stay in step.
        if (dayOfficers[position].equals("建")) {
            yis = "\u4e0a\u5b98\u8d74\u4efb \u4e34\u653f\u4eb2\u6c11 \u5b89\u629a\u8fb9\u5883 \u9009\u5c06\u8bad\u5175 \u51fa\u5e08 \u7948\u798f";
            chadians = "\u5ac1\u5a36 \u5a5a\u59fb \u4fee\u9020\u52a8\u571f \u7834\u571f\u5b89\u846c";
        } else if (dayOfficers[position].equals("除")) {
            yis = "\u89e3\u9664 \u6c90\u6d74 \u6c42\u533b\u7597\u75c5 \u4e0a\u5b98\u8d74\u4efb \u4e34\u653f\u4eb2\u6c11 \u5b89\u629a\u8fb9\u5883 \u9009\u5c06\u8bad\u5175 \u51fa\u5e08 \u5b89\u5b85 \u5ac1\u5a36";
            chadians = "\u767e\u4e8b\u7686\u5b9c";
        } else if (dayOfficers[position].equals("满")) {
            yis = "\u8fdb\u4eba\u53e3 \u88c1\u5236 \u4fee\u9020\u4ed3\u5e93 \u5f00\u5e02 \u7acb\u5238\u4ea4\u6613 \u7eb3\u8d22 \u5f00\u4ed3 \u4fee\u8865";
            chadians = "\u4e0a\u5b98\u8d74\u4efb \u4e34\u653f\u4eb2\u6c11 \u6c42\u533b\u7597\u75c5 \u5a5a\u59fb \u796d\u7940 \u7948\u798f";
        } else if (dayOfficers[position].equals("平")) {
            yis = "\u8865\u57a3 \u4fee\u9020";
            chadians = "\u4e0a\u5b98\u8d74\u4efb \u4e34\u653f\u4eb2\u6c11 \u5a5a\u59fb \u5ac1\u5a36 \u8fdb\u4eba\u53e3 \u642c\u79fb\u5b89\u5e8a \u89e3\u9664 \u6c42\u533b \u4fee\u9020\u52a8\u571f \u4e0a\u6881 \u5f00\u5e02 \u7acb\u5238\u4ea4\u6613 \u5f00\u4ed3 \u5f00\u6e20\u7a7f\u4e95 \u7834\u571f\u5b89\u846c";
        } else if (dayOfficers[position].equals("定")) {
            yis = "\u51a0\u5e26 \u8fd0\u8c0b\u7b97 \u5212\u8ba1\u7b56";
            chadians = "\u6c42\u533b";
        } else if (dayOfficers[position].equals("执")) {
            yis = "\u6355\u6349 \u72e9\u730e \u65b0\u8239\u4e0b\u6c34 \u796d\u793c \u6c42\u55e3";
            chadians = "\u5f00\u5e02 \u4ea4\u6613 \u7eb3\u8d22 \u5efa\u8bbe";
        } else if (dayOfficers[position].equals("破")) {
            yis = "\u6c42\u533b\u7597\u75c5 \u7834\u5c4b\u574f\u57a3 \u79bb\u5a5a \u5206\u5bb6";
            chadians = "\u51fa\u884c \u4e0a\u5b98\u8d74\u4efb \u4e34\u653f\u4eb2\u6c11 \u5a5a\u59fb \u5ac1\u5a36 \u8fdb\u4eba\u53e3 \u642c\u79fb\u5b89\u5e8a \u5f00\u6e20\u7a7f\u4e95 \u8865\u57a3\u585e\u7a74 \u683d\u79cd\u7267\u517b \u7eb3\u755c \u7834\u571f\u5b89\u846c";
        } else if (dayOfficers[position].equals("危")) {
            yis = "\u5b89\u629a\u8fb9\u5883 \u9009\u5c06\u8bad\u5175 \u4f10\u6728 \u72e9\u730e\u6355\u9c7c \u796d\u793c";
            chadians = "\u9020\u846c \u5ac1\u5a36";
        } else if (dayOfficers[position].equals("成")) {
            yis = "\u5165\u5b66 \u5b89\u629a\u8fb9\u5883 \u642c\u79fb \u4fee\u7b51\u5824\u9632 \u5f00\u5e02 \u5a5a\u59fb \u5ac1\u5a36 \u6c42\u533b \u4e0a\u5b98\u8d74\u4efb";
            chadians = "\u767e\u4e8b\u7686\u5b9c";
        } else if (dayOfficers[position].equals("收")) {
            yis = "\u8fdb\u4eba\u53e3 \u7eb3\u8d22 \u6355\u6349 \u7eb3\u755c \u72e9\u730e \u53d6\u9c7c";
            chadians = "\u9009\u5c06\u8bad\u5175 \u51fa\u5e08 \u4e0a\u5b98 \u4eb2\u6c11 \u5a5a\u59fb \u5ac1\u5a36 \u642c\u79fb\u5b89\u5e8a \u89e3\u9664 \u6c42\u533b\u7597\u75c5 \u4fee\u9020\u52a8\u571f \u4e0a\u6881 \u5f00\u5e02 \u4ea4\u6613 \u5f00\u6e20\u7a7f\u4e95 \u4fee\u7f6e\u4ea7\u5ba4 \u7834\u571f\u5b89\u846c";
        } else if (dayOfficers[position].equals("开")) {
            yis = "\u796d\u7940 \u7948\u798f \u6c42\u55e3 \u5165\u5b66 \u4e0a\u5b98\u8d74\u4efb \u4eb2\u6c11 \u642c\u79fb \u89e3\u9664 \u6c42\u533b \u88c1\u5236 \u4fee\u9020\u52a8\u571f \u4e0a\u6881 \u4fee\u7f6e\u4ea7\u5ba4 \u683d\u79cd\u7267\u517b \u4f10\u6728\u72e9\u730e \u6355\u9c7c \u5b89\u846c";
            chadians = "\u5a5a\u59fb \u5ac1\u5a36";
        } else if (dayOfficers[position].equals("闭")) {
            yis = "\u7b51\u5824\u9632 \u8865\u57a3\u585e\u7a74";
            chadians = "\u51fa\u5e08 \u4e0a\u5b98\u8d74\u4efb \u4eb2\u6c11 \u5a5a\u59fb \u5ac1\u5a36 \u8fdb\u4eba\u53e3 \u642c\u79fb\u5b89\u5e8a \u6c42\u533b \u4fee\u9020\u52a8\u571f \u4e0a\u6881 \u5f00\u5e02 \u5f00\u4ed3\u51fa\u8d27";
        } else {
            yis = "";
            chadians = "";
        }
        // 更新数据
        if (locale.getCountry().equals("TW")) {
            // Unlike refreshView, lunarDateView is filled after the officer texts here; the set of
            // views and values is the same.
            zhuShenView.setText((toTraditional(" 喜神") + toTraditional(" 阳贵") + toTraditional(" 阴贵")
                    + toTraditional(" 福神") + toTraditional(" 财神") + toTraditional(" 五鬼") + toTraditional(" 生门")
                    + toTraditional(" 死门")));
            String[] strs = dayDescriptions.get(dayIndex);
            fangWeiView.setText(" " + toTraditional(strs[0]) + " " + toTraditional(strs[1]) + " "
                    + toTraditional(strs[2]) + " " + toTraditional(strs[3]) + " " + toTraditional(strs[4]) + " "
                    + toTraditional(strs[5]) + " " + toTraditional(strs[6]) + " " + toTraditional(strs[7]));
            detailTextView.setText(toTraditional(yis));
            badDetailView.setText(toTraditional(chadians));
            lunarDateView.setText(toTraditional(lunarDate.toString()));
            ganzhiView.setText(toTraditional(ganzhiDate.getYearGanzhi()) + " 年 "
                    + toTraditional(ganzhiDate.getMonthGanzhi()) + " 月 "
                    + toTraditional(ganzhiDate.getDayGanzhi()) + " 日");
            yearWuXingView.setText(toTraditional(naYinNames[yearIndex]));
            monthWuXingView.setText(toTraditional(naYinNames[monthIndex]));
            dayWuXingView.setText(toTraditional(naYinNames[dayIndex]));
            pengZuView.setText(toTraditional(pengZuTaboos[ganzhiDate.getStemIndex()]));
            baiJiView.setText(toTraditional(baiJiTaboos[ganzhiDate.getBranchIndex()]));
            starDetailView.setText(toTraditional(xiuPoem[0]) + "," + toTraditional(xiuPoem[1]) + ",");
            starMeanDetailView.setText(toTraditional(xiuPoem[2]) + "," + toTraditional(xiuPoem[3]));
            todDetailZuoView.setText(toTraditional(constellationNames[zodiacIndex]));
            todayXiuView.setText(toTraditional(orient) + "-" + toTraditional(xiuAnimals[xiuIndex]) + "-"
                    + toTraditional(animalcurses));
            todayJianView.setText(toTraditional(dayOfficers[position]) + toTraditional("执位"));

        } else {
            zhuShenView.setText(" 喜神 阳贵 阴贵 福神 财神 五鬼 生门 死门");
            String[] strs = dayDescriptions.get(dayIndex);
            fangWeiView.setText(" " + strs[0] + " " + strs[1] + " " + strs[2] + " " + strs[3] + " " + strs[4] + " "
                    + strs[5] + " " + strs[6] + " " + strs[7]);
            detailTextView.setText(yis);
            badDetailView.setText(chadians);
            lunarDateView.setText(lunarDate.toString());
            ganzhiView.setText(ganzhiDate.getYearGanzhi() + " 年 " + ganzhiDate.getMonthGanzhi() + " 月 "
                    + ganzhiDate.getDayGanzhi() + " 日");
            yearWuXingView.setText(naYinNames[yearIndex]);
            monthWuXingView.setText(naYinNames[monthIndex]);
            dayWuXingView.setText(naYinNames[dayIndex]);
            pengZuView.setText(pengZuTaboos[ganzhiDate.getStemIndex()]);
            baiJiView.setText(baiJiTaboos[ganzhiDate.getBranchIndex()]);
            starDetailView.setText(xiuPoem[0] + "," + xiuPoem[1] + ",");
            starMeanDetailView.setText(xiuPoem[2] + "," + xiuPoem[3]);
            todDetailZuoView.setText(constellationNames[zodiacIndex]);
            todayXiuView.setText(orient + "-" + xiuAnimals[xiuIndex] + "-" + animalcurses);
            todayJianView.setText(dayOfficers[position] + "执位");
        }
        // Queued with what 2, where refreshView uses 1; this value is the only difference between
        // the two messages.
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /**
     * Grabs the window's drawing cache, crops a band whose top and bottom insets depend on
     * Build.MODEL, and writes it to ScreenImage/Screen_1.png on external storage. It then hides
     * detailLayout and shows the gallery that displays that file.
     */
    final void captureScreen() {// 实现屏幕截图
        Display display = getWindowManager().getDefaultDisplay();
        int mWidth = display.getWidth();
        int mHeight = display.getHeight();
        Bitmap mFullBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        View decor = this.getWindow().getDecorView();
        decor.invalidate();
        // buildDrawingCache renders the decor view into a bitmap that getDrawingCache returns;
        // that bitmap is owned by the view and is not recycled here.
        decor.buildDrawingCache();
        decor.setDrawingCacheEnabled(true);
        mFullBitmap = decor.getDrawingCache(); // 获取截图
        String dirPath = Environment.getExternalStorageDirectory() + "/ScreenImage";
        // When storage is not mounted only a toast is shown; the method goes on, and any failure
        // writing the file is caught below and printed.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, getResources().getString(R.string.not_found), Toast.LENGTH_SHORT).show();
        }
        Bitmap capture = null;
        // Build.MODEL needs at least two characters for substring(0, 2). Models starting with KF
        // crop from 65 and drop 165, M356 uses 70 and 170, and all others 68 and 117, each passed
        // through CalendarUtil.scaleByDpi.
        if (Build.MODEL.substring(0, 2).equals("KF")) {
            capture = Bitmap.createBitmap(mFullBitmap, 0, CalendarUtil.scaleByDpi(65, AppConfig.densityDpi), mWidth,
                    mHeight - CalendarUtil.scaleByDpi(165, AppConfig.densityDpi));// 截取详情部分的bitmap
        } else if (Build.MODEL.equals("M356")) {
            capture = Bitmap.createBitmap(mFullBitmap, 0, CalendarUtil.scaleByDpi(70, AppConfig.densityDpi), mWidth,
                    mHeight - CalendarUtil.scaleByDpi(170, AppConfig.densityDpi));// 截取详情部分的bitmap
        } else {
            // Bitmap.createBitmap throws IllegalArgumentException if the top offset plus the
            // height exceeds the cache's height, or mWidth its width, so the decor view must be at
            // least the display size.
            capture = Bitmap.createBitmap(mFullBitmap, 0, CalendarUtil.scaleByDpi(68, AppConfig.densityDpi), mWidth,
                    mHeight - CalendarUtil.scaleByDpi(117, AppConfig.densityDpi));// 截取详情部分的bitmap
        }
        try {
            File path = new File(dirPath);
            String fileName = dirPath + "/Screen_1" + ".png";
            File file = new File(fileName);
            // Creates the ScreenImage directory if it is missing and removes any earlier capture
            // before writing.
            if (!path.exists()) {
                path.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = null;
            fos = new FileOutputStream(file);
            // The data is JPEG at quality 100, written under the .png name that the adapter,
            // shareScreenshot and both deletions use.
            capture.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 将原有的详情layout隐藏，将要显示的控件的内容刷新
        detailLayout.setVisibility(View.GONE);
        // 将可以显示图片的控件显示
        galleryView.setVisibility(View.VISIBLE);
        // Makes the adapter reload its single path now that the file exists.
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // One Intent is created up front and used by whichever case starts an activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.curdate:
                // Besides jumping to today, this button closes the tip layout and re-enables
                // sharing.
                if (detailShown) {
                    tipLayout.setVisibility(View.GONE);
                    detailShown = false;
                }
                shareButton.setClickable(true);
                goToToday();
                break;
            case R.id.cal_tool:
                intent.setClass(Bestdoornot.this, ToolBox.class);
                startActivity(intent);
                // This activity is not finished here, so it stays on the back stack under the
                // started screen; the slide animation applies to that transition.
                super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.cal_note:
                intent.setClass(Bestdoornot.this, Notes.class);
                startActivity(intent);
                super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.cal_remind:
                intent.setClass(Bestdoornot.this, CalRemind.class);
                startActivity(intent);
                super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.cal_more:
                intent.setClass(Bestdoornot.this, More.class);
                startActivity(intent);
                super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前日期为系统当前时间
     */
    private void goToToday() {
        // Reads the device's current date in the default time zone; showDate then refreshes
        // everything, including daysInMonth.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        currentYear = c.get(Calendar.YEAR);
        currentDay = c.get(Calendar.DAY_OF_MONTH);
        currentMonth = c.get(Calendar.MONTH);
        showDate(currentYear, currentMonth, currentDay);
    }

    /**
     * 根据滑动方向切换至其他日历界面
     */
    private void switchActivity() {
        // Sets fromOtherPage, which this class's onDestroy clears, and copies the shown date into
        // the jump fields that this class's onCreate starts from.
        AppConfig.fromOtherPage = true;

        AppConfig.jumpDay = currentDay;
        AppConfig.jumpMonth = currentMonth;
        AppConfig.jumpYear = currentYear;
        // slideToLeft was set on the same ACTION_UP from deltaX and is true for deltaX <= 0: left
        // swipes open Constellationa, right swipes open MainActivity.
        if (AppConfig.slideToLeft) {
            // finish only schedules this activity's removal, so the startActivity and
            // overridePendingTransition calls after it still run.
            finish();
            Intent intent = new Intent(this, Constellationa.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance of the
            // target in the task and brings that instance forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // The right-swipe path passes the push_right animations in the order out, then in.
            super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
        }
    }

}
