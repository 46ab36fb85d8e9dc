/*
 * Owns the single Camera the app uses and drives it from opening to saving a frame. The
 * constructor scans the cameras once, keeping the first back and first front ids, and getCamera()
 * opens the current one lazily and reuses it until release(). A capture runs capture() → autoFocus
 * with AutoFocusDelayCallback → PreviewCallbackSetter 500 ms later → PreviewFrameProcessor, which
 * saves the next preview frame. The volatile h_capturing flag, checked under a lock, lets only one
 * focus or capture start at a time. The shared ListenerHolder carries the current CaptureCallback
 * to those callbacks.
 */
package com.syleno.apps.entertaiment.censoredcamera.hardware;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();
    /**
     * Zoom support is kept as bit flags, so BOTH is REGULAR | SMOOTH = 0x03; configureZoom sets it
     * for each opened camera.
     */
    private static final int CAMERA_ZOOM_MODE_SMOOTH = 0x02;
    private static final int CAMERA_ZOOM_MODE_REGULAR = 0x01;
    private static final int CAMERA_ZOOM_MODE_BOTH = CAMERA_ZOOM_MODE_REGULAR | CAMERA_ZOOM_MODE_SMOOTH;
    private static final int CAMERA_ZOOM_MODE_NONE = 0x00;

    private int h_zoomMode = CAMERA_ZOOM_MODE_NONE;

    /**
     * Rotation for saved JPEGs. PreviewFrameProcessor negates it for the front camera and adds
     * h_displayRotation for the back one.
     */
    public int h_jpegRotation = 0;
    // current camera id
    private int h_currentCameraId = -1;
    // back camera id
    private int h_backCameraId = -1;
    private int h_firstBackCameraId = -1;
    // front camera id
    private int h_frontCameraId = -1;
    private String h_flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * A null focus mode makes capture() skip autofocus.
     */
    private String h_focusMode = Camera.Parameters.FOCUS_MODE_AUTO;

    private Camera camera;

    private CopyOnWriteArrayList<Uri> h_savedUris = new CopyOnWriteArrayList<>();

    /**
     * Set when a focus or capture starts and read without the lock first, so volatile makes other
     * threads see the change.
     */
    volatile boolean h_capturing = false;

    Activity h_activity = null;

    /**
     * One processor is reused for every capture; PreviewCallbackSetter installs it as a one-shot
     * callback.
     */
    Camera.PreviewCallback previewCallback = new PreviewFrameProcessor(this);

    private ListenerHolder listenerHolder;

    /**
     * Used both as the preview display orientation and as an extra JPEG rotation for the back
     * camera.
     */
    int h_displayRotation;

    private CameraManager() {
        int cameraNum = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraNum; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            switch (cameraInfo.facing) {
                case Camera.CameraInfo.CAMERA_FACING_BACK:
                    // Only the first camera of each facing is kept; later ones with the same
                    // facing are ignored.
                    if (-1 == h_firstBackCameraId) {
                        h_firstBackCameraId = i;
                        h_backCameraId = i; // offer default back camera
                    }
                    break;
                case Camera.CameraInfo.CAMERA_FACING_FRONT:
                    if (-1 == h_frontCameraId) {
                        h_frontCameraId = i;
                    }
                    break;

            }
            // Sits inside the loop, so it is reassigned every pass. The front camera is the
            // current one when no back camera exists.
            h_currentCameraId = this.h_backCameraId == -1 ? this.h_frontCameraId : this.h_backCameraId;
        }

        // Nexus 5X 的預覽需旋轉 180 度
        if (Build.MODEL.equals("Nexus 5X")) {
            h_displayRotation = 180;
        } else {
            h_displayRotation = 0;
        }
    }

    private Camera openCurrentCamera() {
        return openCamera(h_currentCameraId);
    }

    /**
     * 打開指定的攝影機
     * @return
     */
    private Camera openCamera(int cameraId) {
        Camera camera = null;
        try {
            // If Camera.open fails, null is returned and h_currentCameraId keeps its old value.
            // Any exception here reaches only an errorListener that was set before the call.
            camera = Camera.open(cameraId);
            this.h_currentCameraId = cameraId;
            configureZoom(camera);
            camera.setDisplayOrientation(h_displayRotation);
            // A no-op one-shot callback for the first frame after opening; a capture later
            // installs previewCallback in its place.
            camera.setOneShotPreviewCallback(new EmptyPreviewCallback(this));
        } catch (Exception e) {
            Log.d("camera_status", "camera_status");
            if (this.errorListener != null) {
                Log.d("camera_status", "error");
                this.errorListener.onCameraError();
            }
        }
        return camera;
    }


    private static class SingletonHolder {
        /**
         * Created when getInstance() first loads this holder class, so the camera scan runs then,
         * and JVM class initialization runs it once.
         */
        private static volatile CameraManager instance = new CameraManager();
    }

    /**
     * 取得單例
     * @return
     */
    public static final CameraManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 釋放相機
     */
    public void release() {
        // Clears the preview callback before release, then drops the reference so the next
        // getCamera() opens the current camera id again.
        if (camera != null) {
            // stop
            camera.setPreviewCallback(null);
            // release
            camera.release();
            camera = null;
        }
        // Resets the busy flag so a capture cut off by release does not block the next one.
        h_capturing = false;
        h_savedUris.clear();
    }

    /**
     * 開啟相機
     * 
     * @return 相機實體
     */
    public Camera getCamera() {
        // Each call retries the open while it keeps failing, and returns null in that case, so
        // callers must check.
        if (camera == null) {
            camera = openCurrentCamera();
        }
        return camera;
    }

    /**
     * 拍攝
     */
    public void capture(Activity activity, CaptureCallback listener) {
        // Each call replaces the shared CaptureCallback, so callbacks from an earlier capture
        // still in flight report to the new listener.
        h_activity = activity;
        getListenerHolder().listener = listener;
        if (getListenerHolder().listener != null) {
            getListenerHolder().listener.onCaptureStart();
        }
        PreviewCallbackSetter runnable = new PreviewCallbackSetter(this);
        // Double-checked: the unlocked test skips the lock when busy, and the locked one stops two
        // threads from both starting. A busy manager drops the request after onCaptureStart.
        if (!h_capturing) {
            synchronized (this) {
                if (!h_capturing) {
                    // Without a focus mode the frame is armed after 100 ms with no autofocus;
                    // h_capturing is not set in this branch.
                    if (h_focusMode == null) {
                        if (getListenerHolder().listener != null) {
                            getListenerHolder().listener.onFocused();
                        }
                        new Handler().postDelayed(runnable, 100);
                    } else {
                        // Set before autoFocus; PreviewFrameProcessor clears it in its finally
                        // block once the frame is saved or fails.
                        h_capturing = true;
                        Camera.AutoFocusCallback callback
                                = new AutoFocusDelayCallback(this, runnable);
                        getCamera().autoFocus(callback);
                    }
                }
            }
        }
    }

    public boolean hasFrontCamera() {
        return -1 != h_frontCameraId;
    }

    /**
     * 是否為前面的攝影機
     *
     * @return true表示為前置攝影機
     */
    public boolean isFrontFacing() {
        boolean isFacing = false;
        if (hasFrontCamera()) {
            // Reads the live CameraInfo for the current id; false when the device has no front
            // camera.
            if (h_currentCameraId != -1) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(h_currentCameraId, info);
                isFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
        }
        return isFacing;
    }

    private void configureZoom(Camera camera) {
        // Records which zoom kinds the opened camera supports; e.g. zoom without smooth zoom gives
        // REGULAR (0x01).
        if (camera.getParameters().isSmoothZoomSupported()
                && camera.getParameters().isZoomSupported()) {
            h_zoomMode = CAMERA_ZOOM_MODE_BOTH;
        } else if (camera.getParameters().isZoomSupported()) {
            h_zoomMode = CAMERA_ZOOM_MODE_REGULAR;
        } else if (camera.getParameters().isSmoothZoomSupported()) {
            h_zoomMode = CAMERA_ZOOM_MODE_SMOOTH;
        } else {
            h_zoomMode = CAMERA_ZOOM_MODE_NONE;
        }
    }

    public void setFocusMode(String focusMode) {
        h_focusMode = focusMode;
    }

    /**
     * 自動對焦
     */
    public void autoFocus(final FocusListener listener) {
        // onFocusStart fires even when a busy manager ignores the request, and then onFocusEnd
        // never follows.
        if (listener != null) {
            listener.onFocusStart();
        }
        if (!h_capturing) {
            synchronized (this) {
                if (! h_capturing) {
                    // The flag stays set after focusing until setCapturing(false), release() or a
                    // capture's PreviewFrameProcessor clears it; meanwhile later focus and capture
                    // calls are ignored.
                    h_capturing = true;
                    Camera.AutoFocusCallback callback = new AutoFocusListenerCallback(this, listener);
                    getCamera().autoFocus(callback);
                }
            }
        }
    }

    public interface FocusListener {
        public void onFocusStart();
        public void onFocusEnd();
    }

    public void setCapturing(boolean capturing) {
        h_capturing = capturing;
    }

    /**
     * Created on first use and then kept, so all callbacks of this manager share one holder.
     */
    final ListenerHolder getListenerHolder() {
        if (listenerHolder != null) {
            return listenerHolder;
        } else {
            listenerHolder = new ListenerHolder();
            return listenerHolder;
        }
    }

    static class ListenerHolder {
        CaptureCallback listener;

        private ListenerHolder() {
        }
    }

    /**
     *
     * @param width 預期寬度
     * @param height 預期高度
     * @param sizes 支援的尺寸
     * @return 不超出放寬範圍的最大尺寸
     */
    public static Camera.Size findBestSize(int width, int height, List<Camera.Size> sizes) {
        double originalRatio = (double) width / height;
        Camera.Size result = null;
        // Sizes may exceed the wanted box by up to 30% per side, except on Nexus 7, where they
        // must fit exactly.
        final float RANGE_FACTOR = 1.3f;
        final int currentWidth;
        final int currentHeight;
        boolean isNexus7 = Build.MODEL.equals("Nexus 7");
        if (!isNexus7) {
            currentWidth = (int) (width * RANGE_FACTOR);
        } else {
            currentWidth = width;
        }

        if (!isNexus7) {
            currentHeight = (int) (height * RANGE_FACTOR);
        } else {
            currentHeight = height;
        }
        // Keeps the fitting size with the largest area, and on equal area the later one wins. E.g.
        // wanted 1920×1080 gives a 2496×1404 bound, so 1920×1080 beats 1280×720 while 2560×1440 is
        // skipped. Returns null for an empty list or when nothing fits.
        for (Camera.Size size : sizes) {
            if (currentWidth >= size.width && currentHeight >= size.height) {
                if (result != null) {
                    if (result.width * result.height > size.width * size.height) {
                        continue;
                    } else {
                        result = size;
                    }
                } else {
                    result = size;
                }
            }

        }
        return result;
    }

    public interface CaptureCallback {

        /**
         * 拍攝開始前觸發
         */
        public void onCaptureStart();

        /**
         * 圖像儲存
         */
        public void onSaved(Uri uri);

        /**
         * 儲存時發生錯誤
         */
        public void onError(Exception e);

        /**
         * 取得 Uri
         *
         * @return
         */
        public Uri getUri();

        /**
         * 相機對焦時觸發
         */
        public void onFocused();

        /**
         * 儲存結束時觸發
         */
        public void onComplete();

    }

    //region Error Handle
    private CameraErrorListener errorListener = null;

    public interface CameraErrorListener {
        public void onCameraError();
    }

    /**
     * Register before the first getCamera() call, because openCamera reports failures only to a
     * listener already set.
     */
    public void setCameraErrorListener(CameraErrorListener listener) {
        errorListener = listener;
    }
    //endregion

    public void stopPreview() {
        // Uses the camera field directly, so the camera must already be open via getCamera(); it
        // does not open one.
        this.camera.stopPreview();
    }

    public void startPreview() {
        this.camera.startPreview();
    }

}
