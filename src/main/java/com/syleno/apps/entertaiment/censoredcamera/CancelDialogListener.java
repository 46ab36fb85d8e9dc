/*
 * Dialog button handler for the image editor that simply cancels the dialog, with no further
 * action.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{

	final EditImage activity;
	
	CancelDialogListener(EditImage activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
	}

}
