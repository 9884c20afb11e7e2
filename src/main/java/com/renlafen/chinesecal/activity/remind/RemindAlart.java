/*
 * Shows a reminder's text in a dialog over the lock screen while its alarm rings. onCreate takes a
 * wake lock, reads the reminder id from the extras, loads the record through RecordDao and builds
 * the dialog, whose cancel and confirm listeners stop the music and finish the activity. The wake
 * lock is released in onStop or onDestroy, whichever runs first, and the analytics session is
 * paused and resumed along with the activity.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.analytics.agent.SessionAgent;
import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.bean.RemindBean;
import com.renlafen.chinesecal.data.RecordDao;

/**
 * 铃声页面
 * 
 */
public class RemindAlart extends Activity {

	private RemindBean remind;
	private int remindId;
	private RecordDao remindDb;
		
	private PowerManager.WakeLock wakeLock;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These window flags let the dialog appear over the lock screen and dismiss the keyguard.
        wakeLock = CalendarUtil.acquireWakeLock(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		Bundle ex = getIntent().getExtras();
		if (ex != null) {
			// Without extras remindId stays 0, and the record with id 0 is asked for.
			remindId = ex.getInt("id");
		}

		remind = new RemindBean();
		remindDb = new RecordDao(this);
		// queryById replaces the empty bean made above; the id is passed as a string.
		remind = remindDb.queryById(remindId + "");
		
		// Body text scrolls and is cut with an ellipsis at the end.
		TextView title = new TextView(this);
        title.setText(remind.getrecorderString());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setMovementMethod(ScrollingMovementMethod.getInstance());
        title.setEllipsize(TextUtils.TruncateAt.END);
		
		// A second TextView serves as the dialog's custom title.
		TextView titleLayout = new TextView(this);
        titleLayout.setText(R.string.remind);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setTextSize(25);
        titleLayout.setTextColor(Color.WHITE);
        titleLayout.setPadding(0, 10, 0, 10);

        AlertDialog.Builder builder = 
        		new AlertDialog.Builder(this);
        builder.setCustomTitle(titleLayout)
                .setView(title)
                .setOnCancelListener(new AlertCancelListener(this))
                .setPositiveButton(R.string.queding,new AlertConfirmListener(this))
                .create().show();
	}
	
	 @Override
        public void onDestroy() {
            super.onDestroy();
            // Only a lock still held is released here; onStop may already have released it and set
            // it to null.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        }
	 
	@Override
	protected void onPause() {
		super.onPause();
		SessionAgent.onPause(this);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A NullPointerException thrown here is caught and ignored, so it does not stop the
			// activity from resuming.
			SessionAgent.onResume(this);
		} catch (NullPointerException e) {

		}	
	}
	
	@Override
    public void onStop() {
		super.onStop();
	    // Releasing here and setting the field to null keeps onDestroy from releasing the same
	    // lock again.
	    if (wakeLock != null) {
	            wakeLock.release();
	            wakeLock = null;
	    }
	}
	
}
