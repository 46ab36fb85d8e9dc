/*
 * Builds the start activities with Robolectric, clicks their views or the exit dialog's buttons,
 * and checks the next started intent, the process kill or the ad manager swap. Ad loads only
 * complete once the main looper runs a posted callback, so each test that waits on an ad idles it
 * through MainLooper. The gallery test swaps in a content provider that answers one fixed file
 * path, so the path in the editor intent can be checked exactly.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;

import com.brirovia.adlibs.admob.InterstitialAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Jobs 1 to 3: the launcher, its exit dialog and the load screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Test
    public void launcherStartsWithInterstitialLoadingAndOpensLoadScreen() throws Exception {
        AdcApplication application = (AdcApplication) RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(CensoredCameraMain.class, main.getClass());
        MainLooper.idleUntil(() -> application.getAdManager().isAdLoaded());
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        main.findViewById(R.id.btn_Start).performClick();
        assertEquals(LoadImage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitButtonFinishesAndEndsTheProcess() {
        CensoredCameraMain main = Robolectric.buildActivity(CensoredCameraMain.class).setup().get();
        // Back shows the exit dialog; ShadowProcess records the kill instead of ending the test
        // JVM.
        main.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void otherButtonShowsTheInterstitialThenLoadsAFreshOne() throws Exception {
        CensoredCameraMain main = Robolectric.buildActivity(CensoredCameraMain.class).setup().get();
        InterstitialAdManager shown = main.application.getAdManager();
        // The first ad must be loaded before the dialog opens, so there is an ad to show when the
        // negative button is clicked.
        MainLooper.idleUntil(shown::isAdLoaded);
        main.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);

        InterstitialAdManager fresh = main.application.getAdManager();
        // The application must hand out a different manager after the click, and the wait below
        // proves that this new manager loads its own ad.
        assertNotSame(shown, fresh);
        assertFalse(main.isFinishing());
        MainLooper.idleUntil(fresh::isAdLoaded);
    }

    @Test
    public void photoButtonOpensTheCamera() {
        LoadImage load = Robolectric.buildActivity(LoadImage.class).setup().get();
        load.findViewById(R.id.btn_TakePhoto).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedGalleryImageOpensTheEditorOnItsFile() {
        // Registered before the activity is built, so resolving the picked URI reaches
        // MediaProvider, whose path must come back as the imgLoc extra.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider("/sdcard/DCIM/cat.jpg"));
        LoadImage load = Robolectric.buildActivity(LoadImage.class).setup().get();
        load.findViewById(R.id.btn_Gallery).performClick();
        Intent pick = shadowOf(load).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The id 7 is arbitrary, since the provider ignores the URI and always answers the same
        // path.
        shadowOf(load).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent edit = shadowOf(load).getNextStartedActivity();
        assertEquals(EditImage.class.getName(), edit.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/cat.jpg", edit.getStringExtra("imgLoc"));
    }

    @Test
    public void cancelledPickStaysOnTheLoadScreen() {
        LoadImage load = Robolectric.buildActivity(LoadImage.class).setup().get();
        load.findViewById(R.id.btn_Gallery).performClick();
        shadowOf(load).receiveResult(shadowOf(load).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(load).getNextStartedActivity());
    }

    /**
     * The button's listener runs from a message on the main looper, so the idle is needed before
     * the caller's assertions see its effects.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The media store's part: answers the file path column for any image. */
    private static class MediaProvider extends ContentProvider {
        private final String path;

        MediaProvider(String path) {
            this.path = path;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs one value per column, so this works only when the caller's projection
            // names exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining overrides return fixed values: the type is always JPEG, and inserts,
         * deletes and updates change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
