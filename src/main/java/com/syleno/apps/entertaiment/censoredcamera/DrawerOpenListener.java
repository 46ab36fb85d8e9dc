/*
 * Runs when the editor's sliding drawer opens. It makes the Save, Load, Undo, Share and Redo
 * buttons unclickable so they cannot be pressed behind the drawer, and shows the drawer button's
 * down image. DrawerCloseListener must restore the same buttons.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.widget.Button;
import android.widget.SlidingDrawer;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener{

	final EditImage activity;
	
	DrawerOpenListener(EditImage activity){
		this.activity = activity;
	}
	
	@Override
	public void onDrawerOpened() {
		// Each id must exist in the editor's current layout, or the null view would throw here.
		Button b1 = (Button) activity.findViewById(R.id.btn_Save);
    	b1.setClickable(false);
    	b1 = (Button) activity.findViewById(R.id.btn_Load);
    	b1.setClickable(false);
    	b1 = (Button) activity.findViewById(R.id.btn_Undo);
    	b1.setClickable(false);
    	b1 = (Button) activity.findViewById(R.id.btn_Share);
    	b1.setClickable(false);
    	b1 = (Button) activity.findViewById(R.id.btn_Redo);
    	b1.setClickable(false);
    	b1 = (Button) activity.findViewById(R.id.slideCensoredButton);
    	b1.setBackgroundResource(R.drawable.btn_censored_down);
	}
}
