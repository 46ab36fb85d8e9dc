/*
 * Builds the editor around an ImageEditorView created in code, given the path from the caller, and
 * added to a frame of the layout. Stickers picked in the drawer's grid go to the view, and undo
 * and redo call straight into it. Save is confirmed in a dialog whose buttons are handled by
 * separate listener classes. Share writes its own file on the click's thread before handing it to
 * a chooser.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editor screen: the photo from the "imgLoc" extra with stickers over it, picked from a sliding
 * drawer.
 */
@SuppressWarnings("deprecation")
public class EditImage extends Activity {

	AdcApplication application;
	private ImageEditorView editorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_image);
		application = (AdcApplication) getApplication();

		editorView = new ImageEditorView(this);
		// getStringExtra gives null when the caller sent no "imgLoc" extra, and that null is
		// passed on as is.
		editorView.setImageLocation(getIntent().getStringExtra("imgLoc"));
		((FrameLayout) findViewById(R.id.editorFrame)).addView(editorView);

		// Final so that the grid's click listener below can close the drawer after a pick.
		final SlidingDrawer drawer = (SlidingDrawer) findViewById(R.id.stickerDrawer);
		drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		GridView grid = (GridView) findViewById(R.id.stickerGrid);
		grid.setAdapter(new StickerPicker.StickerAdapter(this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes StickerPicker.stickerIcons directly, so the adapter
				// has to list icons in that array's order or a tap adds a different sticker.
				editorView.addSticker(StickerPicker.stickerIcons[position]);
				drawer.close();
			}
		});

		findViewById(R.id.btn_Undo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editorView.undo();
			}
		});
		findViewById(R.id.btn_Redo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editorView.redo();
			}
		});
		findViewById(R.id.btn_Save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(EditImage.this)
						.setMessage(R.string.save_confirm)
						.setPositiveButton(R.string.yes, new ConfirmDialogListener(EditImage.this))
						.setNegativeButton(R.string.no, new CancelDialogListener(EditImage.this))
						.show();
			}
		});
		findViewById(R.id.btn_Load).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(EditImage.this, LoadImage.class));
				// Finishing after the start means Back on the load screen does not come back to
				// this editor.
				finish();
			}
		});
		findViewById(R.id.btn_Share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	void startSaveTask() {
		// A new SaveImageTask for each call, so every save runs its own task.
		new SaveImageTask(this).execute();
	}

	/**
	 * Writes the edited image as a JPEG to file, or to a new file in the pictures folder when file
	 * is null; false when there is no mounted storage to write to.
	 */
	boolean saveToFile(File file) {
		// Checked before anything is created, so without mounted storage the result is false and
		// no folder or file is made.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		if (file == null) {
			// Same naming as camera captures; newPictureFile also creates the pictures folder if
			// it is missing.
			file = CameraActivity.newPictureFile();
		}
		try {
			// A file that cannot be opened throws FileNotFoundException, an IOException, so it
			// ends in the catch below and gives false.
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 100 is the highest JPEG quality; compress's own true or false is the
				// result.
				return editorView.getSaveAsImage().compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				// Closing in finally releases the file even when compress throws; a failing close
				// is caught below and turns the result into false.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void share() {
		// The file is named here rather than left to saveToFile, because its path is needed for
		// the Uri afterwards.
		File file = CameraActivity.newPictureFile();
		if (saveToFile(file)) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("image/jpeg");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(send, getText(R.string.share)));
		} else {
			// Any false from saveToFile, from unmounted storage or from a failed write, shows this
			// same message.
			Toast.makeText(this, R.string.camera_no_sdcard, Toast.LENGTH_SHORT).show();
		}
	}
}
