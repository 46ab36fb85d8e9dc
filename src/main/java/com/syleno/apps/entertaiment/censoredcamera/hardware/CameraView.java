/*
 * Shows the camera preview in a single SurfaceView child that is scaled to fill this view and
 * centred in it. Measuring picks preview and picture sizes from the camera's supported lists via
 * CameraManager.findBestSize. Layout crops the child to the preview size, and startPreview()
 * applies that size to the camera. The preview starts from the layout pass: surfaceCreated binds
 * the surface and requests a layout, and onLayout calls startPreview(). Two flags set by callers
 * decide whether a surface change restarts the preview and whether a destroyed surface stops it.
 */
package com.syleno.apps.entertaiment.censoredcamera.hardware;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

public class CameraView extends ViewGroup implements SurfaceHolder.Callback {
    private static final String TAG = CameraView.class.getSimpleName();
    private SurfaceHolder h_surfaceHolder; //來自SurfaceView
    private SurfaceView h_surfaceView;
    private List<Camera.Size> h_supportedPreviewSizes; //所有預覽尺寸
    private List<Camera.Size> h_supportedPictureSizes;
    private Camera.Size h_previewSize; //當前預覽尺寸
    private Camera.Size h_pictureSize;

    /**
     * Last chosen preview size for each facing, updated only when a size is found.
     */
    private Point h_frontSize = new Point();
    private Point h_backSize = new Point();

    /**
     * While set, every layout pass restarts the preview with the current preview size.
     */
    private boolean h_layoutPending = true;
    private boolean h_reapplyOnSurfaceChange = false;
    private boolean h_stopOnSurfaceDestroy = true;

