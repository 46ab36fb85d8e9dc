/*
 * Handles the outcome of a capture started by SaveClickListener. It supplies the activity's output
 * URI as the file target. Once the picture is saved, it stores the URI, shows the picture in the
 * preview, stops the camera preview and switches to the edit screen. Its other callbacks do
 * nothing.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.net.Uri;

import com.syleno.apps.entertaiment.censoredcamera.hardware.CameraManager;

class SaveResultListener implements CameraManager.CaptureCallback {
  final SaveClickListener clickListener;

  SaveResultListener(SaveClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onCaptureStart() {
    // do nothing
  }

  @Override
  public Uri getUri() {
    return clickListener.activity.getOutputUri();
  }

  @Override
  public void onFocused() {
    // do nothing
  }

  @Override
  public void onSaved(Uri uri) {
	  clickListener.activity.imageUri = uri;
	  // The bitmap is loaded from uri.getPath(), so the URI must name a local file.
	  clickListener.activity.previewView.setImageBitmap(clickListener.activity.loadBitmap(uri.getPath()));
	  
	  CameraManager.getInstance().stopPreview();
	  clickListener.activity.goScreen(CameraActivity.Screen.EDIT);
	  
  }

  @Override
  public void onComplete() {
	  
  }

  @Override
  public void onError(Exception e) {
	 
  }
}
