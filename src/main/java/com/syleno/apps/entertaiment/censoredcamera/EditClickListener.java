/*
 * Opens the editor for the captured photo by passing its file path to EditImage and closing the
 * camera activity.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.content.Intent;
import android.view.View;

class EditClickListener implements View.OnClickListener {
	  final CameraActivity activity;

	  EditClickListener(CameraActivity activity) {
	    this.activity = activity;
	  }

	  @Override
	  public void onClick(View v) {
		  // The click is ignored until a picture has been saved and imageUri set.
		  if(activity.imageUri != null){
			  Intent intent = new Intent(activity.getApplicationContext(), EditImage.class);
			  // The extra carries the plain file path, not the URI.
			  intent.putExtra("imgLoc", activity.imageUri.getPath());
			  activity.startActivity(intent);
			  activity.finish();
		  }
	  }
	}
