/*
 * Shows a fixed String array as rows of the other_list layout, one title per row. getView inflates
 * a row when none is recycled and tags it with an OtherAdapterViewHolder. Recycled rows take their
 * holder from the tag, so the holder built at the start of getView is only kept for new rows.
 */
package com.renlafen.chinesecal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlafen.chinesecal.R;

/**
 * 其他列表数据
 */
public class OtherAdapter extends BaseAdapter {

	Context ctx;

	String[] other;

	public OtherAdapter(Context ctx, String[] other) {
		this.ctx = ctx;
		this.other = other;
	}

	@Override
	public int getCount() {
		return other.length;
	}

	@Override
	public Object getItem(int index) {
		return other[index];
	}

	/**
	 * Ids are simply positions in the array.
	 */
	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		OtherAdapterViewHolder holder = new OtherAdapterViewHolder(this);

		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.other_list, null);
			holder.otherTitle = (TextView) convertView.findViewById(R.id.other);
			convertView.setTag(holder);
		} else {
			holder = (OtherAdapterViewHolder) convertView.getTag();
		}
		holder.otherTitle.setText(other[index]);

		return convertView;
	}

}
