/*
 * Focus callback for the take-picture button: when autofocus ends it clears the camera manager's
 * capturing flag, and it ignores the focus start.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import com.syleno.apps.entertaiment.censoredcamera.hardware.CameraManager;

class CameraCaptureListener implements CameraManager.FocusListener {

	final TakePictureClickListener parent;
	CameraCaptureListener(TakePictureClickListener parent) {
		this.parent = parent;
	}
	@Override
	public void onFocusStart() {
		
	}

	@Override
	public void onFocusEnd() {
		CameraManager.getInstance().setCapturing(false);
	}

}
