/*
 * Click handler that asks the LoadImage activity to take a new photo with the camera.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.view.View;

class LoadPhotoClickListener implements View.OnClickListener{
	
	final LoadImage activity;
	
	LoadPhotoClickListener(LoadImage activity){
		this.activity = activity;		
	}
	
	
	@Override
	public void onClick(View v) {
		activity.takePhoto();    	    
	}

}
