package com.renlafen.chinesecal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views so getView avoids repeated findViewById.
 */
class ViewHolder{
		final After_list_adapter adapter;

		/**
		 * Instantiates a new view holder.
		 *
		 * @param adapter the adapter
		 */
		ViewHolder(After_list_adapter adapter) {
			this.adapter = adapter;
		}

		/** The content and time. */
		TextView content, time;
		
		/** The image view. */
		ImageView imageView;
	}
