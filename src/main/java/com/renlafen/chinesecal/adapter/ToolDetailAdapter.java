/*
 * Feeds a grid of tool entries from a String array, and each cell from the tool_grid layout shows
 * a name and an icon. getView inflates a cell only when none is recycled and tags it with a
 * ToolDetailAdapterViewHandler that holds the image and text views. The icon is fixed by position,
 * so the order of names in the array must match the order of the four icons.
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

/**
 * 工具列表数据
 */
public class ToolDetailAdapter extends BaseAdapter {
	/**
	 * One entry per grid cell; its length is what getCount reports.
	 */
	String[] item = null;
	Context context;

	public ToolDetailAdapter(Context context, String[] item) {
		this.context = context;
		this.item = item;

	}

	@Override
	public int getCount() {

		return item.length;
	}

	@Override
	public Object getItem(int index) {

		return item[index];
	}

	@Override
	public long getItemId(int index) {

		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
         ToolDetailAdapterViewHandler handler;

		// A new cell gets its views found once and stored as the tag; a recycled cell reads them
		// back from the tag.
		if (convertView == null) {
			handler=new ToolDetailAdapterViewHandler(this);
			convertView=LayoutInflater.from(context).inflate(R.layout.tool_grid, null);

			handler.fileImage = (ImageView) convertView.findViewById(R.id.toolpic);
			handler.fileName = (TextView) convertView.findViewById(R.id.detailname);
			convertView.setTag(handler);
		} else {
			handler = (ToolDetailAdapterViewHandler) convertView.getTag();


		}
		// Positions 0 to 3 map to the office, clock, sys and speed drawables; a later position
		// gets no icon set, so a recycled cell keeps its previous one.
		if (index == 0) {
			handler.fileImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tool_office));
		} else if (index == 1) {
			handler.fileImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tool_clock));
		} else if (index == 2) {
			handler.fileImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tool_sys));
		} else if (index == 3) {
			handler.fileImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.tool_speed));
		}
		handler.fileName.setText(item[index]);
		return convertView;
	}

}
