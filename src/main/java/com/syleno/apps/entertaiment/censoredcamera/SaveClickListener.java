/*
 * Capture button handler that asks the camera manager to take a picture for the camera activity,
 * with a SaveResultListener receiving the results.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.view.View;

import com.syleno.apps.entertaiment.censoredcamera.hardware.CameraManager;

class SaveClickListener implements View.OnClickListener {
  final CameraActivity activity;

  SaveClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    CameraManager.getInstance().capture(activity, new SaveResultListener(this));
  }
}