    /**
     * Captured once in the constructor; stays null if the camera could not be opened then.
     */
    private Camera.Parameters h_cameraParameters = null;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // 加入一個SurfaceView
            h_surfaceView = new SurfaceView(context);
            addView(h_surfaceView);
            h_surfaceHolder = h_surfaceView.getHolder();
            h_surfaceHolder.addCallback(this);
            h_surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Opens the shared camera as a side effect of inflating this view.
            Camera camera = CameraManager.getInstance().getCamera();
            if (camera != null) {
                h_cameraParameters = camera.getParameters();
            }
        }
    }

    /**
     * 重新取得當前相機支援的預覽尺寸
     */
    public void refreshPreviewSizes() {
        if (CameraManager.getInstance().getCamera() == null) {
            // Throws when the camera cannot be opened, before touching its parameters.
            throw new RuntimeException();
        }
        h_supportedPreviewSizes = CameraManager.getInstance().getCamera().getParameters().getSupportedPreviewSizes();
        requestLayout(); //觸發onMeasure和onLayout
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 由提供的建議值和測量規格限制後最終設置控件內容的寬度
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 由提供的建議值和測量規格限制後最終設置控件內容的高度
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (!isInEditMode()) {
            // Runs on each measure pass, so the sizes follow the current camera and view size.
            updateSizes(height, width);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            final int width = r - l;
            final int height = b - t;
            int previewWidth = width;
            int previewHeight = height;
            if (h_previewSize != null) {
                previewWidth = h_previewSize.width;
                previewHeight = h_previewSize.height;
            }
            // Center the child SurfaceView within the parent.
            // 以較大的縮放比例填滿父級視圖，並在父級視圖當中中心對齊子級SurfaceView
            float scale = Math.max(width * 1.0F / previewWidth, height * 1.0F / previewHeight);
            final int scaledChildWidth = (int) (previewWidth * scale);
            final int scaledChildHeight = (int) (previewHeight * scale);
            float offsetX = (scaledChildWidth - width) / 2;
            float offsetY = (scaledChildHeight - height) / 2;
            child.layout(-(int) offsetX, (int) -offsetY,
                    (int) (scaledChildWidth - offsetX), (int) (scaledChildHeight - offsetY));
        }
        if (h_layoutPending) {
            startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!isInEditMode()) {
            try {
                Camera camera = CameraManager.getInstance().getCamera();
                if (camera != null) {
                    // Binds the preview to this surface; a failure is only logged, and the preview
                    // stays unbound.
                    camera.setPreviewDisplay(holder);
                    requestLayout(); // 請求重新佈局觸發onLayout，從而進入到startPreview()
                }
            } catch (IOException e) {
                Log.e(TAG, e.getClass().getName() + ": caused by setPreviewDisplay at Preview#surfaceCreated()", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // One-shot: the flag is cleared before restarting, so only the first surface change after
        // setSurfaceChangedEnable(true) restarts the preview.
        if (h_reapplyOnSurfaceChange) {
            h_reapplyOnSurfaceChange = false;
            startPreview(); //再次開啟預覽
        }
    }

    public void setSurfaceChangedEnable(boolean enable) {
        h_reapplyOnSurfaceChange = enable;
    }

    public void startPreview() {
        try {
            Camera camera = CameraManager.getInstance().getCamera();
            Camera.Parameters cameraParameters = camera.getParameters();
            // h_previewSize comes from the last measure pass. If it or the camera is null, the
            // exception is caught and printed and no preview starts.
            cameraParameters.setPreviewSize(h_previewSize.width, h_previewSize.height);
            requestLayout();
            camera.setParameters(cameraParameters);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The getCamera() call in this check reopens a released camera before stopping its
        // preview.
        if (h_stopOnSurfaceDestroy && CameraManager.getInstance().getCamera() != null) {
            CameraManager.getInstance().getCamera().stopPreview();
        }
    }

    /**
     * Passing false leaves the preview running when the surface goes away.
     */
    public void setSurfaceDestoryEnable(boolean enable) {
        h_stopOnSurfaceDestroy = enable;
    }

    private void updateSizes(int height, int width) {
        // 以控件高度作為相機尺寸的寬度
        if (CameraManager.getInstance().isFrontFacing()) {
            // Both branches choose sizes the same way; the facing only decides whether h_frontSize
            // or h_backSize records the result.
            h_previewSize = findPreviewSize(height, width);
            h_pictureSize = findPictureSize(height, width);
            if (h_previewSize != null) {
                h_frontSize.x = h_previewSize.width;
                h_frontSize.y = h_previewSize.height;
            }
        } else {
            h_previewSize = findPreviewSize(height, width);
            h_pictureSize = findPictureSize(height, width);
            if (h_previewSize != null) {
                h_backSize.x = h_previewSize.width;
                h_backSize.y = h_previewSize.height;
            }
        }
    }

    /**
     * Re-reads the supported preview sizes on every call, so they follow the current camera;
     * returns null without a camera or a list.
     */
    private Camera.Size findPreviewSize(int expectWidth, int expectHeight) {
        Camera.Size previewSize = null;
        Camera camera = CameraManager.getInstance().getCamera();
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            h_supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            if (h_supportedPreviewSizes != null) {
                previewSize = CameraManager.findBestSize(expectWidth, expectHeight, h_supportedPreviewSizes);
            }
        }
        return previewSize;
    }

    private Camera.Size findPictureSize(int expectWidth, int expectHeight) {

        // Picture sizes are fetched once and cached, unlike preview sizes, so they stay those of
        // the first camera queried.
        if (h_supportedPictureSizes == null) {
            Camera camera = CameraManager.getInstance().getCamera();
            if (camera == null) {
                return null;
            }
            Camera.Parameters parameters = camera.getParameters();
            h_supportedPictureSizes = parameters.getSupportedPictureSizes();
            if (h_supportedPictureSizes == null) {
                return null;
            }
        }
        return CameraManager.findBestSize(expectWidth, expectHeight, h_supportedPictureSizes);
    }

    public List<String> getSupportedColorEffects() {
        // Reads the parameters captured in the constructor, not the camera's current ones.
        return h_cameraParameters.getSupportedColorEffects();
    }

    public List<String> getSupportedSceneModes() {
        return h_cameraParameters.getSupportedSceneModes();
    }
}
