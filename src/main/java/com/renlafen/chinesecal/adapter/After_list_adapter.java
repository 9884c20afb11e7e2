/*
 * Shows a list of EarlyBean entries, each row with an icon chosen by its type, its text and its
 * time in 24-hour HH:mm. Rows are inflated once and then reused through a ViewHolder kept in the
 * view's tag. update swaps in a new list and refreshes the view.
 */
package com.renlafen.chinesecal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.bean.EarlyBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class After_list_adapter extends BaseAdapter {
	Context context;
	private List<EarlyBean> itemlist = new ArrayList<EarlyBean>();
	private final SimpleDateFormat TIMES24_Format=new SimpleDateFormat("HH:mm");
	
	public After_list_adapter(Context c, List<EarlyBean> list) {
		super();
		context = c;
		itemlist = list;
	}

	public int getCount() {
		return itemlist.size();
	}

	@Override
	public Object getItem(int position) {
		return itemlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.early_list, null);
			holder = new ViewHolder(this);
			holder.content = (TextView) convertView
					.findViewById(R.id.itemcontext);
			holder.time = (TextView) convertView.findViewById(R.id.itemtime);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.itemimage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only types 0 and 1 set an icon; a reused row with any other type keeps whatever image it
		// showed before.
		if (itemlist.get(position).earlytype == 0)
			holder.imageView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.list_remind));
		else if (itemlist.get(position).earlytype == 1)
			holder.imageView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.list_note));
		holder.content.setText(itemlist.get(position).earlyString);
		// earlytime is read as epoch milliseconds, so 9:05 in the device's time zone prints as
		// 09:05.
		holder.time.setText(TIMES24_Format.format(new Date(itemlist.get(
				position).earlytime)).toString());

		return convertView;
	}

	/**
	 * The list reference itself is stored, so later changes to that list show after the next
	 * notifyDataSetChanged.
	 */
	public void update(List<EarlyBean> list) {
		itemlist = list;
		notifyDataSetChanged();
	}
}
