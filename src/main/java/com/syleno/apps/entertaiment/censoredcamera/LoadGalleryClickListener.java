/*
 * Click handler that asks the LoadImage activity to pick an image from the gallery.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.view.View;

class LoadGalleryClickListener implements View.OnClickListener{
	
	final LoadImage activity;
	
	LoadGalleryClickListener(LoadImage activity){
		this.activity = activity;		
	}
	
	
	@Override
	public void onClick(View v) {
		activity.pickFromGallery();    	
	}

}
