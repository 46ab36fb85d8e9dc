/*
 * Dialog button handler for the image editor that starts the activity's save task when the user
 * confirms.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener{

	final EditImage activity;
	
	ConfirmDialogListener(EditImage activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startSaveTask();
        
	}
}
