/*
 * Cancel button handler for the combined picker; it adds no action beyond the dialog's own
 * dismissal.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

final class RemindNegativeListener implements DialogInterface.OnClickListener{	
	
	RemindNegativeListener(DateTimePickerDialogs owner){
			
		}

	@Override
	public void onClick(DialogInterface dialog, int which) {		
		
	}
}
