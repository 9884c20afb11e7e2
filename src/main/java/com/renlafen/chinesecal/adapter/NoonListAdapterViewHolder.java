/*
 * Holds the three row views that Noon_list_adapter looks up once per inflated row, so recycled
 * rows skip findViewById.
 */
package com.renlafen.chinesecal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NoonListAdapterViewHolder{
	final Noon_list_adapter adapter;
	
	NoonListAdapterViewHolder(Noon_list_adapter noon_list_adapter) {
		adapter = noon_list_adapter;
		
	}



	TextView content;
	TextView time;
	ImageView imageView;
}
