/*
 * Caches a reminder row's title, label and image views so RemindAdapter can refill recycled rows
 * without searching the layout again.
 */
package com.renlafen.chinesecal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RemindAdapterViewHolder {
    final RemindAdapter adapter;

    RemindAdapterViewHolder(RemindAdapter remindAdapter) {
        adapter = remindAdapter;
    }


    TextView remindTitle;
    TextView remindLable;
    ImageView remindImage;
}
