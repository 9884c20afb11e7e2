/*
 * Binds a list of EarlyBean items to rows of the early_list layout, showing each item's text, its
 * earlytime as 24-hour HH:mm, and an icon picked by earlytype. getView inflates a row only when
 * none is recycled, stores a NoonListAdapterViewHolder as the row's tag and reuses it afterwards.
 * update swaps in a new list and asks the attached view to redraw.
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
import java.util.List;

public class Noon_list_adapter extends BaseAdapter {
	
	Context context;
	
	private List<EarlyBean> itemlist = new ArrayList<EarlyBean>();
	/**
	 * One formatter instance serves every getView call on this adapter; a time of 9:05 pm, for
	 * example, shows as "21:05".
	 */
	private final SimpleDateFormat TIMES24_Format = new SimpleDateFormat("HH:mm");
	
	public Noon_list_adapter(Context context,List<EarlyBean> itemlist){
		this.context = context;
		this.itemlist = itemlist;
	}
	
	@Override
	public int getCount() {
		return itemlist.size();
	}

	@Override
	public Object getItem(int index) {
		return itemlist.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The row id is the position itself, so an id refers to a different item after update
		// changes the list.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		NoonListAdapterViewHolder holder;
		
		// A null convertView means no recycled row is available; otherwise the tag set below
		// already holds that row's views.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.early_list, null);
			holder = new NoonListAdapterViewHolder(this);
			
			holder.content =(TextView) convertView.findViewById(R.id.itemcontext);
			holder.time = (TextView) convertView.findViewById(R.id.itemtime);
			holder.imageView = (ImageView) convertView.findViewById(R.id.itemimage);
			
			convertView.setTag(holder);
			
		}else{
			holder = (NoonListAdapterViewHolder) convertView.getTag();
		}
		

		// Only types 0 and 1 set an icon; for any other type the image is left untouched, so a
		// recycled row keeps the icon from the item it showed before.
		if(itemlist.get(index).earlytype==0){
			holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.list_remind));
		}else if(itemlist.get(index).earlytype==1){
			holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.list_note));
		}
		holder.content.setText(itemlist.get(index).earlyString);
		holder.time.setText(TIMES24_Format.format(itemlist.get(index).earlytime));
		
		return convertView;
	}
	
	/**
	 * Keeps the given list reference rather than copying it, then notifyDataSetChanged makes the
	 * view call getCount and getView again.
	 */
	public void update(List<EarlyBean> itemlist){
		this.itemlist = itemlist;
		this.notifyDataSetChanged();
	}

}
