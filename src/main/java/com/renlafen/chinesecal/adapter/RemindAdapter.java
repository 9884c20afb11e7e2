/*
 * Fills the rows of the reminder settings list, taking each row's title from remindStr and
 * choosing its label by position. Positions 0 to 2 read shared strings from AppConfig for date,
 * time and repeat, while position 3 shows the name of the chosen sound from build_songs.
 * updateMusic and updateRepeat store a new choice and trigger a redraw, so the labels are read
 * again.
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
import com.renlafen.chinesecal.state.AppConfig;

/**
 * 提醒页面中数据列
 *
 */
public class RemindAdapter extends BaseAdapter {
    String dateString = "";
    String timeString = "";
    /**
     * Index into build_songs that getView reads for the fourth row, so it must stay between 0 and
     * 9.
     */
    int selectmusic;
    int repeat;

    Context ctx;
    /**
     * Ten sound names indexed by selectmusic; a value of 4, for example, shows "Clock Bell".
     */
    final String  [] build_songs = {
        "Alarm", "Bell Tower", "Bubbles", "Classic", "Clock Bell", "Crickets",
        "Fax Machine", "Old Telephone", "Rooster Call", "School Bell",
    };

    String[] remindStr;

    public RemindAdapter(Context ctx,String[] remindStr,String dateString,String timeString,int selectmusic) {
        this.ctx = ctx;
        this.remindStr = remindStr;
        // dateString and timeString are stored here, but getView reads the date and time labels
        // from AppConfig.
        this.dateString = dateString;
        this.timeString = timeString;
        this.selectmusic = selectmusic;

    }

    @Override
    public int getCount() {
        return remindStr.length;
    }

    @Override
    public Object getItem(int index) {
        return remindStr[index];
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        RemindAdapterViewHolder holder = new RemindAdapterViewHolder(this);

        if(convertView==null){
            convertView = LayoutInflater.from(ctx).inflate(R.layout.remind_list, null);

            holder.remindTitle = (TextView) convertView.findViewById(R.id.remind_title);
            holder.remindLable = (TextView) convertView.findViewById(R.id.remind_lable);
            holder.remindImage = (ImageView) convertView.findViewById(R.id.remind_image);
            convertView.setTag(holder);
        }else{
            holder = (RemindAdapterViewHolder) convertView.getTag();
        }

        // Rows past index 3 only get a title; their label keeps whatever text the layout or the
        // recycled row already had.
        if (index == 0) {
            holder.remindLable.setText(AppConfig.remindDateStr);
        } else if (index == 1) {
            holder.remindLable.setText(AppConfig.remindTimeStr);
        } else if (index == 2) {
            holder.remindLable.setText(AppConfig.repeatStr);

        } else if (index == 3) {
            holder.remindLable.setText(build_songs[selectmusic]);

        }
        holder.remindTitle.setText(remindStr[index]);

        return convertView;
    }

    public void updateMusic(int musicItem){
        // A negative item leaves the current choice in place, but the list is still redrawn.
        if (musicItem >= 0) {
            selectmusic = musicItem;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Stores the repeat choice and redraws; getView reads AppConfig.repeatStr rather than this
     * field.
     */
    public void updateRepeat(int repeatItem){
        if (repeatItem >= 0) {
            repeat = repeatItem;
        }
        this.notifyDataSetChanged();
    }
}
