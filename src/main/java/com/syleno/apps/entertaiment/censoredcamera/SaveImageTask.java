package com.syleno.apps.entertaiment.censoredcamera;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Writes the edited image off the UI thread and shows a toast with the result.
 */
class SaveImageTask extends AsyncTask<Void, Object, Boolean> {
    final EditImage activity;
    
    SaveImageTask(EditImage activity){
    	this.activity = activity;    	
    }

    /** The system calls this to perform work in a worker thread and
      * delivers it the parameters given to AsyncTask.execute() 
     */
    protected Boolean doInBackground(Void... params) {
        return saveImage(params);
    }

    /** The system calls this to perform work in the UI thread and delivers
      * the result from doInBackground() 
     */
    protected void onPostExecute(Boolean result) {
    	showSaveResult(result);
    }
    
    @Override
    protected void onPreExecute() {
    	// Runs on the UI thread before the save, so the ad shows while the file is written.
    	activity.application.getAdManager().show();
    }
    
    protected Boolean saveImage(Void... params){
    	// A false result from saveToFile is reported as a missing SD card.
    	return activity.saveToFile(null);
    }
    
    protected void showSaveResult(Boolean result){
    	// Unboxes the result; a null would throw here.
    	if(result){
    		Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.save_complete), Toast.LENGTH_SHORT).show();
    	}else{
    		Toast.makeText(activity.getApplicationContext(), activity.getText(R.string.camera_no_sdcard), Toast.LENGTH_SHORT).show();
    	}
    }
}
