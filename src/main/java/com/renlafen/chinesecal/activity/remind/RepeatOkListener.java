/*
 * Commits the repeat choice. It maps editBean.repeat to a localized label in AppConfig.repeatStr,
 * refreshes the adapter and copies the value into repeatMode so that later cancels restore it.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.state.AppConfig;

final class RepeatOkListener implements DialogInterface.OnClickListener {
	private EditRemindItemClickListener parent;

	RepeatOkListener(EditRemindItemClickListener parent) {
		this.parent = parent;
	}

	// 重复时间选择对话框上点击“确定”
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Values 0 to 4 pick the no_repeat, every_day, every_week, every_month and every_year
		// strings. Any other value leaves repeatStr as it was, while repeatMode below still takes
		// the value.
		switch (parent.activity.editBean.repeat) {

		case 0:

			AppConfig.repeatStr = parent.activity
					.getString(R.string.no_repeat);

			break;

		case 1:

			AppConfig.repeatStr = parent.activity
					.getString(R.string.every_day);

			break;

		case 2:

			AppConfig.repeatStr = parent.activity
					.getString(R.string.every_week);

			break;

		case 3:

			AppConfig.repeatStr = parent.activity
					.getString(R.string.every_month);

			break;

		case 4:

			AppConfig.repeatStr = parent.activity
					.getString(R.string.every_year);
		}

		parent.activity.adapter.updateRepeat(parent.activity.editBean.repeat);

		// From here on, the Cancel button and dialog cancel restore this value rather than the
		// earlier one.
		parent.activity.repeatMode = parent.activity.editBean.repeat;

		dialog.dismiss();

	}

}
