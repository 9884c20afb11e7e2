/*
 * Binds Evparam reminder entries to rows of the re_evadapter layout, showing a two-digit day
 * number, a weekday name, the reminder text, and a time with a repeat label. The constructor loads
 * localized weekday names, Sunday first, and repeat labels from string resources, and getView
 * indexes these arrays with each entry's wen and repeat values. A row is inflated once, its views
 * are cached in a ViewHolder tag, and its date label is positioned from the screen size; later
 * calls only rebind content. A null first entry switches every row to a placeholder showing
 * today's date and a no-reminder message.
 */
package com.renlafen.chinesecal.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.bean.Evparam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EvAdapter extends BaseAdapter {

	int topd;
	float tipd;
	boolean por;
	int denti;
	/**
	 * Holds the list passed to the constructor itself, so removeAll and delString change the
	 * caller's list too.
	 */
	private List<Evparam> itemlList = new ArrayList<Evparam>();;
	private Context context;
	String[] titles;
	String[] repeat;

	public EvAdapter(Context context, List<Evparam> itemlist, boolean por,
			int denti) {
		this.context = context;
		this.itemlList = itemlist;
		this.por = por;
		this.denti = denti;
		// Indexed by weekday number minus one: 1 gives the reSun string and 7 the reSat string,
		// matching Calendar.DAY_OF_WEEK.
		titles = new String[] { context.getString(R.string.reSun),
				context.getString(R.string.reMon),
				context.getString(R.string.reTue),
				context.getString(R.string.reWed),
				context.getString(R.string.reThu),
				context.getString(R.string.reFri),
				context.getString(R.string.reSat) };
		// Indexed directly by Evparam.repeat: 0 adds no label, and 1 to 4 give every day, week,
		// month and year; values outside 0 to 4 throw.
		repeat = new String[] { "", context.getString(R.string.every_day),
				context.getString(R.string.every_week),
				context.getString(R.string.every_month),
				context.getString(R.string.every_year) };
	}

	/**
	 * Neither this nor delString calls notifyDataSetChanged, so the view shows the change only
	 * after a later refresh such as addString.
	 */
	public void removeAll() {
		itemlList.clear();
	}

	public void addString(Evparam evparam) {
		notifyDataSetChanged();
	}

	public void delString(Evparam evparam) {
		if (itemlList.contains(evparam)) {
			itemlList.remove(evparam);
		}
	}

	@Override
	public int getCount() {
		return itemlList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Layout work runs only when a row is first inflated; recycled rows keep the margin and
		// text size chosen here.
		if (convertView == null) {
			// Get the size of the current screen
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Screen height minus 50 pixels
			int statusBarHeight = dm.heightPixels - 50;
			int w_screen = dm.widthPixels;
			if (por) {
				tipd = (float) 0.0121951215;
				topd = (int) (tipd * statusBarHeight);
			} else {
				tipd = (float) 0.017886179;
				topd = (int) (tipd * statusBarHeight);
			}
			// Top margins for the date label
			int date_opd = (int) (statusBarHeight * 0.0040650405F);
			// Example: with heightPixels 850 the reduced height is 800, so date_opd is 3 and
			// date_pd is 9 after truncation.
			int date_pd = (int) (statusBarHeight * 0.0121951215F);

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.re_evadapter, null);
			holder.text = (TextView) convertView.findViewById(R.id.title_text);
			holder.wen = (TextView) convertView.findViewById(R.id.wen);
			holder.date = (TextView) convertView.findViewById(R.id.date);// date
			holder.evcon = (TextView) convertView.findViewById(R.id.evcon);
			holder.onoffText = (TextView) convertView.findViewById(R.id.onoff);
			holder.noremind = (TextView) convertView
					.findViewById(R.id.noremind);
			holder.remind = (TextView) convertView.findViewById(R.id.that);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.nav = (ImageView) convertView.findViewById(R.id.nav);
			holder.imdate = (ImageView) convertView.findViewById(R.id.imdate);
			holder.none = (RelativeLayout) convertView.findViewById(R.id.none);

			// Relative positions are kept in LayoutParams objects
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);// date
			layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.imdate);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams0.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imdate);
			layoutParams0.addRule(RelativeLayout.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.BELOW, R.id.that);
			layoutParams1.addRule(RelativeLayout.ALIGN_LEFT, R.id.that);
			layoutParams1.topMargin = 15;

			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams2.addRule(RelativeLayout.BELOW, R.id.evcon);
			layoutParams2.addRule(RelativeLayout.ALIGN_LEFT, R.id.that);
			layoutParams2.topMargin = 12;

			RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams3.topMargin = 15;
			layoutParams3.leftMargin = 14;
			layoutParams3.rightMargin = 20;

			// Set relative position
			if (w_screen <= 480) {
				// Screens at most 480 pixels wide get the larger margin and 40sp date text; wider
				// screens keep the layout's text size.
				layoutParams.topMargin = date_pd;
				holder.date.setTextSize(40);
			} else {
				layoutParams.topMargin = date_opd;
			}
			holder.date.setLayoutParams(layoutParams);
			// The holder is stored on the row so the else branch can reuse its views without
			// another findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null first entry marks the placeholder state, and every row then shows the same
		// placeholder regardless of position.
		if (itemlList.get(0) == null || itemlList.size() == 0) {
			holder.date.setVisibility(View.VISIBLE);
			Calendar cal = Calendar.getInstance();
			long time = System.currentTimeMillis();
			cal.setTimeInMillis(time);
			// Days 1 to 9 get a leading zero so the day is two characters: 7 shows as 07 and 15 as
			// 15.
			if (cal.get(Calendar.DATE) == 1 || cal.get(Calendar.DATE) == 2
					|| cal.get(Calendar.DATE) == 3 || cal.get(Calendar.DATE) == 4
					|| cal.get(Calendar.DATE) == 5 || cal.get(Calendar.DATE) == 6
					|| cal.get(Calendar.DATE) == 7 || cal.get(Calendar.DATE) == 8
					|| cal.get(Calendar.DATE) == 9) {
				holder.date.setText("0" + cal.get(Calendar.DATE));
			} else
				holder.date.setText("" + cal.get(Calendar.DATE));
			holder.wen.setVisibility(View.VISIBLE);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
			// titles.
			holder.wen
					.setText(titles[cal.get(Calendar.DAY_OF_WEEK) - 1]
							+ "");
			// Each view's visibility is set in both branches because a recycled row may come from
			// the other state.
			holder.none.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.GONE);
			holder.evcon.setVisibility(View.GONE);
			holder.noremind.setVisibility(View.VISIBLE);
			holder.noremind
					.setText(context.getString(R.string.no_remind));
			holder.onoffText.setVisibility(View.GONE);
			holder.remind.setVisibility(View.GONE);
			holder.nav.setVisibility(View.VISIBLE);
			holder.imdate.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.GONE);
		} else {
			holder.none.setVisibility(View.GONE);
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setGravity(Gravity.CENTER);
			holder.wen.setVisibility(View.VISIBLE);
			// wen must be 1 to 7; for example, 2 selects the reMon string.
			holder.wen.setText(titles[itemlList.get(position).wen - 1]
					+ "");
			holder.noremind.setVisibility(View.GONE);
			// Same zero padding as the placeholder branch, applied to the entry's own day value.
			if (itemlList.get(position).date == 1
					|| itemlList.get(position).date == 2
					|| itemlList.get(position).date == 3
					|| itemlList.get(position).date == 4
					|| itemlList.get(position).date == 5
					|| itemlList.get(position).date == 6
					|| itemlList.get(position).date == 7
					|| itemlList.get(position).date == 8
					|| itemlList.get(position).date == 9) {
				holder.date.setText("0" + itemlList.get(position).date);
			} else
				holder.date.setText(itemlList.get(position).date + "");
			holder.onoffText.setVisibility(View.GONE);
			holder.remind.setVisibility(View.VISIBLE);
			holder.evcon.setVisibility(View.VISIBLE);
			holder.evcon.setText("");
			holder.imdate.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.GONE);
			holder.remind.setText(itemlList.get(position).txtString);
			Log.e("", "=-------=" + itemlList.get(position).txtString);
			// Takes characters 11 to 15 of retime, so retime needs at least 16 characters, then
			// appends a space and the repeat label chosen by repeat.
			holder.time.setText(itemlList.get(position).retime
					.substring(11, 16)
					+ " "
					+ repeat[itemlList.get(position).repeat]
					+ "");
			holder.nav.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so rebinding skips findViewById.
	 */
	class ViewHolder {
		TextView text, onoffText, remind, wen, date, evcon, time, noremind;
		ImageView imdate, nav;
		RelativeLayout none;
	}
}
