package com.syleno.apps.entertaiment.censoredcamera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Chooses the photo to edit: a new one from the camera, or one from the gallery.
 */
public class LoadImage extends Activity {

	/**
	 * Only this request code is acted on in onActivityResult.
	 */
	static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_image);
		findViewById(R.id.btn_TakePhoto).setOnClickListener(new LoadPhotoClickListener(this));
		findViewById(R.id.btn_Gallery).setOnClickListener(new LoadGalleryClickListener(this));
	}

	void takePhoto() {
		startActivity(new Intent(this, CameraActivity.class));
	}

	void pickFromGallery() {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
	}

	/**
	 * Opens the editor on the picked image's file; a cancelled pick stays on this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled, empty or foreign results are ignored, and the screen stays open.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Intent intent = new Intent(this, EditImage.class);
			intent.putExtra("imgLoc", filePath(data.getData()));
			startActivity(intent);
		}
	}

	/**
	 * The file behind a media Uri; a Uri that no provider answers for is taken as a file path.
	 */
	private String filePath(Uri uri) {
		String path = uri.getPath();
		// Only the DATA column is asked for; its first row, if any, is the file path.
		Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		// query returns null when no provider answers; the Uri's own path is kept then.
		if (cursor != null) {
			// An empty cursor also keeps the Uri's path.
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
