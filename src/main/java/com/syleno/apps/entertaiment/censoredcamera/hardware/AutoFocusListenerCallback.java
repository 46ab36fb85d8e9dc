/*
 * Ends a plain focus request from CameraManager.autoFocus by telling its FocusListener that
 * focusing finished.
 */
package com.syleno.apps.entertaiment.censoredcamera.hardware;

import android.hardware.Camera;

class AutoFocusListenerCallback implements Camera.AutoFocusCallback {

    private final CameraManager.FocusListener listener;

    final CameraManager manager;

    AutoFocusListenerCallback(CameraManager v_manager, CameraManager.FocusListener listener) {
        this.manager = v_manager;
        this.listener = listener;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

        // Called whatever the focus outcome; the success flag is not passed on.
        if (listener != null) {
            listener.onFocusEnd();
        }
    }
}
