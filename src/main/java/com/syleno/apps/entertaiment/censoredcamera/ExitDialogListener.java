/*
 * Exit confirmation handler that finishes the main activity and then kills the app's own process,
 * ending it completely.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	  final CensoredCameraMain main;

	  ExitDialogListener(CensoredCameraMain main) {
	    this.main = main;
	  }
	  
	  @Override
      public void onClick(DialogInterface dialog, int id) {
          main.finish();
          
          android.os.Process.killProcess(android.os.Process.myPid());	            
      }	
}
