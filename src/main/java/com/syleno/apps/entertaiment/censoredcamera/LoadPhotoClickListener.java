package com.syleno.apps.entertaiment.censoredcamera;

import android.view.View;

/**
 * Button that starts taking a photo on the load screen.
 */
class LoadPhotoClickListener implements View.OnClickListener{
	
	final LoadImage image;
	
	LoadPhotoClickListener(LoadImage image){
		this.image = image;		
	}
	
	
	@Override
	public void onClick(View v) {
		image.takePhoto();    	    
	}

}
