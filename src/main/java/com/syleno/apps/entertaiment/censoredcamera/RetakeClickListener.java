/*
 * Retake button handler: it restarts the camera preview, then switches the camera activity back to
 * its camera screen so another picture can be taken.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.view.View;

import com.syleno.apps.entertaiment.censoredcamera.hardware.CameraManager;

class RetakeClickListener implements View.OnClickListener {
  final CameraActivity activity;
  

  RetakeClickListener(CameraActivity activity) {
    this.activity = activity;
    
  }

  @Override
  public void onClick(View v) {
	  CameraManager.getInstance().startPreview();
	  activity.goScreen(CameraActivity.Screen.CAMERA);	  
  }
}
