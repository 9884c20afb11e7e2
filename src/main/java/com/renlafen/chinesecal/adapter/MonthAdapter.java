/*
 * Binds MoreListItem entries to rows of the conadapter layout, grouping consecutive rows under a
 * header made of the first seven characters of each title. getView caches each row's views in a
 * ViewHolder and positions the date label once per inflation. It then fills in a two-digit day
 * from iconId, a weekday name from colorId, a time and repeat label cut from the title and
 * sortOrder, and the subtitle as row text. A header appears on the first row and wherever the
 * seven-character prefix differs from the row above, so entries sharing a prefix must sit next to
 * each other in the list.
 */
package com.renlafen.chinesecal.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.more.MoreListItem;

import java.util.List;

public class MonthAdapter extends BaseAdapter {

	int topd;
	float tipd;
	boolean por;

	int denti;

	private Context mContext;
	/**
	 * The constructor stores the caller's list itself; removeAll and delString edit it in place
	 * without notifying the view.
	 */
	private List<MoreListItem> list = null;
	String[] titles;
	String[] repeat;

	public MonthAdapter(Context mContext, List<MoreListItem> list,
			boolean por, int denti) {
		this.mContext = mContext;
		this.list = list;
		this.por = por;
		this.denti = denti;
		// Weekday names run from Sunday at index 0 to Saturday at index 6, and colorId minus one
		// selects one.
		titles = new String[] { mContext.getString(R.string.reSun),
				mContext.getString(R.string.reMon),
				mContext.getString(R.string.reTue),
				mContext.getString(R.string.reWed),
				mContext.getString(R.string.reThu),
				mContext.getString(R.string.reFri),
				mContext.getString(R.string.reSat) };
		// Repeat labels indexed by sortOrder: 0 is empty, and 1 to 4 are every day, week, month
		// and year.
		repeat = new String[] { "", mContext.getString(R.string.every_day),
				mContext.getString(R.string.every_week),
				mContext.getString(R.string.every_month),
				mContext.getString(R.string.every_year) };
	}

	// Clear the list
	public void removeAll() {
		list.clear();
	}

	// Only refreshes the view; the item is not added to the list
	public void addString(MoreListItem MoreListItem) {
		notifyDataSetChanged();
	}

