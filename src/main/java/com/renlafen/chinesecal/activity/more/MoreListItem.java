/*
 * Holds the title, subtitle, icon, color, update time and sort order of one entry in the More
 * lists, and offers a helper that sizes a ListView to fit all its rows.
 */
package com.renlafen.chinesecal.activity.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MoreListItem {

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int colorId;
    public int iconId;
    private String title;
    private String subtitle;
    public long updateTime;
    public int sortOrder;

    public MoreListItem(final String title, final String subtitle,
            final int iconId, final int colorId, final long updateTime, int sortOrder) {

        this.title = title;
        this.subtitle = subtitle;
        this.iconId = iconId;
        this.colorId = colorId;
        this.updateTime = updateTime;
        this.sortOrder = sortOrder;
    }

    /**
     * Sets the list's height to the sum of every row's natural height plus one divider between
     * each pair, so all rows show without the list scrolling; three 40px rows with a 2px divider
     * give 120 + 2 * 2 = 124px.
     */
    public static void setListHeight(ListView listview) {
        ListAdapter mListAdapter = listview.getAdapter();
        if (mListAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < mListAdapter.getCount(); i++) {
            View listItem = mListAdapter.getView(i, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams mLayoutParams = listview.getLayoutParams();
        mLayoutParams.height = totalHeight
                + (listview.getDividerHeight() * (mListAdapter.getCount() - 1));
        listview.setLayoutParams(mLayoutParams);
    }
}
