/*
 * Caches a note row's title and time views so NotelistAdapter can reuse them on recycled rows.
 */
package com.renlafen.chinesecal.adapter;

import android.widget.TextView;

class NotelistAdapterViewHolder {

	final NotelistAdapter adapter;

	NotelistAdapterViewHolder(NotelistAdapter adapter) {
		this.adapter = adapter;
	}

	TextView notecontent;
	TextView notetime;

}
