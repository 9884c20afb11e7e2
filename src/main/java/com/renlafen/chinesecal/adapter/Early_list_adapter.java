/*
 * Feeds a list of EarlyBean entries to an Android list view, one row per entry built from the
 * early_list layout. getView inflates a row once and caches its three child views in a ViewHolder
 * tag. On every call it then sets the icon from earlytype, the text from earlyString and a 24-hour
 * HH:mm time from earlytime. update swaps in a new list and asks the view to redraw.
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

public class Early_list_adapter extends BaseAdapter {

	/**
	 * The constructor and update replace this with the caller's own list, not a copy, so the
	 * caller's later edits show after the next redraw.
	 */
	private List<EarlyBean> itemlist = new ArrayList<EarlyBean>();
	Context context;
	private final SimpleDateFormat TIMES24_Format = new SimpleDateFormat("HH:mm");
	
	public Early_list_adapter(Context context,List<EarlyBean> itemlist) {
		super();
		this.context = context;
		this.itemlist = itemlist;
	}

	@Override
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
		ViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.early_list, null);
			holder=new ViewHolder();
			holder.content=(TextView) convertView.findViewById(R.id.itemcontext);
			holder.time=(TextView) convertView.findViewById(R.id.itemtime);
			holder.imageView=(ImageView)convertView.findViewById(R.id.itemimage);
			// Storing the holder on the row lets recycled rows skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		}
		else {
			holder=(ViewHolder)convertView.getTag();
		}
		// Only types 0 and 1 set an icon; any other value leaves whatever image the recycled row
		// last showed.
		if(itemlist.get(position).earlytype==0){
			holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.list_remind));
		}else if(itemlist.get(position).earlytype==1){
			holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.list_note));
		}
		holder.content.setText(itemlist.get(position).earlyString);
		holder.time.setText(TIMES24_Format.format(itemlist.get(position).earlytime));
		return convertView;
	}
	class ViewHolder {
		TextView content;
		TextView time;
		ImageView imageView;
	}
	
	public void update(List<EarlyBean> itemlList) {
		this.itemlist = (List<EarlyBean>) itemlList;
		notifyDataSetChanged();
		
	}

}
