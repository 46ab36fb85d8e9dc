package com.syleno.apps.entertaiment.censoredcamera.hardware;

import android.hardware.Camera;

/**
 * used while opening the camera, not for capture.
 */
class EmptyPreviewCallback implements Camera.PreviewCallback {
    final CameraManager manager;

    EmptyPreviewCallback(CameraManager v_manager) {
        this.manager = v_manager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }
}
