/*
 * Launcher activity that keeps the shared AdcApplication; the start click and the Back dialog's
 * buttons hand control to other classes.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: its start button opens the load screen, and Back asks before exiting.
 */
public class CensoredCameraMain extends Activity {

	AdcApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The cast throws ClassCastException unless the manifest names AdcApplication as the
		// application class.
		application = (AdcApplication) getApplication();
		findViewById(R.id.btn_Start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CensoredCameraMain.this, LoadImage.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so Back alone never finishes this screen; what each
		// dialog button does lies with its listener class.
		new AlertDialog.Builder(this)
				.setMessage(R.string.exit_message)
				.setPositiveButton(R.string.exit, new ExitDialogListener(this))
				.setNegativeButton(R.string.cancel, new AdDialogListener(this))
				.show();
	}
}
