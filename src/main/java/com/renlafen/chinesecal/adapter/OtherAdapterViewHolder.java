/*
 * Caches the title TextView of an OtherAdapter row for reuse.
 */
package com.renlafen.chinesecal.adapter;

import android.widget.TextView;

class OtherAdapterViewHolder {
	final OtherAdapter adapter;
	TextView otherTitle;

	OtherAdapterViewHolder(OtherAdapter otherAdapter) {
		adapter = otherAdapter;

	}
}
