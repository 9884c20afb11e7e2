/*
 * Confirm button handler for the combined picker; it does nothing, since each picker change has
 * already updated the reminder.
 */
package com.renlafen.chinesecal.activity.remind;

import android.content.DialogInterface;

final class RemindPositiveListener implements DialogInterface.OnClickListener{	
	
	RemindPositiveListener(DateTimePickerDialogs owner){
				
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {		
	
	}
	
	
}
