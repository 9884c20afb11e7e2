/*
 * Routes taps on the reminder edit list by position: rows 0 and 1 open a date-time picker, row 2 a
 * single-choice repeat dialog and row 3 a single-choice ringtone dialog, and any other position
 * does nothing. In both dialogs a tap writes a tentative value into activity.editBean. OK then
 * copies that value into a committed field, repeatMode or musicIndex, and the restoring handlers
 * copy the committed value back.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.chinesecal.R;

final class EditRemindItemClickListener implements AdapterView.OnItemClickListener {

	EditRemindItemClickListener(EditRemind activity, String[] musicTitles) {
		this.activity = activity;
		this.musicTitles = musicTitles;
	}

	/**
	 * Package-visible so the dialog listeners, which are given this object, can reach the
	 * activity's state through it.
	 */
	EditRemind activity;
	// 响铃列表项可选集合
	private final String[] musicTitles;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 1.弹出开始时间选择对话框
		if (position == 0) {
			DateTimePickerDialogs picker = new DateTimePickerDialogs(
					activity, activity);
			picker.showDialog(1);

			// 2.弹出结束时间选择对话框
		} else if (position == 1) {

			DateTimePickerDialogs picker = new DateTimePickerDialogs(
					activity, activity);
			picker.showDialog(2);

			// 3.弹出重复时间选择对话框
		} else if (position == 2) {
			// The list opens with the current editBean.repeat checked, so reopening the dialog
			// shows the last tentative choice.
			new AlertDialog.Builder(activity).setTitle(R.string.repeat)
					.setOnCancelListener(new RepeatCancelListener(this))
					.setSingleChoiceItems(activity.repeatNames, activity.editBean.repeat, new RepeatChoiceListener(this))
					.setPositiveButton(R.string.ok, new RepeatOkListener(this))
					.setNegativeButton(R.string.cancel, new RepeatNegativeListener(this))
					.setOnCancelListener(new RepeatDismissListener(this))
					.show();


			// 4.弹出响铃音设置对话框
		} else if (position == 3) {
			// The ringtone list opens with editBean.musicsel checked. Taps also start a preview
			// through MusicChoiceListener.
			new AlertDialog.Builder(activity)
					.setTitle(R.string.bell)
					.setOnCancelListener(new MusicDismissListener(this))
					.setSingleChoiceItems(this.musicTitles, activity.editBean.musicsel, new MusicChoiceListener(this))
					.setPositiveButton(R.string.ok, new MusicOkListener(this, this.musicTitles))
					.setNegativeButton(R.string.cancel, new MusicSelectClickListener(this))
					.setOnCancelListener(new MusicCancelListener(this))
					.show();
		}
	}
}
