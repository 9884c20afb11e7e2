/*
 * Shows NoteParam items as rows of the note_list_adapter layout, each with the note's title and
 * time text. getView inflates a row only when none is recycled, keeps its two TextViews in a
 * NotelistAdapterViewHolder tag, and fills them from the list entry at that position. The list
 * passed to the constructor is used as given, and no method here replaces it.
 */
package com.renlafen.chinesecal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.bean.NoteParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示note项
 */
public class NotelistAdapter extends BaseAdapter {

	Context context;

	private List<NoteParam> itemList = new ArrayList<NoteParam>();

	public NotelistAdapter(Context context, List<NoteParam> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int index) {
		return itemList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		NotelistAdapterViewHolder holder;

		// Views are found once for each new row; recycled rows get them back through the tag.
		if (convertView == null) {
			holder = new NotelistAdapterViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.note_list_adapter, null);
			holder.notecontent = (TextView) convertView.findViewById(R.id.notetext);
			holder.notetime = (TextView) convertView.findViewById(R.id.notetime);
			convertView.setTag(holder);
		} else {
			holder = (NotelistAdapterViewHolder) convertView.getTag();
		}
		
		holder.notecontent.setText(itemList.get(index).notetitle);
		// notetime goes straight into the TextView, so it appears exactly as stored in NoteParam.
		holder.notetime.setText(itemList.get(index).notetime);

		return convertView;
	}

}
