package com.syleno.apps.entertaiment.censoredcamera;

import android.view.View;

/**
 * Button that opens the gallery to pick an image on the load screen.
 */
class LoadGalleryClickListener implements View.OnClickListener{
	
	final LoadImage image;
	
	LoadGalleryClickListener(LoadImage image){
		this.image = image;		
	}
	
	
	@Override
	public void onClick(View v) {
		image.pickFromGallery();    	
	}

}
