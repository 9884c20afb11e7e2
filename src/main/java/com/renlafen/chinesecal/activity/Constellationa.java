/*
 * Shows daily, weekly and monthly horoscope readings for one of twelve zodiac signs, and lets the
 * user change sign or leave this screen with a gesture. onCreate picks the sign from a saved
 * preference, or from today's month and day when none is saved. It then wires the views and, if a
 * network is available, starts loadLuckData on a background thread. The static showTodayLuck,
 * showWeekLuck and showMonthLuck methods read the todayData, weekData and monthData lists by fixed
 * index, fill the star rows and size the text by screen class and text length; analysisTab chooses
 * which of four detail texts they show. onTouch maps horizontal swipes to navigation and vertical
 * swipes to the next or previous sign, and onClick opens other screens or a sign-picker dialog.
 */
package com.renlafen.chinesecal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.more.More;
import com.renlafen.chinesecal.activity.note.Notes;
import com.renlafen.chinesecal.activity.remind.CalRemind;
import com.renlafen.chinesecal.activity.tool.ToolBox;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click listener for the four navigation views and the sign button, and
 * its own touch listener for the main layout, so onClick and onTouch below receive those events.
 */
public class Constellationa extends Activity implements OnClickListener,
		OnTouchListener {
	private ImageView signImage;
	/**
	 * Five images per category (overall, love, career, wealth) form a star row. The matching
	 * helper colours the first N of them and greys the rest.
	 */
	private ImageView fullImage1, fullImage2, fullImage3, fullImage4,
			fullImage5, loveImage1, loveImage2, loveImage3, loveImage4,
			loveImage5, careerImage1, careerImage2, careerImage3, careerImage4,
			careerImage5, wealthImage1, wealthImage2, wealthImage3,
			wealthImage4, wealthImage5;
	private LinearLayout timeLayout;
	TextView dateText, analyzeTitleText, analyzeDetailText, luckTitleText,
			luckDetailText, luckCommentText, fullLuckText, loveLuckText,
			careerLuckText, wealthLuckText;
	Button todayLuckButton, weekLuckButton, monthLuckButton;
	/**
	 * Used as a 1-based index into signNames and as the value passed to showSignImage. Vertical
	 * swipes change it and wrap from 12 to 1 and from 1 to 12.
	 */
	int selectedSign = 1; // 1 2 3 4 5 6 7 8 9 10 11 12
	/**
	 * currentMonth is stored 1-based for display, while onCreate uses the raw 0-based Calendar
	 * month for the sign lookup.
	 */
	int currentYear, currentMonth, currentDay;

	/**
	 * Only the value 2 is tested. It selects the smaller luckCommentText sizes in applyTextSizes.
	 */
	int displayMode = 0;
	private long lastBackPressTime; // 退出时间
	private String zodiacNames[] = null;// 星座名称
	private SharedPreferences preferences;
	/**
	 * Holds the date-derived sign shifted by one, so that onCreate's selectedSign = defaultSign -
	 * 1, with its wrap of 0 to 12 and -1 to 11, lands on the 1-based sign index.
	 */
	private int defaultSign = 0;// 默认星座
	/**
	 * Set by onTouch just before returnToTarget. true picks the reminder list with a left-slide
	 * animation; false picks the other screen with a right-slide animation.
	 */
	private boolean openRemindFlag = false;// 滑动返回时是否进入提醒列表
	/**
	 * The three lists are read only by position in the show methods. onTouch and onDestroy clear
	 * them, so a show call made while a list is empty throws inside its try and changes nothing.
	 */
	List<String> todayData = new ArrayList<String>();
	List<String> weekData = new ArrayList<String>();
	List<String> monthData = new ArrayList<String>();
	Handler handler = new ConstellationHandler(this);
	// 时间格式化
	SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Link line at the bottom of the screen. Only onCreate's screen-size blocks and the
	 * largest-screen block of applyTextSizes change its size.
	 */
	private TextView linkText;
	/**
	 * Raw screen coordinates of the last ACTION_DOWN and the offset of the finger from them at the
	 * last ACTION_MOVE, in pixels. onTouch compares the offsets with swipe thresholds on
	 * ACTION_UP.
	 */
	private int mDownX = 0;
	private int deltaY = 0;
	private int deltaX = 0;
	private int mDownY = 0;
	/**
	 * Zero-based position of the sign checked in the picker dialog. onClick seeds it before the
	 * dialog is shown.
	 */
	int pendingSign = 0;
	// 当前显示详细评论的分页
	int analysisTab = 0;
	/**
	 * signNames starts with an empty entry so that positions 1 to 12 match selectedSign. Under a
	 * TW locale, entries are replaced in place with their converted form.
	 */
	String[] signNames = null;
	/**
	 * Captured once when the activity object is built. Its country code decides on every show call
	 * whether text is run through toTraditionalChinese.
	 */
	Locale locale = Locale.getDefault();

	/**
	 * give each textview specific size
	 * 根据屏幕尺寸设置文字大小
	 */
	final void applyTextSizes(){
		// set default text size
		analyzeDetailText.setTextSize(15);
		// The baseline sizes are set first, and three screen-class blocks below overwrite them in
		// order, so the last block whose condition holds decides each size.
		analyzeTitleText.setTextSize(18);
		luckTitleText.setTextSize(18);
		luckDetailText.setTextSize(17);
		luckCommentText.setTextSize(15);
		// luckCommentText was just set to 15; this branch sets it again, with 12 as the only
		// different outcome, when displayMode is 2.
		if (displayMode == 2) {
			luckCommentText.setTextSize(12);
		} else {
			luckCommentText.setTextSize(15);
		}
		//  if it is big screen
		if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
				&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
				&& MainActivity.screenInches > 6) {

			// set text size
			if (displayMode == 2) {
				// Large-screen sizes: at least 1200x800 pixels and over 6 inches, using the static
				// screen values kept in AppConfig and MainActivity.
				luckCommentText.setTextSize(18);
			} else {
				luckCommentText.setTextSize(22);
			}
			analyzeDetailText.setTextSize(20);
			analyzeTitleText.setTextSize(22);
			luckTitleText.setTextSize(22);
			luckDetailText.setTextSize(20);
		}
		// A screen of at least 1800x1080 that is over 6 inches also met the previous block. This
		// one runs later, so its values win: for example, luckCommentText goes from 22 to 18 when
		// displayMode is not 2.
		if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
				&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
				&& MainActivity.screenInches > 5) {
			if (displayMode == 2) {
				luckCommentText.setTextSize(14);
			} else {
				luckCommentText.setTextSize(18);
			}
			analyzeDetailText.setTextSize(18);
			analyzeTitleText.setTextSize(20);
			luckTitleText.setTextSize(20);
			luckDetailText.setTextSize(18);
			linkText.setTextSize(18);
		}
		// Width 1000 or less rules out both large blocks, so this small-screen block never
		// combines with them.
		if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
				&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
			analyzeDetailText.setTextSize(14);
			analyzeTitleText.setTextSize(16);
			luckTitleText.setTextSize(16);
			luckDetailText.setTextSize(16);
			if (displayMode == 2) {
				analyzeDetailText.setTextSize(14);
				analyzeTitleText.setTextSize(15);
				luckTitleText.setTextSize(15);
				luckDetailText.setTextSize(15);
				luckCommentText.setTextSize(11);
			} else {
				luckCommentText.setTextSize(14);
			}				


		}
	}
	// 显示星座的图片
	private void showSignImage(int signIndex) {
		// Selects the image for a 1-based sign index from 1 to 12. Any other value leaves the
		// current image unchanged. Each resource is cast to BitmapDrawable, so a non-bitmap
		// drawable here would throw ClassCastException.
		if (signIndex == 1) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.baiyang)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 2) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.jinniu)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 3) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.shuangzi)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 4) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.juxie)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 5) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.shizi)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 6) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.chunv)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 7) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.tianchen)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 8) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.tianxie)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 9) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.sheshou)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 10) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.mojie)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 11) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.shuiping)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		} else if (signIndex == 12) {
			Bitmap openBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.shuangyu)).getBitmap();
			signImage.setImageBitmap(openBitmap);
		}
	}

	// 显示今日运势，updateHeader为true时同时刷新星级、评语和日期
	static void showTodayLuck(Constellationa activity, boolean updateHeader) {
		// Everything runs inside one try. A todayData list shorter than 15 entries, or a null
		// entry, throws at the first bad get, and the catch drops the rest of the update, leaving
		// the views half-updated.
		try {
			if (updateHeader) {
				// Star rows come from entries 9 (overall), 13 (love), 10 (career) and 11 (wealth).
				// Each must be one of the strings "0" to "5" to change the images.
				activity.setFullNumberImages(activity.todayData.get(9));
				activity.setLoveNumberImages(activity.todayData.get(13));
				activity.setCareerNumberImages(activity.todayData.get(10));
				activity.setWealthNumberImages(activity.todayData.get(11));
				// applyTextSizes runs before the comment-size check below, so the 13 set for long
				// comments on small screens overrides the 14 or 11 that applyTextSizes just chose.
				activity.applyTextSizes();
				activity.showSignImage(activity.selectedSign);
				activity.luckCommentText.setSingleLine(false);
				// Entry 14 is the comment line. If it has more than 20 characters after trimming
				// and the screen is small, it drops to size 13 so it fits.
				if (activity.todayData.get(14).trim().length() > 20
						&& com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					activity.luckCommentText.setTextSize(13);
				}
				// Under a TW locale, the sign name in signNames is replaced with its converted
				// form, so later reads of that entry, including in onCreate's date line, get the
				// traditional text.
				if (activity.locale.getCountry().equals("TW")) {
					activity.signNames[activity.selectedSign] = toTraditionalChinese(activity.signNames[activity.selectedSign]);
					activity.luckCommentText.setText(activity.getString(R.string.luckcomment)
							+ toTraditionalChinese(activity.todayData.get(14)));
					activity.dateText.setText(activity.signNames[activity.selectedSign]
							+ activity.currentYear + "年" + activity.currentMonth + "月"
							+ activity.currentDay + "日");
				} else {
					activity.luckCommentText.setText(activity.getString(R.string.luckcomment)
							+ activity.todayData.get(14));
					activity.dateText.setText(activity.signNames[activity.selectedSign]
							+ activity.currentYear + "年" + activity.currentMonth + "月"
							+ activity.currentDay + "日");
				}
			}
			// All four text views are made visible first because tabs 1 to 3 hide some of them
			// with GONE. Without this reset, switching back to tab 0 would leave them hidden.
			activity.analyzeTitleText.setVisibility(View.VISIBLE);
			activity.analyzeDetailText.setVisibility(View.VISIBLE);
			activity.luckTitleText.setVisibility(View.VISIBLE);
			activity.luckDetailText.setVisibility(View.VISIBLE);
			// Tab 0 shows entry 0 as the main analysis and a five-line summary in the luck detail
			// box.
			if (activity.analysisTab == 0) {
				activity.analyzeTitleText.setText(activity.getString(R.string.todayanalyze));
				// The size depends on the trimmed length: under 40 gives 18, 40 to 59 gives 16, 91
				// to 125 gives 13.5, over 125 gives 12.5, and 60 to 90 falls to 15. For example,
				// 100 characters gives 13.5.
				if (activity.todayData.get(0).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.todayData.get(0).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.todayData.get(0).trim().length() <= 125
						&& activity.todayData.get(0).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.todayData.get(0).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(15);
				}
				// On large screens the length ladder above is replaced: 20, or 18 when the text is
				// longer than 90 characters.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					if (activity.todayData.get(0).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
				}
				// Runs after the large-screen block, so on a screen that meets both, these sizes
				// win. For example, 50 characters gives 17 rather than 20.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					if (activity.todayData.get(0).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.todayData.get(0).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.todayData.get(0).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
				}
				// Small-screen ladder: 71 to 105 characters gives 12.5, 106 to 125 gives 11.5,
				// over 125 gives 10.5, and up to 70 gives 14.5.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					if (activity.todayData.get(0).trim().length() <= 105
							&& activity.todayData.get(0).trim().length() > 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.todayData.get(0).trim().length() <= 125
							&& activity.todayData.get(0).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.todayData.get(0).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				// The summary joins five labelled values from entries 8, 6, 5, 4 and 7, one per
				// line, each label taken from a string resource.
				activity.luckTitleText.setText(activity.getString(R.string.todayluckdetail));
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.todayData.get(0)));
					// The TW branch converts each value separately. The labels come from resources
					// and are left as they are.
					activity.luckDetailText.setText(activity.getString(R.string.todaylucknum)
							+ toTraditionalChinese(activity.todayData.get(8)) + "\n"
							+ activity.getString(R.string.todayluckcolor)
							+ toTraditionalChinese(activity.todayData.get(6)) + "\n"
							+ activity.getString(R.string.todayguixingzuo)
							+ toTraditionalChinese(activity.todayData.get(5)) + "\n"
							+ activity.getString(R.string.todayluckfangwei)
							+ toTraditionalChinese(activity.todayData.get(4)) + "\n"
							+ activity.getString(R.string.todaygoodtime)
							+ toTraditionalChinese(activity.todayData.get(7)));
				} else {
					activity.analyzeDetailText.setText(activity.todayData.get(0));
					activity.luckDetailText.setText(activity.getString(R.string.todaylucknum)
							+ activity.todayData.get(8) + "\n"
							+ activity.getString(R.string.todayluckcolor)
							+ activity.todayData.get(6) + "\n"
							+ activity.getString(R.string.todayguixingzuo)
							+ activity.todayData.get(5) + "\n"
							+ activity.getString(R.string.todayluckfangwei)
							+ activity.todayData.get(4) + "\n"
							+ activity.getString(R.string.todaygoodtime)
							+ activity.todayData.get(7));
				}
			} else if (activity.analysisTab == 1) {
				// Tab 1 uses entry 3 with the same size ladders as tab 0.
				activity.analyzeTitleText.setText(activity.getString(R.string.todayloveanalyze));
				if (activity.todayData.get(3).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.todayData.get(3).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.todayData.get(3).trim().length() <= 125
						&& activity.todayData.get(3).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.todayData.get(3).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(15);
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					if (activity.todayData.get(3).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					if (activity.todayData.get(3).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.todayData.get(3).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.todayData.get(3).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					if (activity.todayData.get(3).trim().length() <= 105
							&& activity.todayData.get(3).trim().length() > 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.todayData.get(3).trim().length() <= 125
							&& activity.todayData.get(3).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.todayData.get(3).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				// Only the luck title is hidden here. The luck detail box stays visible from the
				// reset above and holds a single link instead of the summary.
				activity.luckTitleText.setVisibility(View.GONE);
				// The link text comes from a string resource. Html.fromHtml produces an anchor
				// span, and LinkMovementMethod on the next line is what makes the span respond to
				// taps.
				activity.luckDetailText.setText(Html
						.fromHtml("<a href=\"http://www.go108.com.cn/xuanchuan/LassieMatch.php\">"
								+ activity.getString(R.string.lovemost) + "</a>"));
				activity.luckDetailText.setMovementMethod(LinkMovementMethod.getInstance());
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.todayData.get(3)));
				} else {
					activity.analyzeDetailText.setText(activity.todayData.get(3));
				}
			} else if (activity.analysisTab == 2) {
				// Tab 2 uses entry 1. Both luck views are hidden below, so only the analysis
				// shows.
				activity.analyzeTitleText.setText(activity.getString(R.string.todayworkanalyze));
				if (activity.todayData.get(1).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.todayData.get(1).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.todayData.get(1).trim().length() <= 125
						&& activity.todayData.get(1).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.todayData.get(1).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(15);
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					if (activity.todayData.get(1).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					if (activity.todayData.get(1).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.todayData.get(1).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.todayData.get(1).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					// Unlike the other tabs, this small-screen ladder puts its boundaries on the
					// lower side. Exactly 70 characters gives 12.5 here, and exactly 125 gives
					// 10.5.
					if (activity.todayData.get(1).trim().length() < 105
							&& activity.todayData.get(1).trim().length() >= 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.todayData.get(1).trim().length() < 125
							&& activity.todayData.get(1).trim().length() >= 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.todayData.get(1).trim().length() >= 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				// With both luck views GONE, the analysis text takes the space they left.
				activity.luckTitleText.setVisibility(View.GONE);
				activity.luckDetailText.setVisibility(View.GONE);
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.todayData.get(1)));
				} else {
					activity.analyzeDetailText.setText(activity.todayData.get(1));
				}
			} else if (activity.analysisTab == 3) {
				// Tab 3 uses entry 2. The small-screen block comes before the large ones here,
				// which changes nothing because the screen classes cannot overlap.
				activity.analyzeTitleText.setText(activity.getString(R.string.todaywelthanalyze));
				String wealthText = activity.todayData.get(2);
				if (wealthText.trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (wealthText.trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (wealthText.trim().length() <= 125
						&& wealthText.trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (wealthText.trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(15);
				}
				// For a 70-character text on a small screen this gives 12.5, because this ladder
				// includes 70 in its first step.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					if (activity.todayData.get(2).trim().length() <= 105
							&& activity.todayData.get(2).trim().length() >= 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.todayData.get(2).trim().length() <= 125
							&& activity.todayData.get(2).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.todayData.get(2).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					if (activity.todayData.get(2).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					if (activity.todayData.get(2).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.todayData.get(2).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.todayData.get(2).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
				}
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.todayData.get(2)));
				} else {
					activity.analyzeDetailText.setText(activity.todayData.get(2));
				}
				// The visibility is set after the text in this tab; the views stay hidden until
				// the next show call resets them.
				activity.luckTitleText.setVisibility(View.GONE);
				activity.luckDetailText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	// 显示整体运势星数
	private void setFullNumberImages(String val) {
		// (表示运气指数，该位取值0-5-就显示0-5颗心)
		if (val.equals("0")) {
			// Colours the first N images, where N is the digit in val, and greys the rest. For
			// example, "3" gives three coloured and two grey. A value outside "0" to "5" leaves
			// the row unchanged, and null throws NullPointerException.
			fullImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
			fullImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
			fullImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
			fullImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
			fullImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
		} else if (val.equals("1")) {
			fullImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
			fullImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
			fullImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
			fullImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
		} else if (val.equals("2")) {
			fullImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
			fullImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
			fullImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
		} else if (val.equals("3")) {
			fullImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
			fullImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
		} else if (val.equals("4")) {
			fullImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.total_gray));
		} else if (val.equals("5")) {
			fullImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
			fullImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.total_color));
		}

	}

	// 加载数据
	final void loadLuckData() {
		// Each call builds a HoroscopeLoader holding this activity and runs it on a new thread,
		// keeping that work off the UI thread. Repeated calls start separate threads.
		HoroscopeLoader loader = new HoroscopeLoader(
				this);
		new Thread(loader).start();
	}

	// 显示本周运势，updateHeader为true时同时刷新星级、评语和日期
	static void showWeekLuck(Constellationa activity, boolean updateHeader) {
		// Reads weekData by fixed index up to 25, so it needs at least 26 entries. A short list or
		// a null entry throws and is swallowed by the catch below.
		try {
			if (updateHeader) {
				// Week star rows come from entries 19 (overall), 23 (love), 20 (career) and 21
				// (wealth).
				activity.setFullNumberImages(activity.weekData.get(19));
				activity.setLoveNumberImages(activity.weekData.get(23));
				activity.setCareerNumberImages(activity.weekData.get(20));
				activity.setWealthNumberImages(activity.weekData.get(21));
				activity.applyTextSizes();
				activity.showSignImage(activity.selectedSign);
				activity.luckCommentText.setSingleLine(false);
				// Entry 25 is the week comment. The same rule as today applies: over 20 trimmed
				// characters on a small screen gives size 13.
				if (activity.weekData.get(25).trim().length() > 20
						&& com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					activity.luckCommentText.setTextSize(13);
				}
				// Unlike showTodayLuck, the sign name is converted only for display here, and the
				// signNames entry is not replaced.
				if (activity.locale.getCountry().equals("TW")) {
					activity.dateText.setText(toTraditionalChinese(activity.signNames[activity.selectedSign])
							+ activity.currentYear + "年" + activity.currentMonth + "月"
							+ activity.currentDay + "日");
					activity.luckCommentText.setText(activity.getString(R.string.weekconment)
							+ toTraditionalChinese(activity.weekData.get(25)));
				} else {
					activity.dateText.setText(activity.signNames[activity.selectedSign]
							+ activity.currentYear + "年" + activity.currentMonth + "月"
							+ activity.currentDay + "日");
					activity.luckCommentText.setText(activity.getString(R.string.weekconment)
							+ activity.weekData.get(25));
				}
			}
			activity.analyzeTitleText.setVisibility(View.VISIBLE);
			activity.analyzeDetailText.setVisibility(View.VISIBLE);
			activity.luckTitleText.setVisibility(View.VISIBLE);
			activity.luckDetailText.setVisibility(View.VISIBLE);
			// Tab 0 shows entry 1 as the analysis and a six-line summary built from entries 18, 0,
			// 17, 16, 15 and 14.
			if (activity.analysisTab == 0) {
				activity.analyzeTitleText.setText(activity.getString(R.string.weekanalyze));
				if (activity.weekData.get(1).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.weekData.get(1).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.weekData.get(1).trim().length() <= 125
						&& activity.weekData.get(1).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.weekData.get(1).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(15);
				}
				// The small-screen block also shrinks the title to 15. applyTextSizes sets it back
				// only on calls with updateHeader true, so the smaller title can carry over to
				// later tab switches.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					activity.analyzeTitleText.setTextSize(15);
					if (activity.weekData.get(1).trim().length() <= 105
							&& activity.weekData.get(1).trim().length() > 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.weekData.get(1).trim().length() <= 125
							&& activity.weekData.get(1).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.weekData.get(1).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					if (activity.weekData.get(1).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					if (activity.weekData.get(1).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.weekData.get(1).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.weekData.get(1).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
				}
				activity.luckTitleText.setText(activity.getString(R.string.weekluckdetail));
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.weekData.get(1)));
					// Each converted value is placed after its resource label, with one line per
					// item, in the same order as the non-TW branch.
					activity.luckDetailText.setText(activity.getString(R.string.todaylucknum)
							+ toTraditionalChinese(activity.weekData.get(18)) + "\n"
							+ activity.getString(R.string.todayluckcolor)
							+ toTraditionalChinese(activity.weekData.get(0)) + "\n"
							+ activity.getString(R.string.weekluckday)
							+ toTraditionalChinese(activity.weekData.get(17)) + "\n"
							+ activity.getString(R.string.todayguixingzuo)
							+ toTraditionalChinese(activity.weekData.get(16)) + "\n"
							+ activity.getString(R.string.weekvillain)
							+ toTraditionalChinese(activity.weekData.get(15)) + "\n"
							+ activity.getString(R.string.weekgoodfangwei)
							+ toTraditionalChinese(activity.weekData.get(14)));
				} else {
					activity.analyzeDetailText.setText(activity.weekData.get(1));
					activity.luckDetailText.setText(activity.getString(R.string.todaylucknum)
							+ activity.weekData.get(18) + "\n"
							+ activity.getString(R.string.todayluckcolor)
							+ activity.weekData.get(0) + "\n"
							+ activity.getString(R.string.weekluckday)
							+ activity.weekData.get(17) + "\n"
							+ activity.getString(R.string.todayguixingzuo)
							+ activity.weekData.get(16) + "\n"
							+ activity.getString(R.string.weekvillain)
							+ activity.weekData.get(15) + "\n"
							+ activity.getString(R.string.weekgoodfangwei)
							+ activity.weekData.get(14));
				}
			} else if (activity.analysisTab == 1) {
				// Tab 1 shows entry 5 as the analysis, and entries 7 and 6 as two labelled lines
				// in the luck box.
				activity.analyzeTitleText.setText(activity.getString(R.string.weekloveanalyze));
				if (activity.weekData.get(5).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.weekData.get(5).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.weekData.get(5).trim().length() <= 125
						&& activity.weekData.get(5).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.weekData.get(5).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(15);
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					if (activity.weekData.get(5).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					activity.analyzeTitleText.setTextSize(15);
					if (activity.weekData.get(5).trim().length() <= 105
							&& activity.weekData.get(5).trim().length() > 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.weekData.get(5).trim().length() <= 125
							&& activity.weekData.get(5).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.weekData.get(5).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					if (activity.weekData.get(5).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.weekData.get(5).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.weekData.get(5).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
				}
				// This tab keeps the luck title visible, unlike the love tab in showTodayLuck.
				activity.luckTitleText.setText(activity.getString(R.string.weeklove));
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.weekData.get(5)));
					// Entry 7 goes on the first line and entry 6 on the second, each after its
					// resource label.
					activity.luckDetailText.setText(activity.getString(R.string.weeklovewoo)
							+ toTraditionalChinese(activity.weekData.get(7)) + "\n"
							+ activity.getString(R.string.weeklovexingzuo)
							+ toTraditionalChinese(activity.weekData.get(6)));
				} else {
					activity.analyzeDetailText.setText(activity.weekData.get(5));
					activity.luckDetailText.setText(activity.getString(R.string.weeklovewoo)
							+ activity.weekData.get(7) + "\n"
							+ activity.getString(R.string.weeklovexingzuo)
							+ activity.weekData.get(6));
				}
			} else if (activity.analysisTab == 2) {
				// Tab 2 uses entry 2, hides the luck title and replaces the luck detail with a
				// link.
				activity.analyzeTitleText.setText(activity.getString(R.string.weekworkanalyze));
				if (activity.weekData.get(2).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.weekData.get(2).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.weekData.get(2).trim().length() <= 125
						&& activity.weekData.get(2).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.weekData.get(2).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(15);
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					if (activity.weekData.get(2).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					activity.analyzeTitleText.setTextSize(15);
					if (activity.weekData.get(2).trim().length() <= 105
							&& activity.weekData.get(2).trim().length() > 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.weekData.get(2).trim().length() <= 125
							&& activity.weekData.get(2).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.weekData.get(2).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					if (activity.weekData.get(2).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.weekData.get(2).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.weekData.get(2).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
				}
				// The luck detail is made visible again here even though the reset at the top
				// already did so. The link needs LinkMovementMethod so that taps on it are
				// handled.
				activity.luckTitleText.setVisibility(View.GONE);
				activity.luckDetailText.setVisibility(View.VISIBLE);
				activity.luckDetailText.setText(Html
						.fromHtml("<a href=\"http://www.go108.com.cn/astro/xingge/fenxi/#astro\">"
								+ activity.getString(R.string.kidneysc) + "</a>"));
				activity.luckDetailText.setMovementMethod(LinkMovementMethod.getInstance());
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.weekData.get(2)));
				} else {
					activity.analyzeDetailText.setText(activity.weekData.get(2));
				}
			} else if (activity.analysisTab == 3) {
				// Tab 3 uses entry 3 and hides both luck views, leaving only the analysis.
				activity.analyzeTitleText.setText(activity.getString(R.string.weekwealthanalyze));
				if (activity.weekData.get(3).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.weekData.get(3).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.weekData.get(3).trim().length() <= 125
						&& activity.weekData.get(3).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.weekData.get(3).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(15);
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					activity.analyzeTitleText.setTextSize(15);
					if (activity.weekData.get(3).trim().length() <= 105
							&& activity.weekData.get(3).trim().length() > 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.weekData.get(3).trim().length() <= 125
							&& activity.weekData.get(3).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.weekData.get(3).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					if (activity.weekData.get(3).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					if (activity.weekData.get(3).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.weekData.get(3).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.weekData.get(3).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
				}
				// Both luck views are GONE until the next show call's reset makes them visible
				// again.
				activity.luckTitleText.setVisibility(View.GONE);
				activity.luckDetailText.setVisibility(View.GONE);
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.weekData.get(3)));
				} else {
					activity.analyzeDetailText.setText(activity.weekData.get(3));
				}
			}
		} catch (Exception e) {
		}
	}

	// 显示爱情指数
	final void setLoveNumberImages(String val) {
		// The same scheme as the overall row, with love images: "2" colours images 1 and 2 and
		// greys 3 to 5. Other strings leave the row unchanged.
		if (val.equals("0")) {
			loveImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
			loveImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
			loveImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
			loveImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
			loveImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
		} else if (val.equals("1")) {
			loveImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
			loveImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
			loveImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
			loveImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
		} else if (val.equals("2")) {
			loveImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
			loveImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
			loveImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
		} else if (val.equals("3")) {
			loveImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
			loveImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
		} else if (val.equals("4")) {
			loveImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.love_gray));
		} else if (val.equals("5")) {
			loveImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
			loveImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.love_color));
		}
	}

	// 返回按钮事件
	private void returnToTarget() {
		// The shared AppConfig.needsRefresh flag is raised before leaving, for whichever screen
		// reads it.
		com.renlafen.chinesecal.state.AppConfig.needsRefresh = true;
		// A left swipe sets the flag to true and goes to the reminder list; a right swipe goes to
		// the other screen.
		if (openRemindFlag == true) {// 左滑
			// finish only marks this activity to close, so the startActivity after it still runs.
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target and clears the
			// activities above it in the back stack.
			this.finish();
			Intent intent = new Intent(this, RemindListDisplay.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			// overridePendingTransition takes effect only when called right after startActivity or
			// finish, which is why it follows them directly.
			super.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);

		} else {// 右滑
			this.finish();
			Intent intent = new Intent(this, Bestdoornot.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			super.overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);

		}
	}

	// 显示本月运势，updateHeader为true时同时刷新星级、评语和日期
	static void showMonthLuck(Constellationa activity, boolean updateHeader) {
		// Reads monthData by fixed index up to 14, so at least 15 entries are needed. A failure
		// leaves the views half-updated, just as in the other show methods.
		try {
			if (updateHeader) {
				// Month star rows come from entries 11 (overall), 14 (love), 12 (career) and 13
				// (wealth).
				activity.setFullNumberImages(activity.monthData.get(11));
				activity.setLoveNumberImages(activity.monthData.get(14));
				activity.setCareerNumberImages(activity.monthData.get(12));
				activity.setWealthNumberImages(activity.monthData.get(13));
				activity.applyTextSizes();
				activity.showSignImage(activity.selectedSign);
				activity.luckCommentText.setSingleLine(false);
				// The comment box holds two labelled lines from entries 0 and 8. There is no
				// small-screen length tweak for it here, unlike the day and week views.
				if (activity.locale.getCountry().equals("TW")) {
					activity.luckCommentText.setText(activity.getString(R.string.monthsuper)
							+ toTraditionalChinese(activity.monthData.get(0)) + "\n"
							+ activity.getString(R.string.monthweak)
							+ toTraditionalChinese(activity.monthData.get(8)));
					activity.dateText.setText(toTraditionalChinese(activity.signNames[activity.selectedSign])
							+ activity.currentYear + "年" + activity.currentMonth + "月"
							+ activity.currentDay + "日");
				} else {
					activity.luckCommentText.setText(activity.getString(R.string.monthsuper)
							+ activity.monthData.get(0) + "\n"
							+ activity.getString(R.string.monthweak)
							+ activity.monthData.get(8));
					activity.dateText.setText(activity.signNames[activity.selectedSign]
							+ activity.currentYear + "年" + activity.currentMonth + "月"
							+ activity.currentDay + "日");
				}
			}
			activity.analyzeTitleText.setVisibility(View.VISIBLE);
			activity.analyzeDetailText.setVisibility(View.VISIBLE);
			activity.luckTitleText.setVisibility(View.VISIBLE);
			activity.luckDetailText.setVisibility(View.VISIBLE);
			// Tab 0 shows entry 1 as the analysis and a three-line summary from entries 7, 9 and
			// 10.
			if (activity.analysisTab == 0) {
				activity.analyzeTitleText.setText(activity.getString(R.string.monthanalyze));
				if (activity.monthData.get(1).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.monthData.get(1).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.monthData.get(1).trim().length() <= 125
						&& activity.monthData.get(1).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.monthData.get(1).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(15);
				}
				// Here the 1800-pixel block runs before the 1200-pixel block. On a screen that
				// meets both, the later sizes (20, or 18 over 90 characters) are the ones that
				// remain.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					if (activity.monthData.get(1).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.monthData.get(1).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.monthData.get(1).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					if (activity.monthData.get(1).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					// This small-screen ladder adds a step: 60 to 69 characters gives 14. Exactly
					// 70 matches none of the range checks and falls to 14.5, and 71 to 104 gives
					// 12.5.
					if (activity.monthData.get(1).trim().length() >= 60
							&& activity.monthData.get(1).trim().length() < 70) {
						activity.analyzeDetailText.setTextSize(14);
					} else if (activity.monthData.get(1).trim().length() < 105
							&& activity.monthData.get(1).trim().length() > 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.monthData.get(1).trim().length() <= 125
							&& activity.monthData.get(1).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.monthData.get(1).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				// The luck summary joins entries 7, 9 and 10 with their labels, one per line.
				activity.luckTitleText.setText(activity.getString(R.string.monthluckdetail));
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.monthData.get(1)));
					activity.luckDetailText.setText(activity.getString(R.string.monthfangwei)
							+ toTraditionalChinese(activity.monthData.get(7)) + "\n"
							+ activity.getString(R.string.monthrelax)
							+ toTraditionalChinese(activity.monthData.get(9)) + "\n"
							+ activity.getString(R.string.monthluckitem)
							+ toTraditionalChinese(activity.monthData.get(10)));
				} else {
					activity.analyzeDetailText.setText(activity.monthData.get(1));
					activity.luckDetailText.setText(activity.getString(R.string.monthfangwei)
							+ activity.monthData.get(7) + "\n"
							+ activity.getString(R.string.monthrelax)
							+ activity.monthData.get(9) + "\n"
							+ activity.getString(R.string.monthluckitem)
							+ activity.monthData.get(10));
				}
			} else if (activity.analysisTab == 1) {
				// Tab 1 fills both boxes with body text: entry 6 in the analysis box and entry 5
				// in the luck box. Both titles drop to 14 first.
				activity.analyzeTitleText.setText(activity.getString(R.string.monthlovealone));
				activity.analyzeTitleText.setTextSize(14);
				if (activity.monthData.get(6).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.monthData.get(6).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.monthData.get(6).trim().length() < 125
						&& activity.monthData.get(6).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.monthData.get(6).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(14);
				}
				activity.luckTitleText.setText(activity.getString(R.string.monthloveing));
				activity.luckTitleText.setTextSize(14);
				// This ladder uses a strict bound of under 125, so exactly 125 characters matches
				// no range and gets the else size of 14.
				if (activity.monthData.get(5).trim().length() < 40) {
					activity.luckDetailText.setTextSize(18);
				} else if (activity.monthData.get(5).trim().length() < 60) {
					activity.luckDetailText.setTextSize(16);
				} else if (activity.monthData.get(5).trim().length() < 125
						&& activity.monthData.get(5).trim().length() > 90) {
					activity.luckDetailText.setTextSize(13.5f);
				} else if (activity.monthData.get(5).trim().length() > 125) {
					activity.luckDetailText.setTextSize(12.5f);
				} else {
					activity.luckDetailText.setTextSize(14);
				}
				// On small screens both titles shrink further to 12, and each text box gets its
				// own length-based size.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					activity.analyzeTitleText.setTextSize(12);
					activity.luckTitleText.setTextSize(12);
					if (activity.monthData.get(5).trim().length() < 105
							&& activity.monthData.get(5).trim().length() > 70) {
						activity.luckDetailText.setTextSize(12.5f);
					} else if (activity.monthData.get(5).trim().length() < 125
							&& activity.monthData.get(5).trim().length() > 105) {
						activity.luckDetailText.setTextSize(11.5f);
					} else if (activity.monthData.get(5).trim().length() > 125) {
						activity.luckDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
					if (activity.monthData.get(6).trim().length() < 105
							&& activity.monthData.get(6).trim().length() > 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.monthData.get(6).trim().length() < 125
							&& activity.monthData.get(6).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.monthData.get(6).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				// On large screens both details start at 20 and each drops to 18 when its own text
				// is over 90 characters. Both titles become 18.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					activity.luckDetailText.setTextSize(20);
					activity.analyzeTitleText.setTextSize(18);
					activity.luckTitleText.setTextSize(18);
					if (activity.monthData.get(6).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
					if (activity.monthData.get(5).trim().length() > 90) {
						activity.luckDetailText.setTextSize(18);
					}
				}
				// Runs after the large block, so on screens that meet both, titles end at 16 and
				// detail sizes follow this ladder.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					activity.analyzeTitleText.setTextSize(16);
					activity.luckTitleText.setTextSize(16);
					if (activity.monthData.get(6).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.monthData.get(6).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.monthData.get(6).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
					if (activity.monthData.get(5).trim().length() < 40) {
						activity.luckDetailText.setTextSize(19);
					} else if (activity.monthData.get(5).trim().length() < 60) {
						activity.luckDetailText.setTextSize(17);
					} else if (activity.monthData.get(5).trim().length() > 90) {
						activity.luckDetailText.setTextSize(15);
					} else {
						activity.luckDetailText.setTextSize(16);
					}
				}
				// Both texts are converted separately under a TW locale, just as the other
				// branches do.
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.monthData.get(6)));
					activity.luckDetailText.setText(toTraditionalChinese(activity.monthData.get(5)));
				} else {
					activity.analyzeDetailText.setText(activity.monthData.get(6));
					activity.luckDetailText.setText(activity.monthData.get(5));
				}
			} else if (activity.analysisTab == 2) {
				// Tab 2 also uses two texts: entry 2 with its title in the analysis box, and entry
				// 3 with its title in the luck box.
				activity.analyzeTitleText.setText(activity.getString(R.string.monthworking));
				activity.analyzeTitleText.setTextSize(14);
				activity.luckTitleText.setTextSize(14);
				if (activity.monthData.get(2).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.monthData.get(2).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.monthData.get(2).trim().length() < 125
						&& activity.monthData.get(2).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.monthData.get(2).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(14);
				}
				// Exactly 125 characters again falls through to 14, because of the strict bound of
				// under 125.
				activity.luckTitleText.setText(activity.getString(R.string.monthworknot));
				if (activity.monthData.get(3).trim().length() < 40) {
					activity.luckDetailText.setTextSize(18);
				} else if (activity.monthData.get(3).trim().length() < 60) {
					activity.luckDetailText.setTextSize(16);
				} else if (activity.monthData.get(3).trim().length() < 125
						&& activity.monthData.get(3).trim().length() > 90) {
					activity.luckDetailText.setTextSize(13.5f);
				} else if (activity.monthData.get(3).trim().length() > 125) {
					activity.luckDetailText.setTextSize(12.5f);
				} else {
					activity.luckDetailText.setTextSize(14);
				}
				// In this tab the large block comes before the small one, and the 1800 block comes
				// last, so on the biggest screens titles end at 16.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					activity.luckDetailText.setTextSize(20);
					activity.analyzeTitleText.setTextSize(18);
					activity.luckTitleText.setTextSize(18);
					if (activity.monthData.get(2).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
					if (activity.monthData.get(3).trim().length() > 90) {
						activity.luckDetailText.setTextSize(18);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					activity.analyzeTitleText.setTextSize(12);
					activity.luckTitleText.setTextSize(12);
					if (activity.monthData.get(3).trim().length() < 105
							&& activity.monthData.get(3).trim().length() > 70) {
						activity.luckDetailText.setTextSize(12.5f);
					} else if (activity.monthData.get(3).trim().length() <= 125
							&& activity.monthData.get(3).trim().length() > 105) {
						activity.luckDetailText.setTextSize(11.5f);
					} else if (activity.monthData.get(3).trim().length() > 125) {
						activity.luckDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
					if (activity.monthData.get(2).trim().length() < 105
							&& activity.monthData.get(2).trim().length() > 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.monthData.get(2).trim().length() <= 125
							&& activity.monthData.get(2).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.monthData.get(2).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					activity.analyzeTitleText.setTextSize(16);
					activity.luckTitleText.setTextSize(16);
					if (activity.monthData.get(2).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.monthData.get(2).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.monthData.get(2).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
					if (activity.monthData.get(3).trim().length() < 40) {
						activity.luckDetailText.setTextSize(19);
					} else if (activity.monthData.get(3).trim().length() < 60) {
						activity.luckDetailText.setTextSize(17);
					} else if (activity.monthData.get(3).trim().length() > 90) {
						activity.luckDetailText.setTextSize(15);
					} else {
						activity.luckDetailText.setTextSize(16);
					}
				}
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.monthData.get(2)));
					activity.luckDetailText.setText(toTraditionalChinese(activity.monthData.get(3)));
				} else {
					activity.analyzeDetailText.setText(activity.monthData.get(2));
					activity.luckDetailText.setText(activity.monthData.get(3));
				}
			} else if (activity.analysisTab == 3) {
				// Tab 3 hides the luck title up front, and the luck detail then holds a link in
				// place of body text.
				activity.luckTitleText.setVisibility(View.GONE);
				activity.analyzeTitleText.setText(activity.getString(R.string.monthwealthanalyze));
				if (activity.monthData.get(4).trim().length() < 40) {
					activity.analyzeDetailText.setTextSize(18);
				} else if (activity.monthData.get(4).trim().length() < 60) {
					activity.analyzeDetailText.setTextSize(16);
				} else if (activity.monthData.get(4).trim().length() <= 125
						&& activity.monthData.get(4).trim().length() > 90) {
					activity.analyzeDetailText.setTextSize(13.5f);
				} else if (activity.monthData.get(4).trim().length() > 125) {
					activity.analyzeDetailText.setTextSize(12.5f);
				} else {
					activity.analyzeDetailText.setTextSize(15);
				}
				// Entry 4 is sized with the same large and very-large rules as the other
				// single-text tabs.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
						&& MainActivity.screenInches > 6) {
					activity.analyzeDetailText.setTextSize(20);
					if (activity.monthData.get(4).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(18);
					}
				}
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1800
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 1080
						&& MainActivity.screenInches > 5) {
					if (activity.monthData.get(4).trim().length() < 40) {
						activity.analyzeDetailText.setTextSize(19);
					} else if (activity.monthData.get(4).trim().length() < 60) {
						activity.analyzeDetailText.setTextSize(17);
					} else if (activity.monthData.get(4).trim().length() > 90) {
						activity.analyzeDetailText.setTextSize(15);
					} else {
						activity.analyzeDetailText.setTextSize(16);
					}
				}
				// For example, a 65-character entry 4 on a small screen gets 14, and 110
				// characters gets 11.5.
				if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
						&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
					if (activity.monthData.get(4).trim().length() >= 60
							&& activity.monthData.get(4).trim().length() < 70) {
						activity.analyzeDetailText.setTextSize(14);
					} else if (activity.monthData.get(4).trim().length() < 105
							&& activity.monthData.get(4).trim().length() > 70) {
						activity.analyzeDetailText.setTextSize(12.5f);
					} else if (activity.monthData.get(4).trim().length() <= 125
							&& activity.monthData.get(4).trim().length() > 105) {
						activity.analyzeDetailText.setTextSize(11.5f);
					} else if (activity.monthData.get(4).trim().length() > 125) {
						activity.analyzeDetailText.setTextSize(10.5f);
					} else {
						activity.analyzeDetailText.setTextSize(14.5f);
					}
				}
				// The anchor text comes from a string resource, and the movement method on the
				// next line makes it respond to taps.
				activity.luckDetailText.setText(Html
						.fromHtml("<a href=\"http://www.go108.com.cn/free/xzmrth/xzmrth_input.php\">"
								+ activity.getString(R.string.monthwealthfrom) + "</a>"));
				activity.luckDetailText.setMovementMethod(LinkMovementMethod.getInstance());
				if (activity.locale.getCountry().equals("TW")) {
					activity.analyzeDetailText.setText(toTraditionalChinese(activity.monthData.get(4)));
				} else {
					activity.analyzeDetailText.setText(activity.monthData.get(4));
				}
			}
		} catch (Exception e) {
		}
	}

	// 显示事业运势
	final void setCareerNumberImages(String val) {
		// Career row: the value "4" colours images 1 to 4 and greys image 5. Other strings leave
		// the row as it is.
		if (val.equals("0")) {
			careerImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
			careerImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
			careerImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
			careerImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
			careerImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
		} else if (val.equals("1")) {
			careerImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
			careerImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
			careerImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
			careerImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
		} else if (val.equals("2")) {
			careerImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
			careerImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
			careerImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
		} else if (val.equals("3")) {
			careerImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
			careerImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
		} else if (val.equals("4")) {
			careerImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.work_gray));
		} else if (val.equals("5")) {
			careerImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
			careerImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.work_color));
		}
	}

	// 显示财富运势
	final void setWealthNumberImages(String val) {
		// Wealth row with the same mapping: "0" greys all five images and "5" colours all five.
		if (val.equals("0")) {
			wealthImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
			wealthImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
			wealthImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
			wealthImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
			wealthImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
		} else if (val.equals("1")) {
			wealthImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
			wealthImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
			wealthImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
			wealthImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
		} else if (val.equals("2")) {
			wealthImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
			wealthImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
			wealthImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
		} else if (val.equals("3")) {
			wealthImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
			wealthImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
		} else if (val.equals("4")) {
			wealthImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.money_gray));
		} else if (val.equals("5")) {
			wealthImage1.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage2.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage3.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage4.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
			wealthImage5.setImageDrawable(getResources().getDrawable(
					R.drawable.money_color));
		}
	}

	// 简体中文转换繁体中文
	static String toTraditionalChinese(String text) {
		// Delegates to opencc4j's ZhConverterUtil.toTraditional, which converts Simplified Chinese
		// characters to Traditional ones.
		return ZhConverterUtil.toTraditional(text);
	}

	@Override
	public void onClick(View v) {
		// One Intent object is reused, with its target class set per case. An id not listed in the
		// switch does nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cal_note:
			intent.setClass(this, Notes.class);
			startActivity(intent);
			// The same left-slide pair is applied after each navigation start.
			super.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.cal_remind:
			intent.setClass(this, CalRemind.class);
			startActivity(intent);
			super.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.cal_tool:
			intent.setClass(this, ToolBox.class);
			startActivity(intent);
			super.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.cal_more:
			intent.setClass(this, More.class);
			startActivity(intent);
			super.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		// 设置星座
		case R.id.con_set:
			// The stored preference is 1-based, with 0 meaning no sign has been saved.
			final int sel = preferences.getInt("xingzuosel", 0);
			// OK without a tap keeps the checked sign, or the shown one when none is saved.
			pendingSign = sel > 0 ? sel - 1 : selectedSign - 1;
			// The checked item is sel - 1 on the zero-based zodiacNames list. When nothing is
			// saved this is -1, which leaves no item checked. The negative button passes a null
			// listener, so it only closes the dialog.
			Builder kx = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.changexingzuo))
					.setOnCancelListener(new EmptyCancelListener(this))
					.setSingleChoiceItems(zodiacNames, sel - 1,
							new DialogSelectListener(this))
					.setPositiveButton(getString(R.string.ok),

					new DialogConfirmListener(this))

					.setNegativeButton(R.string.cancel, null);

			// The dialog is built fresh on each tap, so pendingSign is seeded again every time.
			kx.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView; calling it after the content is set
		// throws AndroidRuntimeException.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 创建存储空间
		preferences = getSharedPreferences("com_renlafen_chinesecal_glob",
				Context.MODE_PRIVATE);
		// 字符串数组
		signNames = new String[] { "", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
				"处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
		// zodiacNames is the zero-based list shown in the picker, while signNames carries an extra
		// empty first entry for 1-based lookups.
		zodiacNames = new String[] { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
				"处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
		// The layout must be set before any findViewById call below, since the views exist only
		// after it is inflated.
		setContentView(R.layout.constell_dis);
		this.findViewById(R.id.constell_layout);
		// 时间
		final LayoutParams layoutparams = new LayoutParams(
				com.renlafen.chinesecal.state.AppConfig.screenHeight / 4 * 3, CalendarUtil.dipToPx(this,
						35));
		// The time bar's width is three quarters of screenHeight, computed with integer division
		// first. For example, 800 gives 800/4*3 = 600, and 1001 gives 250*3 = 750. Its height is
		// 35 passed through CalendarUtil.dipToPx.
		layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		timeLayout = (LinearLayout) this.findViewById(R.id.timelayout);
		timeLayout.setLayoutParams(layoutparams);
		// 触摸滑动
		final RelativeLayout constLayout = (RelativeLayout) this
				.findViewById(R.id.constell);
		// Touches on this layout go to onTouch, which handles swipes for navigation and for
		// changing sign.
		constLayout.setOnTouchListener(this);
		dateText = (TextView) this.findViewById(R.id.cons_date);
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());

		// The 0-based month drives the sign table below, and currentMonth becomes 1-based for the
		// date text.
		int month = cal.get(Calendar.MONTH); // 0-11
		currentMonth = cal.get(Calendar.MONTH);
		currentMonth++;
		currentYear = cal.get(Calendar.YEAR);
		currentDay = cal.get(Calendar.DATE);
		
		//整个星座的日期
		if(month==0){
			// Each month has one cut-off day, with the stored value one above the final sign. For
			// example, month 0 day 25 gives defaultSign 0, then -1, which wraps to 11; month 2 day
			// 10 gives 1, then 0, which wraps to 12; month 2 day 25 gives 2, then 1.
			if(currentDay>=20){
				defaultSign = 0;
			}else{
				defaultSign = 11;
			}
		}else if(month==1){
			if(currentDay<=18){
				defaultSign = 0;
			}else{
				defaultSign = 1;
			}
		}else if(month==2){
			if(currentDay<=20){
				defaultSign = 1;
			}else{
				defaultSign = 2;
			}
		}else if(month==3){
			if(currentDay<=19){
				defaultSign = 2;
			}else{
				defaultSign = 3;
			}
		}else if(month==4){
			if(currentDay<=20){
				defaultSign = 3;
			}else{
				defaultSign = 4;
			}
		}else if(month==5){
			if(currentDay<=21){
				defaultSign = 4;
			}else{
				defaultSign = 5;
			}
		}else if(month==6){
			if(currentDay<=22){
				defaultSign = 5;
			}else{
				defaultSign = 6;
			}
		}else if(month==7){
			if(currentDay<=22){
				defaultSign = 6;
			}else{
				defaultSign = 7;
			}
		}else if(month==8){
			if(currentDay<=22){
				defaultSign = 7;
			}else{
				defaultSign = 8;
			}
		}else if(month==9){
			if(currentDay<=23){
				defaultSign = 8;
			}else{
				defaultSign = 9;
			}
		}else if(month==10){
			if(currentDay<=22){
				defaultSign = 9;
			}else{
				defaultSign = 10;
			}
		}else if(month==11){
			if(currentDay<=21){
				defaultSign = 10;
			}else{
				defaultSign = 11;
			}
		}

		// A saved sign is used as a 1-based index. Only 0, meaning none saved, falls back to the
		// date-derived value.
		selectedSign = preferences.getInt("xingzuosel", 0);
		if(selectedSign==0){
			// Subtracting one and wrapping 0 to 12 and -1 to 11 turns defaultSign into a valid
			// 1-to-12 index.
			selectedSign = defaultSign-1;
			if(selectedSign==0){
				selectedSign = 12;
			}else if(selectedSign == -1){
				selectedSign = 11;
			}
		}
		// Under a TW locale, the signNames entry is converted in place before the date line reads
		// it.
		if(locale.getCountry().equals("TW")){//如果是繁体中文
			signNames[selectedSign] = toTraditionalChinese(signNames[selectedSign]);
		}
		// The date line is the sign name followed by year, month and day, each with its Chinese
		// unit and no separator.
		dateText.setText(signNames[selectedSign] + currentYear + "年"
				+ currentMonth + "月" + currentDay + "日");

		// signImage must be found before showSignImage runs, since that method writes straight
		// into it.
		signImage = (ImageView) this.findViewById(R.id.conimage);
		// 显示星座图标
		showSignImage(selectedSign);
		// 得到各类运气图片
		fullImage1 = (ImageView) this.findViewById(R.id.fullnumber1);
		fullImage2 = (ImageView) this.findViewById(R.id.fullnumber2);
		fullImage3 = (ImageView) this.findViewById(R.id.fullnumber3);
		fullImage4 = (ImageView) this.findViewById(R.id.fullnumber4);
		fullImage5 = (ImageView) this.findViewById(R.id.fullnumber5);

		loveImage1 = (ImageView) this.findViewById(R.id.lovenumber1);
		loveImage2 = (ImageView) this.findViewById(R.id.lovenumber2);
		loveImage3 = (ImageView) this.findViewById(R.id.lovenumber3);
		loveImage4 = (ImageView) this.findViewById(R.id.lovenumber4);
		loveImage5 = (ImageView) this.findViewById(R.id.lovenumber5);

		careerImage1 = (ImageView) this.findViewById(R.id.careernumber1);
		careerImage2 = (ImageView) this.findViewById(R.id.careernumber2);
		careerImage3 = (ImageView) this.findViewById(R.id.careernumber3);
		careerImage4 = (ImageView) this.findViewById(R.id.careernumber4);
		careerImage5 = (ImageView) this.findViewById(R.id.careernumber5);

		wealthImage1 = (ImageView) this.findViewById(R.id.wealthnumber1);
		wealthImage2 = (ImageView) this.findViewById(R.id.wealthnumber2);
		wealthImage3 = (ImageView) this.findViewById(R.id.wealthnumber3);
		wealthImage4 = (ImageView) this.findViewById(R.id.wealthnumber4);
		wealthImage5 = (ImageView) this.findViewById(R.id.wealthnumber5);

		// The sign button and four navigation views share this activity's onClick.
		this.findViewById(R.id.con_set).setOnClickListener(this);
		this.findViewById(R.id.cal_note).setOnClickListener(this);
		this.findViewById(R.id.cal_remind).setOnClickListener(this);
		this.findViewById(R.id.cal_tool).setOnClickListener(this);
		this.findViewById(R.id.cal_more).setOnClickListener(this);

		// 属性
		analyzeTitleText = (TextView) this.findViewById(R.id.analyzetext);
		analyzeDetailText = (TextView) this.findViewById(R.id.analyzedetail);

		luckTitleText = (TextView) this.findViewById(R.id.getlucktext);
		luckDetailText = (TextView) this.findViewById(R.id.getdetail);

		luckCommentText = (TextView) this.findViewById(R.id.luckcomment);
		linkText = (TextView) this.findViewById(R.id.linktext);

		// 点击事件
		fullLuckText = (TextView) this.findViewById(R.id.fullluck);
		loveLuckText = (TextView) this.findViewById(R.id.loveluck);
		careerLuckText = (TextView) this.findViewById(R.id.careerluck);
		wealthLuckText = (TextView) this.findViewById(R.id.wealthluck);

		// Each tab label gets its own listener object holding this activity.
		fullLuckText.setOnClickListener(new TabFullClickListener(this));
		loveLuckText.setOnClickListener(new TabLoveClickListener(this));
		careerLuckText.setOnClickListener(new TabCareerClickListener(this));
		wealthLuckText.setOnClickListener(new TabWealthClickListener(this));

		// 设置有下划线
		linkText.setText(Html
				.fromHtml("<a href=\"http://www.go108.com.cn\">"
						+ getString(R.string.datafrom) + "</a>"));
		// Without LinkMovementMethod the anchor from Html.fromHtml would be drawn but would not
		// respond to taps.
		linkText.setMovementMethod(LinkMovementMethod.getInstance());
		// 今天，本周，本月
		todayLuckButton = (Button) this.findViewById(R.id.todayluck);
		weekLuckButton = (Button) this.findViewById(R.id.weekluck);
		monthLuckButton = (Button) this.findViewById(R.id.monthluck);

		// Today, week and month each get a separate listener bound to this activity.
		todayLuckButton.setOnClickListener(new TodayLuckClickListener(this));
		weekLuckButton.setOnClickListener(new WeekLuckClickListener(this));
		monthLuckButton.setOnClickListener(new MonthLuckClickListener(this));

		// On large screens the middle section is restacked with RelativeLayout.BELOW rules: the
		// comment goes under the time bar, the detail layout under the comment, and the
		// explanation layout under the detail layout.
		if (com.renlafen.chinesecal.state.AppConfig.screenWidth >= 1200
				&& com.renlafen.chinesecal.state.AppConfig.screenHeight >= 800
				&& MainActivity.screenInches > 6) {
			final RelativeLayout.LayoutParams luckparams0 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			luckparams0.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Positions the comment under the time bar, with margins of 40 on top and 5 on the
			// left passed through dipToPx.
			luckparams0.addRule(RelativeLayout.BELOW, R.id.timelayout);
			luckparams0.topMargin = CalendarUtil.dipToPx(this, 40);
			luckparams0.leftMargin = CalendarUtil.dipToPx(this, 5);
			luckCommentText.setLayoutParams(luckparams0);

			final RelativeLayout.LayoutParams text11layoutparams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			text11layoutparams.leftMargin = CalendarUtil.dipToPx(this, 8);
			text11layoutparams.rightMargin = CalendarUtil.dipToPx(this, 8);
			// This BELOW rule refers to the comment view's id, so moving or renaming that view
			// breaks the chain.
			text11layoutparams.addRule(RelativeLayout.BELOW, R.id.luckcomment);
			text11layoutparams.topMargin = CalendarUtil.dipToPx(this, 50);
			((LinearLayout) findViewById(R.id.luckdetaillayout))
					.setLayoutParams(text11layoutparams);

			final RelativeLayout.LayoutParams text7layoutparams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// The explanation block follows the detail layout, completing the stack.
			text7layoutparams.addRule(RelativeLayout.BELOW, R.id.luckdetaillayout);
			text7layoutparams.topMargin = CalendarUtil.dipToPx(this, 40);
			text7layoutparams.leftMargin = CalendarUtil.dipToPx(this, 5);
			text7layoutparams.rightMargin = CalendarUtil.dipToPx(this, 5);
			((LinearLayout) findViewById(R.id.luckexplain))
					.setLayoutParams(text7layoutparams);

			// A LinearLayout.LayoutParams is used here because the parent of analyzeDetailText
			// must be a LinearLayout for these params to apply.
			LinearLayout.LayoutParams text12layoutparams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			text12layoutparams.topMargin = CalendarUtil.dipToPx(this, 10);
			text12layoutparams.gravity = Gravity.FILL_VERTICAL;
			analyzeDetailText.setLayoutParams(text12layoutparams);

			final RelativeLayout.LayoutParams text5layoutparams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			text5layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			text5layoutparams.bottomMargin = CalendarUtil.dipToPx(this, 40);
			text5layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The link is pinned to the bottom centre with a bottom margin of 40, and its text is
			// set to 20.
			this.linkText.setLayoutParams(text5layoutparams);
			this.linkText.setTextSize(20);
		}
		// On small screens the link sits lower, with a bottom margin of 20 and text size 14.
		if (com.renlafen.chinesecal.state.AppConfig.screenWidth <= 1000
				&& com.renlafen.chinesecal.state.AppConfig.screenHeight <= 600) {
			// 数据来源链接
			final RelativeLayout.LayoutParams text5layoutparams1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			text5layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			text5layoutparams1.bottomMargin = CalendarUtil.dipToPx(this, 20);
			text5layoutparams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			this.linkText.setLayoutParams(text5layoutparams1);
			this.linkText.setTextSize(14);
		}
		
		// 网络是否正常
		if (!CalendarUtil.isMobileNetworkAvailable(this)
				&& !CalendarUtil.isWifiAvailable(this)) {
			// With neither mobile data nor Wi-Fi available, only a toast is shown and no load is
			// started, so the lists stay empty.
			Toast.makeText(this, R.string.datagetfalse, Toast.LENGTH_LONG)
					.show();
		} else {
			// 加载星座数据
			loadLuckData();
		}
	}

	@Override
	public void onDestroy() {
		// All three lists are emptied when the activity is destroyed.
		super.onDestroy();
		todayData.clear();
		weekData.clear();
		monthData.clear();
	}

	/**
	 * Back must be pressed twice within 2000 ms to close the screen. With lastBackPressTime
	 * starting at 0, the first press shows the toast.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back is consumed; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Check if 2secs passed since last back button
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				// Show toast and reset timeStamp
				Toast.makeText(this, R.string.click_back, Toast.LENGTH_SHORT)
						.show();
				// A press at time t stores t. A second press at t + 1500 fails the over-2000 test
				// and finishes the activity, while one at t + 2500 shows the toast again.
				lastBackPressTime = System.currentTimeMillis();
			} else { // Less or exactly 2000
				// exit program
				finish();// 结束当前activity
			}
		}
		// Back is reported as handled in both cases; every other key goes to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/*
	 * 左右滑动跳转到智能决策或提醒列表，上下滑动切换星座
	 */
	@Override
	public boolean onTouch(View v, MotionEvent me) {
		// Only DOWN, MOVE and UP are handled; other actions fall through.
		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按下事件（手指刚刚接触屏幕）
			mDownX = (int) me.getRawX();
			// Raw coordinates are used so the offsets do not depend on which child view the touch
			// landed on.
			mDownY = (int) me.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 移动事件
			deltaX = (int) (me.getRawX() - mDownX);
			// Each MOVE overwrites the offsets, so the values read on UP are those of the last
			// MOVE.
			deltaY = (int) (me.getRawY() - mDownY);
			break;
		case MotionEvent.ACTION_UP:
			// A swipe must pass 250 pixels horizontally. The horizontal and vertical checks are
			// independent, so a diagonal gesture past both thresholds runs both actions.
			if (deltaX > 250) {// 右滑
				openRemindFlag = false;
				returnToTarget();
			}
			if (deltaX < -250) {// 左滑
				openRemindFlag = true;
				returnToTarget();
			}
			// A downward offset over 200 pixels moves to the next sign, and an upward one to the
			// previous.
			if (deltaY > 200) {// 下滑
				// The lists are emptied before the reload, so no entries from the previous sign
				// remain to be read.
				todayData.clear();
				weekData.clear();
				monthData.clear();
				// The sign index wraps from 12 to 1; for example, 12 becomes 1.
				if (selectedSign < 12) {
					selectedSign += 1;
				} else {
					selectedSign = 1;
				}
				// 网络是否正常
				if (!CalendarUtil.isMobileNetworkAvailable(this)
						&& !CalendarUtil.isWifiAvailable(this)) {
					Toast.makeText(this, R.string.datagetfalse,
							Toast.LENGTH_LONG).show();
				} else {
					// 加载星座数据
					loadLuckData();
				}
			} else if (deltaY < -200) {// 上滑
				// Same reset as for the downward swipe, so no entries from the previous sign
				// remain.
				todayData.clear();
				weekData.clear();
				monthData.clear();
				if (selectedSign > 1) {
					selectedSign -= 1;
				} else {
					selectedSign = 12;
				}
				// 网络是否正常
				if (!CalendarUtil.isMobileNetworkAvailable(this)
						&& !CalendarUtil.isWifiAvailable(this)) {
					Toast.makeText(this, R.string.datagetfalse,
							Toast.LENGTH_LONG).show();
				} else {
					// 加载星座数据
					loadLuckData();
				}
			}
			// deltaY is cleared so that a later tap with no MOVE does not repeat the vertical
			// action.
			deltaY = 0;
			break;
		}
		// Returning true for every event, including DOWN, keeps this listener receiving the later
		// MOVE and UP events of the gesture.
		return true;
	}
}
