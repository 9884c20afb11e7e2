/*
 * Draws one day cell of a calendar grid. The background comes from the focus, pressed, selected or
 * today state. On top of it go the day number, a lunar row (lunar day, month name or a festival
 * label), a row for fixed-date and solar-term labels, and a corner 假/班 mark from a table for one
 * hard-coded year. setCellData has to run before drawing, because onDraw derives every row from
 * the stored year, month and day and the currentMonth flag. Cells outside the displayed month
 * paint only their background and do not consume touches. DPAD-centre or Enter, and every
 * ACTION_UP on a current-month cell, end in onDayClicked on the CalendarUtil listener, and the UP
 * path first records swipe flags in static AppConfig fields.
 */
package com.renlafen.chinesecal.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.state.AppConfig;
import com.renlafen.chinesecal.util.LunarDate;
import com.renlafen.chinesecal.util.SolarTerms;

import java.util.Calendar;

public final class DayCellView extends View {
    /**
     * Receives onDayClicked from fireItemClick; until setItemClick supplies one, clicks are simply
     * dropped.
     */
    private CalendarUtil listener = null;
    
    /**
     * A single Paint is shared by all four rows that onDraw draws, so each row resets typeface,
     * shader, bold, underline, size and colour before using it; settings left over from the row
     * above would otherwise carry into the next.
     */
    private Paint	paint	= new Paint();//画笔
    /**
     * Reused on every draw instead of being allocated, and set to the view size inset by one
     * pixel.
     */
    private RectF	bounds	= new RectF();//表格
    private Context context;
    
    private String	dayText	= "";
    
    private int		year = 0;
	private int		month = 0;
	private int		day = 0;
	private boolean selected = false;//当前点击项目
	/**
	 * True only when this cell's month equals the displayed month; when false, onDraw draws no
	 * text and onTouchEvent returns false for every event.
	 */
	private boolean currentMonth = false;//当前月
	private boolean marked = false;//今天打标志
	/**
	 * Set from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so onDraw shows the touch gradient
	 * even when the view does not have focus.
	 */
	private boolean pressed = false;
    private boolean highlight = false;
    /**
     * Baseline of the day number from the current draw pass; the lunar row's y is computed from
     * it, so the day number step must run before the lunar row.
     */
    private int textBottom = 0;
	/**
	 * Static, so one fade length in milliseconds applies to every cell.
	 */
	private static int	animDuration = 100;

