/*
 * On each daily note alarm, posts a notification with sound that clears itself when tapped and
 * opens the app's launcher activity. It then also opens DailyNoteRemind with the same title and
 * text.
 */
package com.renlafen.chinesecal.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.StartActivity;
import com.renlafen.chinesecal.activity.more.DailyNoteRemind;

import java.text.SimpleDateFormat;

public class NoteDailyReceiver extends BroadcastReceiver {
	SimpleDateFormat format = new SimpleDateFormat("HH:mm");
	/**
	 * A fixed id means each alarm replaces the previous notification instead of stacking a new
	 * one.
	 */
	public static int notifyId = 2015;
	@Override
	public void onReceive(Context context, Intent intent) {
		String contentTitle = context.getString(R.string.app_name);
		String contentText = context.getString(R.string.note_remind_text);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.cal_tongzhi).setContentTitle(
				contentTitle).setDefaults(Notification.DEFAULT_SOUND)
				.setAutoCancel(true).setContentText(contentText);
		Intent alrmintent = new Intent(context, StartActivity.class);
		alrmintent.setAction(Intent.ACTION_MAIN);
		alrmintent.addCategory(Intent.CATEGORY_LAUNCHER);
		// With request code 0 and no flags, repeated calls reuse the same PendingIntent for the
		// launcher intent.
		PendingIntent pi = PendingIntent.getActivity(context, 0,
				alrmintent, 0);

		builder.setContentIntent(pi);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(notifyId, builder.getNotification());

		// The activity is started from a receiver Context, so FLAG_ACTIVITY_NEW_TASK is needed.
		Intent i = new Intent(Intent.ACTION_CALL);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setClass(context, DailyNoteRemind.class);
		i.putExtra("content", (CharSequence) contentText);
		i.putExtra("title", (CharSequence) contentTitle);
		context.startActivity(i);

	}

}
