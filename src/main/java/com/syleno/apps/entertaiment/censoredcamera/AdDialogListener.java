/*
 * Dialog click handler that asks the application's ad manager to show an interstitial ad, handing
 * it an AdLoadListener that prepares the next ad afterwards.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.content.DialogInterface;

class AdDialogListener implements DialogInterface.OnClickListener {
	  final CensoredCameraMain main;

	  AdDialogListener(CensoredCameraMain main) {
	    this.main = main;
	  }
	  
	  @Override
      public void onClick(DialogInterface dialog, int id) {
          main.application.getAdManager().showAd(new AdLoadListener(this));
      }	
}
