/*
 * Posted after focusing, it arms the camera so that its next preview frame goes to the manager's
 * PreviewFrameProcessor.
 */
package com.syleno.apps.entertaiment.censoredcamera.hardware;

class PreviewCallbackSetter implements Runnable {
    final CameraManager manager;

    PreviewCallbackSetter(CameraManager v_manager) {
        this.manager = v_manager;
    }

    @Override
    public void run() {

        manager.getCamera().setOneShotPreviewCallback(manager.previewCallback);
    }
}
