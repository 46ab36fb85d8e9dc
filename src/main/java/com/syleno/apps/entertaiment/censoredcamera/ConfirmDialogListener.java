package com.syleno.apps.entertaiment.censoredcamera;

import android.content.DialogInterface;

/**
 * Positive button of the save confirmation; starts the background save.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener{

	final EditImage image;
	
	ConfirmDialogListener(EditImage image){
		this.image = image;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		image.startSaveTask();
        
	}
}
