package com.syleno.apps.entertaiment.censoredcamera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * @description - Data object for Sticker used in
 *                the image editor.
 */
public class Sticker {
	
	private boolean selected;
	private Bitmap bitmap;
	private Position position;

	/**
	 * Stores the corner shifted by half the bitmap size, with getters undoing the shift, so
	 * callers read back what they set, measured against the present bitmap. If the bitmap changes
	 * size between set and get, the result moves by the size difference.
	 */
	public class Position{
		private int x = 0;
        private int y = 0;
		
		public int getX() {			
			return x+(bitmap.getWidth()/2);
		}
		
		public void setX(int x){
			this.x = x-(bitmap.getWidth()/2);
		}
		
		public int getY() {
			return y+(bitmap.getHeight()/2);
		}	
		
		public void setY(int y) {
			this.y = y-(bitmap.getHeight()/2);
		}		
	}
	
	public Sticker(Bitmap bmp){
		
		bitmap = bmp;
		position = new Position();	
	}
	
	public Bitmap getBitmap(){
		return bitmap;		
	}

	public Position getPosition(){
		return position;		
	}
	
	
	/**
	 * Replaces the bitmap with source transformed by matrix; the position is not updated and must
	 * be set again by the caller.
	 */
	public void transform(Matrix matrix, Bitmap source){
		bitmap = Bitmap.createBitmap(source, 0, 0,
				source.getWidth(), source.getHeight(), matrix, false);
	}
	
	/**
	 * Selects the sticker when the point is inside its bounds and clears the selection otherwise;
	 * the left and top edges count as inside, the right and bottom do not.
	 */
	public void hitTest(int x, int y){
		int locX = getPosition().getX();
		int locY = getPosition().getY();
		
		if(x >= locX && x < locX + bitmap.getWidth()){
			
			if(y >= locY && y < locY + bitmap.getHeight())
				setSelected(true);
			else
				setSelected(false);			
		}				
		else
			setSelected(false);	
	}
	
	public void setSelected(boolean selected){
		this.selected = selected;
	}
	
	public boolean isSelected(){
		return this.selected;
	}	
}