    private int touchY=0;//记录按下的Y轴坐标
    /**
     * Measured in raw screen pixels from the ACTION_DOWN point and zeroed after UP or CANCEL, so a
     * tap without any MOVE leaves both at 0 and counts as no swipe.
     */
    private int deltaY=0;//上下滑动距离
    private int deltaX=0;//左右滑动的距离
    private int touchX=0;
    
    
    /**
     * The caller fixes the cell size in pixels through LinearLayout parameters; year, month and
     * day stay 0 until setCellData is called.
     */
    public DayCellView(Context context,int cellWidth,int cellHeight) {
		super(context);
		this.context = context;
		setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
	}
    private void fireItemClick() {
    	if (listener != null)
    		listener.onDayClicked(this);
    }
    /**
     * Returns Calendar.DAY_OF_WEEK of the first of this cell's month (1 for Sunday through 7 for
     * Saturday); the second- and third-Sunday labels in onDraw are derived from it.
     */
    private int getFirstWeekday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }
    
  //传递数据
    public final void setCellData(int year, int month, int day,Boolean isToday,Boolean isSpecialDay,int currentMonth,boolean hasRemind) {
		// Month is stored in Calendar numbering (0-based), because getDate passes it straight to
		// Calendar.MONTH, so the caller's currentMonth must use the same numbering. isToday is
		// unboxed, and null throws NullPointerException. Nothing here calls invalidate(), so a
		// view already on screen repaints only when something else triggers it.
		this.year = year;
		this.month = month;
		this.day = day;
		this.dayText = Integer.toString(this.day);
		this.currentMonth = this.month == currentMonth;
		this.marked = isToday;
		this.highlight = hasRemind;
	}
    //获取日期
    public final Calendar getDate() {
		Calendar c = Calendar.getInstance();
		// clear() unsets the time fields, so the result is midnight of the cell's date; each call
		// returns a fresh instance, which lets onDraw add a day to it without touching the cell.
		c.clear();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		return c;
	}
    //绘制
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		bounds.set(0, 0, getWidth(), getHeight());
		// The one-pixel inset leaves a gap between neighbouring cells, and that gap shows as grid
		// lines.
		bounds.inset(1, 1);
		//判断是否点击以后高亮
		boolean focus = isFocused() || pressed;
		// When the cell is both selected and focused, the selected gradient is assigned second and
		// replaces the focus gradient.
		LinearGradient grad = null;
		if ((selected) || (focus)) {
			//是否点击
			if (focus) {
				grad = new LinearGradient(bounds.left, 0, bounds.right, 0,
						0xffda70d6, 0xffffb6c1, Shader.TileMode.CLAMP);
			}
			//是否选中
			if (selected)
				grad = new LinearGradient(bounds.left, 0, bounds.right, 0,
						0xffc0655d, 0xffd9aeac, Shader.TileMode.CLAMP);
			if (grad != null) {
				paint.setShader(grad);
				canvas.drawRect(bounds, paint);
			}
			// The shader is cleared so that text drawn later uses plain paint colours instead of
			// the gradient.
			paint.setShader(null);

		} else {
			//判断是否为今天，若为今天就绘制，否则不绘制
			if (marked && currentMonth) {
				// The today colour is used only when the cell is also in the displayed month.
				paint.setColor(MainActivity.todayBgColor);
			} else
				paint.setColor(0);
			// Colour 0 is fully transparent, so with default blending this rectangle leaves the
			// cell unchanged.
			canvas.drawRect(bounds, paint);
		}

		//设置paint
        Typeface typeface = null;
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setShader(null);	
        paint.setFakeBoldText(true);	
        //根据分辨率来设置其字体大小
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
    	int screenWidth = dm.widthPixels;
    	//获取高分辨率
    	int screenHeight=dm.heightPixels;
    	// The day-number size is chosen from the screen width in pixels: 800 or more gives 56,
    	// exactly 480 gives 40, exactly 540 gives 43, 320 or less gives 30, and any other width
    	// gives 50.
    	if (screenWidth >= 800) {
    		//根据分辨率设置不同的字体大小
    		paint.setTextSize(56);
	    } else if (screenWidth == 480) {
	    	paint.setTextSize(40);
	    } else if (screenWidth == 540) {
	    	paint.setTextSize(43);
	    } else if (screenWidth <= 320){
	    	paint.setTextSize(30);
	    } else {
	    	paint.setTextSize(50);
	    }
    	//获取高分辨率
    	if (screenHeight>=1800&&screenWidth>=1080) {
    		// This runs after the width chain, so a 1080×1920 screen first gets 56 and then 70,
    		// while a 720×1280 screen keeps 50.
    		paint.setTextSize(70);
		}
		
        paint.setColor(MainActivity.presentMonthColor);
        paint.setUnderlineText(false);
        paint.setStrikeThruText(false);
        if (!currentMonth)
        	paint.setColor(MainActivity.unPresentMonthColor);
        //设置宽度
		int textWidth	= (int) bounds.width();
		// Centres the text horizontally. With a cell 100 px wide, bounds.left is 1 and the width
		// 98; text measuring 40 gives x = 1 + 49 − 20 = 30.
		int x		= (int) bounds.left + (textWidth >> 1) - ((int) paint.measureText(dayText) >> 1);
		// Puts the baseline 10% of the free height below the top. Height 120, text height 60 and
		// font bottom 10 give 120 − 54 − 10 = 56.
		int y		= (int) (getHeight() - (getHeight() - getTextHeight()) * 0.9f - paint.getFontMetrics().bottom);
		//480及以下分辨率向上移一点(5)
		if (screenWidth<=480) {
			// Narrow screens instead centre the text vertically and then add 5 px.
			y=(int) (getHeight() - ((getHeight() - getTextHeight())/2)- paint.getFontMetrics().bottom +5);
		}
			
		if ((highlight) && (currentMonth)){
			paint.setUnderlineText(true);
		}
		// White replaces the month colour on the selected cell, so the number stays readable on
		// the selected gradient.
		if(selected)//若是点击了
			paint.setColor(0xffffffff);
		if (currentMonth)//当前月
			canvas.drawText(dayText, x, y, paint);
        textBottom = y;//设置y值
        
        //初始化paint
    	typeface = null;
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setShader(null);	
        paint.setFakeBoldText(true);
        //显示农历
        dm = context.getResources().getDisplayMetrics();
    	screenWidth = dm.widthPixels;
    	//将高分辨率分离出来
    	screenHeight=dm.heightPixels;
    	//设置字体大小
    	if (screenHeight>=1800&&screenWidth>=1080) {
    		// The lunar row uses smaller sizes: 35 on screens at least 1080 wide and 1800 high,
    		// then 20, 22 or 18 for widths of exactly 480, exactly 540 or 320 or less, and 25
    		// otherwise.
    		paint.setTextSize(35);
		}else if(screenWidth == 480){
	    	paint.setTextSize(20);
	    } else if(screenWidth == 540){
	    	paint.setTextSize(22);
	    } else if(screenWidth <= 320){
	    	paint.setTextSize(18);
	    } else {
	    	paint.setTextSize(25);
	    }
    	
        paint.setColor(MainActivity.lunarTextColor);
        paint.setUnderlineText(false);
        paint.setStrikeThruText(false);
        if (!currentMonth)
        	paint.setColor(MainActivity.unPresentMonthColor);
		textWidth	= (int) bounds.width();
		// Converts this cell's Gregorian date; the branches below also read the static
		// LunarDate.monthIndex right after this conversion.
		LunarDate myLunar = new LunarDate(getDate());
		String lunarString = myLunar.toString();
		// The string must have at least four characters. The last two are taken as the lunar day
		// and the two before them as the lunar month; a shorter string makes substring throw
		// StringIndexOutOfBoundsException.
		int lunarLength=lunarString.length();
		//农历月
		String lunarMonth=lunarString.substring(lunarLength-4,lunarLength-2);//农历月
		//农历日
		String lunarDay=lunarString.substring(lunarLength-2,lunarLength);//-2到结束，农历日
		String stringLunarDay = "";
		SolarTerms mSolarTerms = new SolarTerms();//24节气
		 //赋值    间距
		x		= (int) bounds.left + (textWidth >> 1) - ((int) paint.measureText(lunarDay) >> 1);
		// `getTextHeight()/3<<1` is 2×(th/3) in integer arithmetic. With th 30, height 120,
		// textBottom 56 and font bottom 6: 120 − 30 − 56 + 20 + 6 = 60.
		y		= (int) (getHeight() -getTextHeight()-textBottom+(getTextHeight()/3<<1) + paint.getFontMetrics().bottom);
		//540及以下的y轴重新赋值
		if (screenWidth <= 540) {
			// Screens 540 or narrower use three quarters of the text height plus 2 instead; th 30
			// gives 7×3 + 2 = 23.
			y = (int) (getHeight() -getTextHeight()-textBottom+(getTextHeight()/4*3)+2 + paint.getFontMetrics().bottom);
		}
		int iDay;
		if (currentMonth) {//若是当前月的
			// On the first lunar day the month name or a month label is shown in place of the day.
			if (lunarDay.equals("初一")) {
				// 十一月 is tested first because its text also contains 一月; testing 一月 first would
				// put the red label on this month too.
				iDay = lunarString.indexOf("十一月");
				// The test is > 0, so a match at index 0 of the string does not count.
				if (iDay>0) {
					canvas.drawText(context.getString(R.string.dongyue), x, y, paint);
				}else{
					iDay = lunarString.indexOf("十二月");
					if (iDay>0) {
						canvas.drawText(context.getString(R.string.layue), x, y, paint);
					}else{
						iDay = lunarString.indexOf("一月");
						if (iDay>0) {
							paint.setColor(Color.rgb(255,0,0));
							canvas.drawText(context.getString(R.string.chunjie), x, y, paint);
						}else{
							// For any other month the two characters taken from before the day are
							// shown.
							stringLunarDay = lunarMonth;
							canvas.drawText(stringLunarDay, x, y, paint);
						}
					}		
				}
			}
			else if (lunarDay.equals("廿九") && LunarDate.monthIndex == 12) {
				// A 29-day twelfth month ends on 廿九, which is then New Year's Eve.
				Calendar nextDay = getDate();
				// Calendar.add rolls over month and year, so the last day of a Gregorian month
				// still yields the correct next day.
				nextDay.add(Calendar.DATE, 1);
				// Here the next day starting a lunar month is what makes this 廿九 the last day of
				// the month.
				if (new LunarDate(nextDay).toString().endsWith("初一")) {
					paint.setColor(Color.rgb(255,0,0));
					canvas.drawText(context.getString(R.string.chuxi), x, y, paint);
				}else{
					canvas.drawText(lunarDay, x, y, paint);
				}
			}
			else if (lunarDay.equals("三十")) {
				// LunarDate.monthIndex is read as a 1-based index into monthNames. These branches
				// depend on its value matching the date just built above.
				iDay=LunarDate.monthIndex-1;
				// With monthIndex 0 this would read index −1 and throw
				// ArrayIndexOutOfBoundsException, so the branch relies on monthIndex being 1 or
				// more.
				stringLunarDay=LunarDate.monthNames[iDay];
				if (stringLunarDay.equals("十二")) {
					paint.setColor(Color.rgb(255,0,0));
					canvas.drawText(context.getString(R.string.chuxi), x, y, paint);
				}else{
					stringLunarDay=lunarDay;
					canvas.drawText(stringLunarDay, x, y, paint);
				}
			}
			else if (lunarDay.equals("十五")) {
				// Lunar day 十五 gets a red label only when the month name is 一 or 八; every other
				// month shows the day text.
				iDay=LunarDate.monthIndex-1;
				stringLunarDay=LunarDate.monthNames[iDay];				
				if (stringLunarDay.equals("一")) {
					paint.setColor(Color.rgb(255,0,0));
					canvas.drawText(context.getString(R.string.yuanxiao), x, y, paint);
				}else if (stringLunarDay.equals("八")) {
					paint.setColor(Color.rgb(255,0,0));
					canvas.drawText(context.getString(R.string.zhongqiu), x, y, paint);
				}else{
					stringLunarDay=lunarDay;
					canvas.drawText(stringLunarDay, x, y, paint);
				}
			}
			else if (lunarDay.equals("初七")) {
				iDay=LunarDate.monthIndex-1;
				stringLunarDay=LunarDate.monthNames[iDay];	
				if (stringLunarDay.equals("七")) {
					paint.setColor(Color.rgb(255,0,0));
					canvas.drawText(context.getString(R.string.qixi), x, y, paint);
				}else{
					stringLunarDay=lunarDay;
					canvas.drawText(stringLunarDay, x, y, paint);
				}
			}
			
			else if (lunarDay.equals("初八")) {
				iDay=LunarDate.monthIndex-1;
				stringLunarDay=LunarDate.monthNames[iDay];	
				if (stringLunarDay.equals("十二")) {
					paint.setColor(Color.rgb(255,0,0));
					canvas.drawText(context.getString(R.string.laba), x, y, paint);
				}else{
					stringLunarDay=lunarDay;
					canvas.drawText(stringLunarDay, x, y, paint);
				}
			}
			else if (lunarDay.equals("初九")) {
				iDay=LunarDate.monthIndex-1;
				stringLunarDay=LunarDate.monthNames[iDay];	
				if (stringLunarDay.equals("九")) {
					paint.setColor(Color.rgb(255,0,0));
					canvas.drawText(context.getString(R.string.chongyang), x, y, paint);
				}else{
					stringLunarDay=lunarDay;
					canvas.drawText(stringLunarDay, x, y, paint);
				}
			}
			else if (lunarDay.equals("初五")) {
				iDay=LunarDate.monthIndex-1;
				stringLunarDay=LunarDate.monthNames[iDay];	
				if (stringLunarDay.equals("五")) {
					paint.setColor(Color.rgb(255,0,0));
					canvas.drawText(context.getString(R.string.duanwu), x, y, paint);
				}else{
					stringLunarDay=lunarDay;
					canvas.drawText(stringLunarDay, x, y, paint);
				}
			}
			
			else if (lunarDay.equals("廿四")) {
				iDay=LunarDate.monthIndex-1;
				stringLunarDay=LunarDate.monthNames[iDay];	
				if (stringLunarDay.equals("十二")) {
					paint.setColor(Color.rgb(255,0,0));
					canvas.drawText(context.getString(R.string.xiaonian), x, y, paint);
				}else{
					stringLunarDay=lunarDay;
					canvas.drawText(stringLunarDay, x, y, paint);
				}
			}
			
			else{
				// Every lunar day not matched above is drawn as its plain two-character text.
				stringLunarDay=lunarDay;
				canvas.drawText(stringLunarDay, x, y, paint);
			}
		}
		paint.setUnderlineText(false);//取消下划线（上面有所设置）
	   
		//显示节日与节气
		typeface = null;
        // Third row: festival and solar-term labels, drawn with the same size rules as the lunar
        // row.
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setShader(null);	
    	paint.setFakeBoldText(true);
        dm = context.getResources().getDisplayMetrics();
    	screenWidth = dm.widthPixels;
    	//大于1080P分辨率
    	screenHeight=dm.heightPixels;
    	if (screenHeight>=1800&&screenWidth>=1080) {
    		paint.setTextSize(35);
		}else if (screenWidth == 480) {
	    	paint.setTextSize(20);
	    } else if (screenWidth == 540) {
	    	paint.setTextSize(22);
	    } else if (screenWidth <= 320) {
	    	paint.setTextSize(18);
	    } else {
	    	paint.setTextSize(25);
	    }
        paint.setColor(MainActivity.presentMonthColor);
        paint.setUnderlineText(false);
        paint.setStrikeThruText(false);
        if (!currentMonth)
        	paint.setColor(MainActivity.unPresentMonthColor);
		textWidth	= (int) bounds.width();
		// Recomputed from the same date; of these values, only the day text is used in this row,
		// and only for centring.
		myLunar = new LunarDate(getDate());
		lunarString = myLunar.toString();
		lunarLength=lunarString.length();
		 //月份
		lunarMonth=lunarString.substring(lunarLength-4,lunarLength-2);
		//即今天的农历日
		String strSolarDay = lunarString.substring(lunarLength-2,lunarLength);
		stringLunarDay=strSolarDay;
		mSolarTerms = new SolarTerms();
		// Centres on the width of the two-character lunar-day text at this size; every label in
		// this row is drawn from this same x.
		x		= (int) bounds.left + (textWidth >> 1) - ((int) paint.measureText(strSolarDay) >> 1);
		// -getTextHeight()  用于不出格
		y		= (int) (getHeight() - getTextHeight()+paint.getFontMetrics().bottom);
		paint.setColor(0xffff8000);
		//480px分辨率的节假日往上面移动了5px
		if (screenWidth<=480) {
			// On screens 480 or narrower, this gives the same vertical position as the day
			// number's narrow-screen formula.
			y=(int) (getHeight() - (getHeight() -getTextHeight())/2- paint.getFontMetrics().bottom +5);
		}
		if (selected) {//当前点击了的
			paint.setColor(0xffffffff);
		}
		// month is 0-based here, so 0 is January and 11 is December. In each month the fixed-date
		// check runs first, so a solar term falling on the same day is not shown.
		if (currentMonth) {//打节日
			if(month == 0){
				if (day == 1) {
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));//字体换色
					}
					canvas.drawText(context.getString(R.string.yuandan), x, y, paint);
				}else{
					// getTermDay's result is compared with the day of month, and the second term
					// of the pair is looked up only if the first does not match.
					int xiaohan = SolarTerms.getTermDay(year,"XIAOHAN");
					if (day==xiaohan) {
						canvas.drawText(context.getString(R.string.xiaohan), x, y, paint);
					} else {
						int dahan = SolarTerms.getTermDay(year,"DAHAN");
						if (day==dahan) {
							canvas.drawText(context.getString(R.string.dahan), x, y, paint);
						}
					}
				}		
			}else if(month == 1){
				if (day == 14) {//情人节
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.loveday), x, y, paint);
				}else{
					int yushui = SolarTerms.getTermDay(year,"YUSHUI");
					if (day==yushui) {
						canvas.drawText(context.getString(R.string.yushui), x, y, paint);
					} else {
						int lichun = SolarTerms.getTermDay(year,"LICHUN");
						if (day==lichun) {
							canvas.drawText(context.getString(R.string.lichun), x, y, paint);
						}
					}
				}
			}
			else if(month == 2){
				if (day == 8) {
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.womenday), x, y, paint);
				}else{
					int jingzhe = SolarTerms.getTermDay(year,"JINGZHE");
					if (day==jingzhe) {
						canvas.drawText(context.getString(R.string.jingzhe), x, y, paint);
					} else {
						int chunfen = SolarTerms.getTermDay(year,"CHUNFEN");
						if (day==chunfen) {
							canvas.drawText(context.getString(R.string.chunfen), x, y, paint);
						}
					}
				}
			}
			else if(month == 3){
				if (day == 1) {
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.foolday), x, y, paint);
				}else{
					int qingming = SolarTerms.getTermDay(year,"QINGMING");
					if (day==qingming) {
						canvas.drawText(context.getString(R.string.qingming), x, y, paint);
					} else {
						int guyu = SolarTerms.getTermDay(year,"GUYU");
						if (day==guyu) {
							canvas.drawText(context.getString(R.string.guyu), x, y, paint);
						}
					}
				}
			}
			else if(month == 4){
				//五月第二个星期日
				int workday = getFirstWeekday();
				// Computes the second Sunday. If the 1st is a Sunday (1) it is the 8th. Otherwise
				// it is 16 − weekday: a Wednesday 1st (4) gives 12, after Sundays on the 5th and
				// 12th.
				if (workday==1) {
					workday =1+7;
				} else {
					workday=1-getFirstWeekday()+(7*2)+1;
				}
				if (day == 1) {
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.workday), x, y, paint);
				}else if(day==workday){
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.motherday), x, y, paint);
				}else{
					int lixia = SolarTerms.getTermDay(year,"LIXIA");
					if (day==lixia) {
						canvas.drawText(context.getString(R.string.lixia), x, y, paint);
					} else {
						int xiaoman = SolarTerms.getTermDay(year,"XIAOMAN");
						if (day==xiaoman) {
							canvas.drawText(context.getString(R.string.xiaoman), x, y, paint);
						}
					}
				}
			}
			else if(month == 5){
				//六月第三个星期日
				int childday= getFirstWeekday();
				// Computes the third Sunday. If the 1st is a Sunday it is the 15th. Otherwise it
				// is 23 − weekday: a Wednesday 1st gives 19.
				if (childday==1) {
					childday =1+7*2;
				} else {
					childday=1-getFirstWeekday()+(7*3)+1;
				}
				if (day == 1) {
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.childday), x, y, paint);
				}else if(day==childday){
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.fatherday), x, y, paint);
				}else{
					int mangzhong = SolarTerms.getTermDay(year,"MANGZHONG");
					if (day==mangzhong) {
						canvas.drawText(context.getString(R.string.mangzhong), x, y, paint);
					} else {
						int xiazhi = SolarTerms.getTermDay(year,"XIAZHI");
						if (day==xiazhi) {
							canvas.drawText(context.getString(R.string.xiazhi), x, y, paint);
						}
					}
				}
			}
			else if(month == 6){
				// Months 6, 7 and 10 have no fixed-date label and check only their two solar
				// terms.
				int xiaoshu = SolarTerms.getTermDay(year,"XIAOSHU");
				if (day==xiaoshu) {
					canvas.drawText(context.getString(R.string.xiaoshu), x, y, paint);
				} else {
					int dashu = SolarTerms.getTermDay(year,"DASHU");
					if (day==dashu) {
						canvas.drawText(context.getString(R.string.dashu), x, y, paint);
					}
				}
			}
			else if(month == 7){
				int liqiu = SolarTerms.getTermDay(year,"LIQIU");
				if (day==liqiu) {
					canvas.drawText(context.getString(R.string.liqiu), x, y, paint);
				} else {
					int chushu = SolarTerms.getTermDay(year,"CHUSHU");
					if (day==chushu) {
						canvas.drawText(context.getString(R.string.chushu), x, y, paint);
					}
				}
			}
			else if(month == 8){
				if (day == 10) {
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.teacherday), x, y, paint);
				}else{
					int bailu = SolarTerms.getTermDay(year,"BAILU");
					if (day==bailu) {
						canvas.drawText(context.getString(R.string.bailu), x, y, paint);
					} else {
						int qiufen = SolarTerms.getTermDay(year,"QIUFEN");
						if (day==qiufen) {
							canvas.drawText(context.getString(R.string.qiufen), x, y, paint);
						}
					}
				}
			}
			else if(month == 9){
				if (day == 1) {
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.countryday), x, y, paint);
				}else{
					int hanlu = SolarTerms.getTermDay(year,"HANLU");
					if (day==hanlu) {
						canvas.drawText(context.getString(R.string.hanlu), x, y, paint);
					} else {
						int shuangjiang = SolarTerms.getTermDay(year,"SHUANGJIANG");
						if (day==shuangjiang) {
							canvas.drawText(context.getString(R.string.shuangjiang), x, y, paint);
						}
					}
				}
			}
			else if(month == 10){
				int lidong = SolarTerms.getTermDay(year,"LIDONG");
				if (day==lidong) {
					canvas.drawText(context.getString(R.string.lidong), x, y, paint);
				} else {
					int xiaoxue = SolarTerms.getTermDay(year,"XIAOXUE");
					if (day==xiaoxue) {
						canvas.drawText(context.getString(R.string.xiaoxue), x, y, paint);
					}
				}
			}
			else if(month == 11){
				// Two fixed dates share this month; both are checked before its solar terms.
				if (day == 24) {
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.pinganye), x, y, paint);
				}else if (day == 25) {
					if (selected) {
						paint.setColor(0xffffffff);
					}else{
						paint.setColor(Color.rgb(0,255,255));
					}
					canvas.drawText(context.getString(R.string.shengdanjie), x, y, paint);
				}else{
					int daxue = SolarTerms.getTermDay(year,"DAXUE");
					if (day==daxue) {
						canvas.drawText(context.getString(R.string.dauxe), x, y, paint);
					} else {
						int dongzhi = SolarTerms.getTermDay(year,"DONGZHI");
						if (day==dongzhi) {
							canvas.drawText(context.getString(R.string.dongzhi), x, y, paint);
						}
					}
				}
			}
		}
		paint.setUnderlineText(false);//取消下划线
		// 显示班表
		typeface = null;
        // Fourth row: the corner mark at text size 20, or 25 on screens at least 1080 wide and
        // 1800 high.
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setShader(null);	
        paint.setFakeBoldText(true);
    	dm = context.getResources().getDisplayMetrics();
    	screenWidth = dm.widthPixels;
    	//判断屏幕宽度
    	screenHeight=dm.heightPixels;
    	paint.setTextSize(20);
        paint.setColor(MainActivity.presentMonthColor);
        paint.setUnderlineText(false);
        paint.setStrikeThruText(false);
        if (!currentMonth)
        	paint.setColor(MainActivity.unPresentMonthColor);
      //大于1080P分辨率
        if (screenHeight>=1800&&screenWidth>=1080) {
        	paint.setTextSize(25);
        }
    	// Green overrides the month colours set just above for every mark in this row.
    	paint.setColor(Color.rgb(0,255,0));
    	// Right-aligns the mark with a 5 px margin. With left 1, width 98 and the mark measuring
    	// 20: 1 + 98 − 20 − 5 = 74.
    	x = (int) bounds.left+(int) bounds.width()-(int) paint.measureText("假")-5;
    	// fontMetrics.top is negative, so the baseline sits a little under two text heights from
    	// the top. With top −22 and text height 24: −22 + 48 = 26.
    	y = (int)paint.getFontMetrics().top+(getTextHeight()<<1);
        // The 假/班 table is applied only to current-month cells of the one year this condition
        // checks; any other year shows no marks.
        if (currentMonth&&year==2014) {//当月
        	if (month == 0) {
				if (day == 1||day == 31) {
					stringLunarDay="假";
					 canvas.drawText(stringLunarDay, x, y , paint);
				}else if (day == 26) {
					stringLunarDay="班";
					 canvas.drawText(stringLunarDay, x, y , paint);
				}
			} if (month == 1) {
				if (day == 1||day == 2||day == 3||day == 4||day == 5||day == 6) {
					stringLunarDay="假";
					 canvas.drawText(stringLunarDay, x, y , paint);
				}else if (day == 8) {
					stringLunarDay="班";
					 canvas.drawText(stringLunarDay, x, y , paint);
				}
			}if (month == 3) {
				if (day == 5||day == 6||day == 7) {
						stringLunarDay="假";
					 canvas.drawText(stringLunarDay, x, y , paint);
					}
				}if (month == 4) {
					if (day == 1||day == 2||day == 3||day == 31) {
						stringLunarDay="假";
						 canvas.drawText(stringLunarDay, x, y , paint);
					}else if (day == 4) {
						stringLunarDay="班";
						 canvas.drawText(stringLunarDay, x, y , paint);
					}
				}if (month == 5) {
					if (day == 1||day == 2) {
							stringLunarDay="假";
						 canvas.drawText(stringLunarDay, x, y , paint);
						}
				}if (month == 8) {
					if (day == 6||day == 7||day == 8) {
						stringLunarDay="假";
						 canvas.drawText(stringLunarDay, x, y , paint);
					}else if (day == 28) {
						stringLunarDay="班";
						 canvas.drawText(stringLunarDay, x, y , paint);
					}
				}			
				if (month == 9) {
					if (day == 1||day == 2||day == 3||day == 4||day == 5||day == 6||day == 7) {
						stringLunarDay="假";
						 canvas.drawText(stringLunarDay, x, y , paint);
					}else if (day == 11) {
						stringLunarDay="班";
						 canvas.drawText(stringLunarDay, x, y , paint);
					}
				}
        }
        // Overwritten with the mark's baseline; the next draw sets it again at the day-number step
        // before the lunar row reads it.
        this.textBottom = y;
        paint.setUnderlineText(false);

    }
    
    @Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Super's result is returned unchanged, but DPAD-centre and Enter always notify the
		// listener as well.
		boolean handled = super.onKeyDown(keyCode, event);
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				|| (keyCode == KeyEvent.KEYCODE_ENTER)) fireItemClick();
		return handled;
	}

	//手势判断
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Stays false for non-current-month cells and for MOVE, so those events are not consumed
		// here.
		boolean handled = false;
		//判断是否为当前月
		if (currentMonth) {
			//判断是否按下
			if (event.getAction()==MotionEvent.ACTION_DOWN) {
					//设置按下
					pressed = true;
					invalidate();//标记无效
					// Raw screen coordinates are used, so the measured drag is not affected by
					// where this cell sits.
					touchY=(int) event.getRawY();//按下的Y轴坐标
					touchX=(int) event.getRawX();//按下的X轴坐标
					handled = true;
					//给他一个透明效果
					AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
					// The fade from half to full opacity gives the tap its visual feedback and
					// lasts animDuration milliseconds.
					anim.setDuration(animDuration);
					anim.startNow();
					this.startAnimation(anim);
			}
			//移动离开的话记录移动的距离
			if (event.getAction()==MotionEvent.ACTION_MOVE) {
				// Each MOVE replaces the deltas with the total distance from the down point rather
				// than adding to them.
				deltaY=(int) (event.getRawY()-touchY);//移动距离
				deltaX=(int) (event.getRawX()-touchX);
			}
			//手势取消
			if (event.getAction()==MotionEvent.ACTION_CANCEL) {
				// A cancelled gesture clears the press state and the deltas without notifying the
				// listener.
				pressed = false;
				deltaX = 0;
				deltaY = 0;
				invalidate();//标记无效
				handled = true;
			}
			// 拖动范围
			if (event.getAction()==MotionEvent.ACTION_UP) {
				pressed = false;
				invalidate();//标记无效
				//上下滑动
				if (deltaY>150) {
					// A vertical drag of more than 150 px counts as a swipe; a positive delta
					// means the finger moved down the screen.
					AppConfig.swipeDown = true;//让他向下
					AppConfig.noSwipe = false;
				} else if (deltaY<-150) {
					AppConfig.swipeDown = false;
					AppConfig.noSwipe = false;
				} else{
					AppConfig.noSwipe = true;
				}
				//左右滑动
				if (deltaX>200) {
					// A horizontal drag of more than 200 px counts as a swipe, and its sign
					// chooses toBestDoor. A small horizontal delta sets noSwipe back to true even
					// when a vertical swipe happened.
					AppConfig.toBestDoor = false;
					AppConfig.swipedHorizontal = true;
					AppConfig.noSwipe = false;
				} else if (deltaX<-200) {
					AppConfig.toBestDoor = true;
					AppConfig.swipedHorizontal = true;
					AppConfig.noSwipe = false;
				} else {
					AppConfig.noSwipe = true;
				}
				// Restores noSwipe after the horizontal branch. deltaY 200 and deltaX 0 set
				// noSwipe to false, then true, and it ends as false here.
				if (deltaX>200||deltaX<-200||deltaY>150||deltaY<-150) {
					AppConfig.noSwipe = false;//有滑动
				}
				
				// Logs both deltas joined without a separator, under an empty tag.
				Log.e("", "----------"+deltaX+""+deltaY);
				// Zeroed so the next gesture starts from no movement, even if it has no MOVE
				// events.
				deltaX = 0;//赋值为0
				deltaY = 0;
				//松开时返回true
				handled = true;
				// Fires on every release, swipes included. The AppConfig flags are already set, so
				// anything the listener reads from AppConfig during onDayClicked reflects this
				// gesture.
				fireItemClick();
			}
		}
		return handled;
	}
	
	@Override
    public final void setSelected(boolean isSelected) {
		// The view is redrawn only when the state actually changes; onDraw reads this field, not
		// View's own selected state.
		if (this.selected != isSelected) {
			this.selected = isSelected;
			invalidate();
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null disables click notification.
	 */
	public final void setItemClick(CalendarUtil listener) {
		this.listener = listener;
	}
	private int getTextHeight() {
		// Ascent is negative, so this is the full line height at the Paint's current text size. It
		// changes from row to row in onDraw because each row sets its size before calling it.
		return (int) (-paint.ascent() + paint.descent());
	}
}
