/*
 * Holds the icon and name views of one ToolDetailAdapter grid cell, stored as the cell's tag so
 * recycled cells can reuse them.
 */
package com.renlafen.chinesecal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ToolDetailAdapterViewHandler {
					final  ToolDetailAdapter adapter;
					ToolDetailAdapterViewHandler(ToolDetailAdapter adapter){
		                     this.adapter=adapter;
	                     }
					ImageView fileImage;
					TextView fileName;
				}
