/*
 * Runs when the editor's sliding drawer closes. It makes the Save, Load, Undo, Share and Redo
 * buttons clickable again and puts the drawer button back to its up image. It reverses what
 * DrawerOpenListener does, so the two must list the same buttons.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.widget.Button;
import android.widget.SlidingDrawer;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	final EditImage activity;
	
	DrawerCloseListener(EditImage activity){
		this.activity = activity;		
	}
	
	@Override
	public void onDrawerClosed() {
		// Each id must exist in the editor's current layout, or the null view would throw here.
		Button b2 = (Button) activity.findViewById(R.id.btn_Save);
    	b2.setClickable(true);
    	b2 = (Button) activity.findViewById(R.id.btn_Load);
    	b2.setClickable(true);
    	b2 = (Button) activity.findViewById(R.id.btn_Undo);
    	b2.setClickable(true);
    	b2 = (Button) activity.findViewById(R.id.btn_Share);
    	b2.setClickable(true);
    	b2 = (Button) activity.findViewById(R.id.btn_Redo);
    	b2.setClickable(true);
    	b2 = (Button) activity.findViewById(R.id.slideCensoredButton);
    	b2.setBackgroundResource(R.drawable.btn_censored_up);
	}
}
