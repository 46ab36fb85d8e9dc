/*
 * Shutter button handler that starts an autofocus run; CameraCaptureListener clears the capturing
 * flag when focus ends.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.view.View;

import com.syleno.apps.entertaiment.censoredcamera.hardware.CameraManager;

class TakePictureClickListener implements View.OnClickListener {
  final CameraActivity activity;

  TakePictureClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    CameraManager.getInstance().autoFocus(new CameraCaptureListener(this));
  }
}
