/*
 * Ends the focus step of a capture: reports the focus to the current capture listener, then runs
 * the given task half a second later.
 */
package com.syleno.apps.entertaiment.censoredcamera.hardware;

import android.hardware.Camera;
import android.os.Handler;

class AutoFocusDelayCallback implements Camera.AutoFocusCallback {
    private final Runnable h_callback;

    final CameraManager manager;

    AutoFocusDelayCallback(CameraManager v_manager, Runnable callback) {
        this.manager = v_manager;
        this.h_callback = callback;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (this.manager.getListenerHolder().listener != null) {
            this.manager.getListenerHolder().listener.onFocused();
        }
        // This runs whether or not focusing succeeded. The new Handler posts to the looper of the
        // thread that delivers this callback.
        new Handler().postDelayed(h_callback, 500);
    }
}
