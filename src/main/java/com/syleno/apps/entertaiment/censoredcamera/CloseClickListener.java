/*
 * View click handler that finishes the camera activity, closing the camera screen.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final CameraActivity activity;

  CloseClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
