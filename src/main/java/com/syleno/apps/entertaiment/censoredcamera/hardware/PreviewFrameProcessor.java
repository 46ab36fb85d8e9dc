/*
 * Saves the preview frame armed by a capture as a JPEG file and reports the outcome to the current
 * CaptureCallback. It wraps the frame as an NV21 YuvImage at the camera's current preview size and
 * lets JpegSaver rotate it and write it to the listener's Uri. It then calls onSaved or onError,
 * and at the end clears the capturing flag and calls onComplete.
 */
package com.syleno.apps.entertaiment.censoredcamera.hardware;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;

class PreviewFrameProcessor implements Camera.PreviewCallback {
    final CameraManager manager;

    PreviewFrameProcessor(CameraManager v_manager) {
        this.manager = v_manager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        Camera.Parameters parameters = this.manager.getCamera().getParameters();
        // Width and height come from the camera's current preview size, read when the frame
        // arrives.
        Camera.Size size = parameters.getPreviewSize();

        Uri out = null;
        try {
            if (this.manager.getListenerHolder().listener != null) {
                out = this.manager.getListenerHolder().listener.getUri();
            }
            Uri result;
            // Front frames get -h_jpegRotation and back frames h_jpegRotation + h_displayRotation;
            // e.g. 90 on a back camera with display rotation 180 gives 270.
            if (this.manager.isFrontFacing()) {
                result = new JpegSaver().setActivity(this.manager.h_activity)
                        .setRotation(-this.manager.h_jpegRotation).setOutputUri(out)
                        .setYuvImage(new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)).build();

            } else {
                result = new JpegSaver().setActivity(this.manager.h_activity)
                        .setRotation(this.manager.h_jpegRotation + this.manager.h_displayRotation)
                        .setOutputUri(out)
                        .setYuvImage(new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)).build();
            }
            if (this.manager.getListenerHolder().listener != null) {
                this.manager.getListenerHolder().listener.onSaved(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.manager.getListenerHolder().listener != null) {
                this.manager.getListenerHolder().listener.onError(e);
            }
        } finally {
            // Cleared whether saving worked or not, so the next capture or focus call can start.
            this.manager.h_capturing = false;
            if (this.manager.getListenerHolder().listener != null) {
                this.manager.getListenerHolder().listener.onComplete();
            }
        }
    }
}
