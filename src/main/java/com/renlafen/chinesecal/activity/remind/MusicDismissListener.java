/*
 * On dialog cancel, calls adapter.updateMusic with -1 and leaves editBean.musicsel, musicIndex and
 * any playing preview as they are.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

final class MusicDismissListener implements DialogInterface.OnCancelListener {


	private EditRemindItemClickListener parent;

	MusicDismissListener(EditRemindItemClickListener parent) {

		this.parent = parent;

	}
	//取消响铃音设置对话框
	 @Override
	 public final void onCancel(DialogInterface dialog)
	    {
	   
	      parent.activity.adapter.updateMusic(-1);
	   
	      
	    }
	
}
