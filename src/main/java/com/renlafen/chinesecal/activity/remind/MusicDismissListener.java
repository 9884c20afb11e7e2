package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

/**
 * Clears the adapter's ring tone selection by passing -1.
 */
final class MusicDismissListener implements DialogInterface.OnCancelListener {


	private RemindItemClickListener2 parent;

	MusicDismissListener(RemindItemClickListener2 parent) {

		this.parent = parent;

	}
	//取消响铃音设置对话框
	 @Override
	 public final void onCancel(DialogInterface paramDialogInterface)
	    {
	   
	      parent.activity.adapter.updateMusic(-1);
	   
	      
	    }
	
}
