/*
 * Turns a finished fetch into visible output on the handler's thread. On message code 1 it builds
 * a multi-line text from the sign name, the owner's year, month and day, localized labels and
 * seven fixed positions of owner.signList. It then posts a notification whose tap opens the
 * launcher activity, and starts DailyXingRemind with the same title and text. For a TW country
 * locale, the sign name and every list value first go through ConstellDailyReceiver.translate.
 */
package com.renlafen.chinesecal.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.StartActivity;
import com.renlafen.chinesecal.activity.more.DailyXingRemind;

final class ConstellNotifyHandler extends Handler {
	private ConstellDailyReceiver owner;
	ConstellNotifyHandler(ConstellDailyReceiver owner){
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		if (msg.what == 1) {
			String titleString = owner.context.getString(R.string.app_name);
			String detailString = "";
			try {
				// Both branches build the same layout; they differ only in the translate calls.
				if (owner.locale.getCountry().equals("TW")) {
					// Positions 14, 0, 8, 6, 5, 4 and 7 are read, so signList needs at least 15
					// entries; a shorter list throws here and detailString stays empty.
					detailString = ConstellDailyReceiver.translate(
							owner.signNames[owner.signSelection])
							+ " " + owner.year + owner.context.getString(R.string.year) + owner.month 
							+ owner.context.getString(R.string.month) + owner.day 
							+ owner.context.getString(R.string.day) + " "
							+ owner.context.getString(R.string.luckcast) + "\n"
							+ ConstellDailyReceiver.translate(owner.signList.get(14)) + "\n"
							+ ConstellDailyReceiver.translate(owner.signList.get(0)) + "\n"
							+ owner.context.getString(R.string.todaylucknum) 
							+ ConstellDailyReceiver.translate(owner.signList.get(8)) + "\n"
							+ owner.context.getString(R.string.todayluckcolor)
							+ ConstellDailyReceiver.translate(owner.signList.get(6)) + "\n"
							+ owner.context.getString(R.string.todayguixingzuo) 
							+ ConstellDailyReceiver.translate(owner.signList.get(5)) + "\n"
							+ owner.context.getString(R.string.todayluckfangwei)
							+ ConstellDailyReceiver.translate(owner.signList.get(4)) + "\n"
							+ owner.context.getString(R.string.todaygoodtime) 
							+ ConstellDailyReceiver.translate(owner.signList.get(7));
				} else {
					detailString = owner.signNames[owner.signSelection]
							+ " " + owner.year + owner.context.getString(R.string.year)
							+ owner.month + owner.context.getString(R.string.month) 
							+ owner.day + owner.context.getString(R.string.day)
							+ " "
							+ owner.context.getString(R.string.luckcast)
							+ "\n" + owner.signList.get(14) + "\n"
							+ owner.signList.get(0) + "\n"
							+ owner.context.getString(R.string.todaylucknum) 
							+ owner.signList.get(8) + "\n" 
							+ owner.context.getString(R.string.todayluckcolor)
							+ owner.signList.get(6) + "\n" 
							+ owner.context.getString(R.string.todayguixingzuo) 
							+ owner.signList.get(5) + "\n" 
							+ owner.context.getString(R.string.todayluckfangwei)
							+ owner.signList.get(4) + "\n" 
							+ owner.context.getString(R.string.todaygoodtime)
							+ owner.signList.get(7);
				}
			} catch (Exception e) {
				// the notification is still shown, without details
			}
			// Auto-cancel removes the notification when it is tapped, and DEFAULT_SOUND plays the
			// default sound on posting.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					owner.context).setSmallIcon(R.drawable.cal_tongzhi)
					.setContentTitle(titleString).setDefaults(Notification.DEFAULT_SOUND)
					.setAutoCancel(true).setContentText(detailString);
			Intent intent = new Intent(owner.context,StartActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Request code 0 with flags 0 means an equal launcher intent, such as the one in
			// RemindDailyReceiver, yields the same PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(
					owner.context, 0,intent, 0);

			mBuilder.setContentIntent(contentIntent);
			NotificationManager mNotifyMgr = (NotificationManager) owner.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting under ConstellDailyReceiver.defaultId replaces any earlier notification with
			// that id instead of adding another.
			mNotifyMgr.notify(ConstellDailyReceiver.defaultId, mBuilder.getNotification());

			// setClass makes the intent explicit, so it opens DailyXingRemind whatever its action.
			// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
			Intent inte = new Intent(Intent.ACTION_CALL);
			inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			inte.setClass(owner.context, DailyXingRemind.class);
			// The casts select the CharSequence overload of putExtra for both extras.
			inte.putExtra("content", (CharSequence) detailString);
			inte.putExtra("title", (CharSequence) titleString);

			// The activity opens right after the notification is posted, even when detailString is
			// empty.
			owner.context.startActivity(inte);

		}
	}
	
}