	// Remove an item from the list
	public void delString(MoreListItem MoreListItem) {
		if (list.contains(MoreListItem)) {
			list.remove(MoreListItem);
		}
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Everything up to setTag runs only for a newly inflated row; a recycled row keeps the
		// date layout chosen when it was created.
		if (convertView == null) {
			// Get the size of the current screen
			final DisplayMetrics dm = mContext.getResources()
					.getDisplayMetrics();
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
			final int date_opd = (int) (statusBarHeight * 0.0040650405F);
			// Example: a 530-pixel-high screen gives 480 after subtracting 50, so date_opd is 1
			// and date_pd is 5.
			final int date_pd = (int) (statusBarHeight * 0.0121951215F);

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.conadapter, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			holder.imdate = (ImageView) convertView.findViewById(R.id.imdate);
			holder.wen = (TextView) convertView.findViewById(R.id.conwen);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.evcon = (TextView) convertView.findViewById(R.id.evcon);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.nav = (ImageView) convertView.findViewById(R.id.connav);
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
			layoutParams1.addRule(RelativeLayout.BELOW, R.id.title);
			layoutParams1.addRule(RelativeLayout.ALIGN_LEFT, R.id.title);
			layoutParams1.topMargin = 15;

			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams2.addRule(RelativeLayout.BELOW, R.id.evcon);
			layoutParams2.addRule(RelativeLayout.ALIGN_LEFT, R.id.title);
			layoutParams2.topMargin = 12;

			RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams3.topMargin = 15;
			layoutParams3.leftMargin = 14;
			layoutParams3.rightMargin = 20;

			// Set relative position
			if (w_screen <= 480) {
				// Narrow screens, 480 pixels wide or less, use the larger margin and set the date
				// text to 40sp.
				layoutParams.topMargin = date_pd;
				holder.date.setTextSize(40);
			} else {
				layoutParams.topMargin = date_opd;
			}

			holder.date.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This is read before the placeholder check, so position must be a valid index even in the
		// placeholder state.
		final MoreListItem mContent = list.get(position);
		// A null first entry puts every row in the placeholder state: no header, the no_remind
		// text in the date label and the reWed string as the weekday.
		if (list.get(0) == null || list.size() == 0) {
			holder.tvLetter.setVisibility(View.GONE);
			holder.nav.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setText(R.string.no_remind);
			holder.wen.setVisibility(View.VISIBLE);
			holder.wen.setText(R.string.reWed);
			holder.imdate.setVisibility(View.VISIBLE);
		} else {

			// The first row always shows its title prefix as a header.
			if (position == 0) {
				holder.nav.setVisibility(View.VISIBLE);
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(mContent.getTitle().substring(0, 7));
				holder.wen.setVisibility(View.VISIBLE);
				holder.wen.setText(titles[list.get(position).colorId - 1]);
				holder.imdate.setVisibility(View.VISIBLE);
			} else {
				// Compares the first seven characters of this title with those of the previous
				// one, and equal prefixes hide the header; if rows 3 and 4 share a prefix that row
				// 2 lacks, only row 3 shows it.
				String sortStr = list.get(position - 1).getTitle()
						.substring(0, 7);
				String catalog = mContent.getTitle().substring(0, 7);
				if (catalog.equals(sortStr)) {
					holder.tvLetter.setVisibility(View.GONE);
					holder.wen.setVisibility(View.VISIBLE);
					holder.wen
							.setText(titles[list.get(position).colorId - 1]);
					holder.imdate.setVisibility(View.VISIBLE);
					holder.nav.setVisibility(View.VISIBLE);
				} else {
					holder.tvLetter.setVisibility(View.VISIBLE);
					holder.tvLetter.setText(mContent.getTitle().substring(0, 7));
					holder.wen.setVisibility(View.VISIBLE);
					holder.wen
							.setText(titles[list.get(position).colorId - 1]);
					holder.imdate.setVisibility(View.VISIBLE);
					holder.nav.setVisibility(View.VISIBLE);
				}
			}
			holder.date.setVisibility(View.VISIBLE);
			// iconId is shown as a two-digit day: 1 to 9 get a leading zero, so 4 appears as 04
			// and 21 as 21.
			if (list.get(position).iconId == 1
					|| list.get(position).iconId == 2
					|| list.get(position).iconId == 3
					|| list.get(position).iconId == 4
					|| list.get(position).iconId == 5
					|| list.get(position).iconId == 6
					|| list.get(position).iconId == 7
					|| list.get(position).iconId == 8
					|| list.get(position).iconId == 9) {
				holder.date.setText("0" + list.get(position).iconId);
			} else
				holder.date.setText(list.get(position).iconId + "");
			holder.evcon.setVisibility(View.VISIBLE);
			holder.evcon.setText("");
			holder.time.setVisibility(View.VISIBLE);
			// Characters 11 to 15 of the title, so every title needs at least 16 characters;
			// sortOrder must be 0 to 4.
			holder.time.setText(list.get(position).getTitle().substring(11, 16)
					+ " " + repeat[list.get(position).sortOrder] + "");
			// The subtitle, not the title, is the visible row text; the title only supplies the
			// header prefix and the time.
			holder.tvTitle.setText(list.get(position).getSubtitle());
		}

		return convertView;

	}

	/**
	 * Static holder of one row's child views, stored as the row's tag.
	 */
	static final class ViewHolder {
		TextView tvTitle;
		TextView tvLetter;
		TextView wen;
		TextView date;
		TextView time;
		TextView evcon;
		ImageView nav;
		ImageView imdate;
	}

}
