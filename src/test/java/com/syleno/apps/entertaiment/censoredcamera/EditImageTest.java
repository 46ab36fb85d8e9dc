/*
 * Robolectric tests that open EditImage on a real JPEG file filled with one colour, then check
 * pixels of the composed image rather than view state. Before each test a 200 by 300 blue photo is
 * written to the cache folder, the activity is started with its path, and the host's
 * surfaceCreated is called by hand; the surface is destroyed again before the activity is torn
 * down. Stickers are picked through the grid as a tap would, and colours are compared with a
 * tolerance because JPEG shifts pixel values.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SlidingDrawer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Jobs 5 to 8: the editor on a real photo file, its stickers, save, share and load.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageTest {
    /**
     * Pure blue lies 255 from black and 510 from white in assertColour's distance, far past its
     * limit of 60, so a sticker is never mistaken for the photo.
     */
    private static final int PHOTO = Color.BLUE;
    /**
     * The buttons an open drawer is expected to make unclickable.
     */
    private static final int[] FIVE_BUTTONS = {R.id.btn_Save, R.id.btn_Load, R.id.btn_Undo, R.id.btn_Share, R.id.btn_Redo};

    private ActivityController<EditImage> controller;
    private EditImage activity;
    private ImageEditorView editor;
    private File pictures;

    @Before
    public void openEditorOnAPhoto() throws Exception {
        // Mounted for each test so saveToFile passes its storage check; one test unmounts it
        // again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Kept in the cache folder, not the pictures folder, so the photo does not count in the
        // pictures file tally.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG shifts the flat colour a little, which is why pixels go through assertColour's
            // tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The path goes in the "imgLoc" extra that EditImage reads.
        controller = Robolectric.buildActivity(EditImage.class,
                new Intent(RuntimeEnvironment.getApplication(), EditImage.class).putExtra("imgLoc", photo.getPath())).setup();
        activity = controller.get();
        // The editor is the frame's first child, the one onCreate added.
        editor = (ImageEditorView) ((FrameLayout) activity.findViewById(R.id.editorFrame)).getChildAt(0);
        // The host's part: the surface exists, so the render thread starts.
        editor.surfaceCreated(editor.getHolder());
    }

    @After
    public void closeEditor() {
        // Undoes the surfaceCreated call from setup before the activity is torn down.
        editor.surfaceDestroyed(editor.getHolder());
        controller.pause().stop().destroy();
    }

    @Test
    public void pickedStickerIsAddedCentredAndSavedOverThePhoto() {
        SlidingDrawer drawer = (SlidingDrawer) activity.findViewById(R.id.stickerDrawer);
        drawer.open();
        // pick looks up the drawable's position in StickerPicker.stickerIcons, the array the
        // grid's click handler indexes.
        pick(R.drawable.sc_filters_pxblack);
        // A pick is expected to close the drawer.
        assertFalse(drawer.isOpened());

        File out = new File(activity.getCacheDir(), "edited.jpg");
        assertTrue(activity.saveToFile(out));
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        // A picked sticker is expected at the centre, while the corner at (5, 5) still shows the
        // photo, so the sticker does not cover the whole image.
        assertColour(Color.BLACK, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertColour(PHOTO, saved.getPixel(5, 5));
    }

    @Test
    public void openDrawerDisablesTheFiveButtonsAndClosingRestoresThem() {
        SlidingDrawer drawer = (SlidingDrawer) activity.findViewById(R.id.stickerDrawer);
        drawer.open();
        for (int id : FIVE_BUTTONS) {
            assertFalse(activity.findViewById(id).isClickable());
        }
        // handleColour reads the handle's background at (5, 5): red is expected while open, blue
        // once closed.
        assertColour(Color.rgb(210, 20, 20), handleColour());

        drawer.close();
        for (int id : FIVE_BUTTONS) {
            assertTrue(activity.findViewById(id).isClickable());
        }
        assertColour(Color.rgb(30, 80, 200), handleColour());
    }

    @Test
    public void twelfthStickerIsRefused() {
        // Eleven picks with no toast, then the twelfth gives error_max, so the limit is eleven
        // stickers.
        for (int i = 0; i < 11; i++) {
            pick(R.drawable.sc_filters_star1);
        }
        assertEquals(0, ShadowToast.shownToastCount());
        pick(R.drawable.sc_filters_star1);
        assertEquals(activity.getString(R.string.error_max), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoAndRedoKeepOrderAndRedoOnlyTheLastUndone() {
        pick(R.drawable.sc_filters_pxblack);
        // Both stickers land at the centre, so the centre shows whichever is on top: white after
        // these two picks.
        pick(R.drawable.sc_filters_pxwhite);
        activity.findViewById(R.id.btn_Undo).performClick();
        // One undo removes white, leaving black at the centre.
        assertColour(Color.BLACK, centre());
        activity.findViewById(R.id.btn_Redo).performClick();
        assertColour(Color.WHITE, centre());

        activity.findViewById(R.id.btn_Undo).performClick();
        activity.findViewById(R.id.btn_Undo).performClick();
        // Two undos remove white then black, leaving the photo.
        assertColour(PHOTO, centre());
        activity.findViewById(R.id.btn_Redo).performClick();
        activity.findViewById(R.id.btn_Redo).performClick();
        // Two redos leave black at the centre, so only black, the last one undone, comes back and
        // white stays gone.
        assertColour(Color.BLACK, centre());
    }

    @Test
    public void oneFingerDragMovesTheSticker() {
        pick(R.drawable.sc_filters_pxblack);
        int x = editor.getWidth() / 2;
        // The sticker starts centred, so pressing the view's centre lands on it.
        int y = editor.getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A move of 60 right and 70 down; black is expected at the new point and the photo 40
        // pixels up and left of the start point.
        touch(MotionEvent.ACTION_MOVE, x + 60, y + 70);
        touch(MotionEvent.ACTION_UP, x + 60, y + 70);

        Bitmap image = editor.getSaveAsImage();
        assertColour(Color.BLACK, image.getPixel(x + 60, y + 70));
        assertColour(PHOTO, image.getPixel(x - 40, y - 40));
    }

    @Test
    public void stickerHitTestCountsTopLeftEdgesInsideAndBottomRightOutside() {
        Sticker sticker = new Sticker(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        sticker.getPosition().setX(20);
        sticker.getPosition().setY(30);
        // A 10 by 10 sticker at (20, 30) covers x 20 to 29 and y 30 to 39: (29, 39) is its last
        // inside pixel, (30, 35) and (25, 40) lie just past the right and bottom edges, and (19,
        // 30) and (20, 29) just before the left and top.
        int[][] inside = {{20, 30}, {29, 39}};
        int[][] outside = {{19, 30}, {20, 29}, {30, 35}, {25, 40}};
        for (int[] point : inside) {
            // Outside points follow inside ones on the same sticker, so each hitTest call is
            // expected to set or clear the selection anew.
            sticker.hitTest(point[0], point[1]);
            assertTrue(Arrays.toString(point), sticker.isSelected());
        }
        for (int[] point : outside) {
            sticker.hitTest(point[0], point[1]);
            assertFalse(Arrays.toString(point), sticker.isSelected());
        }
    }

    @Test
    public void confirmedSaveWritesAJpegAndSaysSo() throws Exception {
        // Counted before and after, so a confirmed save must add exactly one file to the pictures
        // folder.
        int before = count(pictures);
        answerSaveDialog(DialogInterface.BUTTON_POSITIVE);
        // The save finishes later, so the looper is idled until a toast appears.
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.save_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, count(pictures));
    }

    @Test
    public void saveWithoutMountedStorageSaysSo() throws Exception {
        // Unmounted after setup, so the save is expected to end in the no-storage toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        answerSaveDialog(DialogInterface.BUTTON_POSITIVE);
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.camera_no_sdcard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledSaveOnlyDismisses() {
        int before = count(pictures);
        AlertDialog dialog = answerSaveDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(before, count(pictures));
        // No: the dialog closes, and no file or toast follows.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedJpeg() {
        activity.findViewById(R.id.btn_Share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // createChooser wraps the send intent in EXTRA_INTENT, so it is unwrapped here.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file's width is compared with the editor view's width.
        assertEquals(editor.getWidth(), BitmapFactory.decodeFile(stream.getPath()).getWidth());
    }

    @Test
    public void loadGoesBackToTheLoadScreen() {
        activity.findViewById(R.id.btn_Load).performClick();
        assertEquals(LoadImage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Load starts LoadImage and finishes the editor.
        assertTrue(activity.isFinishing());
    }

    private void pick(int sticker) {
        GridView grid = (GridView) activity.findViewById(R.id.stickerGrid);
        int position = Arrays.asList(StickerPicker.stickerIcons).indexOf(sticker);
        // performItemClick goes straight to the item click listener with no view, which the
        // handler does not use.
        grid.performItemClick(null, position, position);
    }

    private AlertDialog answerSaveDialog(int which) {
        activity.findViewById(R.id.btn_Save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The Save click has already shown the dialog, so its button exists to be clicked.
        dialog.getButton(which).performClick();
        // Runs the work the button click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A one-pointer event at (x, y) with no meta state; down time and event time are the same
        // since only the order of events matters here.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Given to onTouchEvent directly, without dispatch through the view tree.
        editor.onTouchEvent(event);
        // recycle returns the event to MotionEvent's pool, so it must not be used afterwards.
        event.recycle();
    }

    private int centre() {
        Bitmap image = editor.getSaveAsImage();
        // The centre of the composed image, where a new sticker lands.
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    private int handleColour() {
        // The cast throws unless the handle's background is a BitmapDrawable.
        return ((BitmapDrawable) activity.findViewById(R.id.slideCensoredButton).getBackground()).getBitmap().getPixel(5, 5);
    }

    private static int count(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null when the folder does not exist yet, which counts as zero files.
        return files == null ? 0 : files.length;
    }

    private static void assertColour(int expected, int actual) {
        // Sum of channel differences, alpha ignored: blue read back as (0, 10, 245) gives 0 + 10 +
        // 10 = 20, under the limit of 60.
        int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected %08x, was %08x", expected, actual), distance < 60);
    }
}
