/*
 * Robolectric tests of CameraActivity that register one back-facing camera with ShadowCamera
 * before the activity starts, then take the device the CameraManager singleton opened and answer
 * its callbacks by hand. capture() plays a save: the click, a successful autofocus, half a second
 * of main-looper time, then one grey NV21 frame of the preview size, with ShadowYuvJpeg installed
 * for the encoding. Other tests cover a camera that cannot be opened, through a shadow whose open
 * throws, and the static size choice and JPEG rotation helpers.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.syleno.apps.entertaiment.censoredcamera.hardware.CameraManager;
import com.syleno.apps.entertaiment.censoredcamera.hardware.JpegRotator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * Job 4: the camera screen, with Robolectric's shadow camera as the device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvJpeg.class)
public class CameraActivityTest {
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;
    private Camera device;

    @Before
    public void openCameraScreen() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registered before the activity is built, since the layout's camera view opens the camera
        // during setup.
        ShadowCamera.addCameraInfo(0, back);
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        // The device the screen opened, read from the singleton once setup is done.
        device = CameraManager.getInstance().getCamera();
    }

    @After
    public void closeCameraScreen() {
        // Running the lifecycle to destroy makes onDestroy release the camera and clear the error
        // listener before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void saveCapturesAFrameAndShowsIt() {
        Camera.Size size = capture();

        File saved = new File(activity.imageUri.getPath());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(size.width, jpeg.getWidth());
        // The saved JPEG is expected to keep the preview frame's width and height, with no quarter
        // turn swapping them.
        assertEquals(size.height, jpeg.getHeight());
        Bitmap shown = ((BitmapDrawable) activity.previewView.getDrawable()).getBitmap();
        assertEquals(size.width, shown.getWidth());
        assertEquals(View.VISIBLE, activity.previewView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_Edit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_SavePicture).getVisibility());
        // Once the still is shown, the preview is expected to have stopped.
        assertFalse(shadowOf(device).isPreviewing());
    }

    @Test
    public void retakeGoesBackToTheLivePreview() {
        capture();
        activity.findViewById(R.id.btn_Retake).performClick();

        assertEquals(View.GONE, activity.previewView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_TakePicture).getVisibility());
        // Retake hides the still, brings back the shutter and restarts the preview.
        assertTrue(shadowOf(device).isPreviewing());
    }

    @Test
    public void editOpensTheEditorOnTheSavedFileOnlyAfterACapture() {
        activity.findViewById(R.id.btn_Edit).performClick();
        // imageUri is still null before any capture, so Edit is expected to start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        capture();
        activity.findViewById(R.id.btn_Edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImage.class.getName(), edit.getComponent().getClassName());
        assertEquals(activity.imageUri.getPath(), edit.getStringExtra("imgLoc"));
        // The editor gets the saved file's path through "imgLoc", and the camera screen finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void focusEndLetsTheShutterFocusAgain() {
        activity.findViewById(R.id.btn_TakePicture).performClick();
        assertTrue(shadowOf(device).hasRequestedAutoFocus());
        shadowOf(device).invokeAutoFocusCallback(true, device);

        // After the first focus callback, a second shutter click must request autofocus again.
        activity.findViewById(R.id.btn_TakePicture).performClick();
        assertTrue(shadowOf(device).hasRequestedAutoFocus());
    }

    @Test
    public void closeEndsTheScreen() {
        activity.findViewById(R.id.btn_Close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aViewTooSmallForEveryPreviewSizeStillMeasures() {
        View view = activity.findViewById(R.id.cameraView);
        int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        // An exact 100 by 100 spec is smaller than every preview size the shadow camera offers;
        // measuring is expected to honour the exact size anyway.
        view.measure(spec, spec);
        assertEquals(100, view.getMeasuredWidth());
    }

    @Test
    @Config(shadows = {ShadowYuvJpeg.class, CameraInUse.class})
    public void aCameraThatCannotBeOpenedEndsTheScreenWithAMessage() {
        // With CameraInUse, open throws during setup, so onCameraError has toasted and finished
        // before the test body runs.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.camera_error), ShadowToast.getTextOfLatestToast());
    }

    /** Plays a device whose camera another app holds: opening it throws, as Camera.open does. */
    @Implements(Camera.class)
    public static class CameraInUse extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            // A RuntimeException, the type Camera.open throws when it cannot connect to the camera
            // service.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    public void bestSizeIsTheLargestWithinOneAndAThirdOfTheRequest() {
        Camera.Size small = device.new Size(320, 240);
        Camera.Size fits = device.new Size(800, 600);
        Camera.Size large = device.new Size(1920, 1080);
        // For 640 by 480 the limit is 853 by 640: 800 by 600 fits and is the largest that does,
        // while 1920 by 1080 is too wide.
        assertEquals(fits, CameraManager.findBestSize(640, 480, Arrays.asList(small, fits, large)));
        // For 100 by 100 the limit is 133 by 133, which even 320 by 240 exceeds, so null is
        // expected.
        assertNull(CameraManager.findBestSize(100, 100, Arrays.asList(small, large)));
    }

    @Test
    public void jpegRotatorRefusesEmptyDataAndTurnsAQuarter() {
        try {
            new JpegRotator(new byte[0]);
            // Reached only if the constructor accepted the empty array without throwing
            // IllegalArgumentException.
            throw new AssertionError("empty data accepted");
        } catch (IllegalArgumentException expected) {
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 40 by 20 image, so a 90-degree turn is expected to decode as 20 by 40.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JpegRotator rotator = new JpegRotator(jpeg.toByteArray());
        rotator.rotate(90);
        Bitmap turned = BitmapFactory.decodeByteArray(rotator.getData(), 0, rotator.getData().length);
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
    }

    /** Save, as a device would answer it: focus ends, then one NV21 preview frame arrives. */
    private Camera.Size capture() {
        activity.findViewById(R.id.btn_SavePicture).performClick();
        // Save starts focusing; the successful focus callback is delivered by hand.
        shadowOf(device).invokeAutoFocusCallback(true, device);
        // 500 ms of main-looper time let whatever was posted or delayed after focus run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Camera.Size size = device.getParameters().getPreviewSize();
        // NV21 has one luma byte per pixel plus half as many chroma bytes: 640 by 480, for
        // example, needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 in every byte gives mid grey with neutral chroma.
        Arrays.fill(frame, (byte) 128);
        shadowOf(device).invokePreviewCallback(frame);
        return size;
    }
}
