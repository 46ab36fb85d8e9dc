package com.syleno.apps.entertaiment.censoredcamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.syleno.apps.entertaiment.censoredcamera.hardware.CameraManager;

import java.io.File;

/**
 * Camera screen: the live preview with focus, save and close, then the saved still with edit and
 * retake.
 */
public class CameraActivity extends Activity implements CameraManager.CameraErrorListener {

	/**
	 * Each screen shows exactly one of the two button groups; goScreen switches between them.
	 */
	enum Screen { CAMERA, EDIT }

	/** The last saved picture; null until a capture is saved. */
	Uri imageUri;
	/**
	 * The saved still. It is visible only in EDIT.
	 */
	ImageView previewView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout, whose CameraView opens the camera.
		CameraManager.getInstance().setCameraErrorListener(this);
		setContentView(R.layout.camera);
		previewView = (ImageView) findViewById(R.id.previewView);
		findViewById(R.id.btn_TakePicture).setOnClickListener(new TakePictureClickListener(this));
		findViewById(R.id.btn_SavePicture).setOnClickListener(new SaveClickListener(this));
		findViewById(R.id.btn_Close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.btn_Edit).setOnClickListener(new EditClickListener(this));
		findViewById(R.id.btn_Retake).setOnClickListener(new RetakeClickListener(this));
		goScreen(Screen.CAMERA);
	}

	@Override
	protected void onDestroy() {
		// Releasing frees the device for other apps. Clearing the listener stops the process-wide
		// manager from keeping this finished screen.
		CameraManager.getInstance().release();
		CameraManager.getInstance().setCameraErrorListener(null);
		super.onDestroy();
	}

	/**
	 * The camera could not be opened, for one because another app holds it: says so and ends the
	 * screen, which has nothing to show.
	 */
	@Override
	public void onCameraError() {
		Toast.makeText(this, R.string.camera_error, Toast.LENGTH_SHORT).show();
		// Finishing here is needed because there is no preview to show.
		finish();
	}

	/**
	 * CAMERA shows the live preview and its buttons; EDIT shows the saved still over it.
	 */
	void goScreen(Screen screen) {
		// GONE rather than INVISIBLE, so the hidden group takes no layout space.
		int camera = screen == Screen.CAMERA ? View.VISIBLE : View.GONE;
		int edit = screen == Screen.EDIT ? View.VISIBLE : View.GONE;
		findViewById(R.id.btn_TakePicture).setVisibility(camera);
		findViewById(R.id.btn_SavePicture).setVisibility(camera);
		findViewById(R.id.btn_Close).setVisibility(camera);
		previewView.setVisibility(edit);
		findViewById(R.id.btn_Edit).setVisibility(edit);
		findViewById(R.id.btn_Retake).setVisibility(edit);
	}

	Uri getOutputUri() {
		// Every call creates a new file name, never the previous one.
		return Uri.fromFile(newPictureFile());
	}

	Bitmap loadBitmap(String path) {
		// Returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * A new JPEG file, named by the time, in the shared pictures folder.
	 */
	static File newPictureFile() {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// An existing folder is kept; mkdirs only creates what is missing.
		folder.mkdirs();
		// Two calls in the same millisecond give the same file.
		return new File(folder, "censored_" + System.currentTimeMillis() + ".jpg");
	}
}
