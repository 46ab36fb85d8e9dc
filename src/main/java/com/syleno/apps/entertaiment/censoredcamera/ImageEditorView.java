/*
 * A SurfaceView editor that draws a photo with sticker bitmaps on top, lets the user drag the
 * newest sticker with one finger or rotate and scale it with two, and flattens everything into one
 * bitmap. The background is decoded from a static path on the first size change, so
 * setImageLocation must come before layout. A RenderThread repeatedly calls onDraw while holding
 * the surface holder lock. Touch handling, addSticker, undo and redo take that same lock, so they
 * need the thread to exist. Undo keeps one removed sticker for redo.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * @description - Main area for SurfaceView used in
 *                the image editor.
 */
@SuppressWarnings("deprecation")
public class ImageEditorView extends SurfaceView implements SurfaceHolder.Callback
{
    /**
     * Created on surface creation or change and cleared on destroy; code that locks
     * renderThread.getHolder() fails while it is null.
     */
    private RenderThread renderThread;
    /**
     * Static, so the path is shared by every instance and read back through getImageLocation in
     * onSizeChanged.
     */
    private static String imagePath;
        
    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger rotate and scale.
     */
    private int touchMode = 0;        
    /**
     * Angle in degrees between the two fingers when the second one went down; rotation is measured
     * from it.
     */
    private float startAngle = 0.0f;    
    /**
     * Last one-finger touch point, reused to recentre the sticker after a two-finger transform.
     */
    private float lastX = 0;
    private float lastY = 0;
    
    private float rotation;
    
    /**
     * Drawing order: later entries paint over earlier ones, and undo removes from the end.
     */
    private ArrayList<Sticker> stickers = new ArrayList<Sticker>();    
    
    /**
     * The only sticker that touches move or transform; after add, redo or undo it is the last
     * entry in stickers.
     */
    private Sticker currentSticker = null;    
    /**
     * Holds just the most recent undone sticker; another undo overwrites it and redo clears it.
     */
    private Sticker undoneSticker = null;
    
    /**
     * Untransformed source for the current sticker; each two-finger transform starts from it, so
     * scaling does not compound between events.
     */
    private Bitmap currentBitmap = null;
    private Bitmap backgroundBitmap = null;
    
    
    /**
     * View centre from the first onSizeChanged, where new stickers are placed.
     */
    private int centerX;
    private int centerY;   
    
    /**
     * Kept equal to stickers.size() by add, undo and redo.
     */
    private int stickerCount;
    
    public ImageEditorView(Context context){
        super(context);
        getHolder().addCallback(this);
        setFocusable(true);          
    }

    
    /**
    * @description - set the image to be edited
    *  
    * @param location - complete path of the image
    */    
    public void setImageLocation(String location){
    	imagePath = location;
    }
    
    
    /**
    * @description - retreive the image to be edited
    *  
    * @return complete path of the image
    */    
    public static String getImageLocation(){
    	return imagePath;
    }    
    
   
    /**
    * @description - onTouchEvent handler for transformation
    *  
    * @param event - The MotionEvent being triggered
    * @return - true
    */       
    public boolean onTouchEvent(MotionEvent event) {
		
		// A fresh identity matrix per event, so rotation and scale apply only to the original
		// bitmap.
		Matrix matrix = new Matrix();
		
		
		// Same lock the render thread holds while drawing, so a sticker is not moved or replaced
		// mid-frame.
		synchronized (renderThread.getHolder()) {

			// Masking strips the pointer index bits so multi-touch actions match their base codes.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				// hitTest selects the sticker only when the touch falls inside its bounds, and
				// MOVE acts only on a selected sticker.
				if ((currentSticker != null)){
					currentSticker.hitTest((int) event.getX(), (int) event.getY()); 
					touchMode = 1;
				}
				break;
			// Lifting any finger, even one of two, stops all movement until the next first-finger
			// down.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				/**
				 * Finger's lifted off the screen.
				 */
				touchMode = 0;
				break;

			// The direction from pointer 1 to pointer 0 becomes the zero reference for rotation.
			case MotionEvent.ACTION_POINTER_DOWN:
				/**
				 * Second (or more) fingers are pushed down.
				 */

				startAngle = angleOf(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
				touchMode = 2;
				break;

			case MotionEvent.ACTION_MOVE:

				if (currentSticker != null) {
					
					if (currentSticker.isSelected()){
						
						// Places the sticker so the finger is at its centre: a touch at (300, 400)
						// on a 100 by 80 bitmap sets the position to (250, 360).
						int x = centerOffsetX(event.getX(), currentSticker.getBitmap().getWidth());
						int y = centerOffsetY(event.getY(), currentSticker.getBitmap().getHeight());
						
						if (touchMode == 1) {                                                                                
		                                         
				          currentSticker.getPosition().setX(x);                            		                    
				          currentSticker.getPosition().setY(y); 
				                                                    
				          lastX = event.getX();
				          lastY = event.getY();
											
						} else if (touchMode == 2) 
						{

							// Finger spacing in pixels becomes the target width and height;
							// spacings of 10 or less are ignored to avoid a near-zero scale.
							float newDistance = fingerSpacing(event);
							
							if (newDistance > 10f) {
								// Scales each side to the truncated spacing: a 200 by 100 source
								// with fingers 150 apart gives 0.75 and 1.5, so 150 by 150 before
								// rotation.
								float scaledWidth = (float) (int) newDistance / currentBitmap.getWidth();
								float scaledHeight = (float) (int) newDistance / currentBitmap.getHeight();

								// Degrees turned since the second finger went down.
								float newAngle = angleOf(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) - startAngle;
								
								rotation = newAngle;

								matrix.postRotate(rotation);
								matrix.postScale(scaledWidth, scaledHeight);
																 
								// transform rebuilds the bitmap from currentBitmap, so its size
								// changes and the position has to be set again.
								currentSticker.transform(matrix, currentBitmap);  
								
								// Recentres the resized bitmap on the last one-finger point, not
								// on the fingers.
								x = centerOffsetX(lastX, currentSticker.getBitmap().getWidth());
								y = centerOffsetY(lastY, currentSticker.getBitmap().getHeight());
								
								currentSticker.getPosition().setX(x);                            		                    
						        currentSticker.getPosition().setY(y); 								
							}
						}					
					}
				}
				break;
			}
		}
		// Always consuming the event keeps the following move and up events coming.
		return true;
	}
    
	
    /**
     * Top-left coordinate that centres an item on x; offset/2 is integer division, so x = 10.7
     * with offset 5 gives (int) 8.7 = 8.
     */
    private int centerOffsetX(float x, int offset){
    	return (int)(x - (offset/2));
    }
    
    private int centerOffsetY(float y, int offset){
    	return (int)(y - (offset/2));
    }
    
	
    /**
     * Direction of the vector (x, y) in degrees, from -180 to 180.
     */
    private float angleOf(float x, float y) {
        return (float) Math.atan2(y, x) * 180 / (float) Math.PI;  
    }
	

    /**
     * Reads pointer 1, so it may be called only while a second finger is down.
     */
    private float fingerSpacing(MotionEvent e) {
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }               
	
    
    /**
    * @description - draw worker
    *  
    * @param canvas - canvas on which the images are to be drawn 
    */       
    public void onDraw(Canvas canvas){
    	
        // lockCanvas returns null when the surface is unavailable, so that frame is skipped.
        if (canvas == null)
        	return;
        
    	// Repaints the whole frame so moved stickers leave no trails.
    	canvas.drawColor(Color.BLACK);
    	
    	if(this.backgroundBitmap != null){
    		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
    	}
    	
    	if(stickerCount == 0 || stickers == null || stickers.size() <=0){
    		return;
    	}
    	
    	Bitmap bitmap;
    	
        // List order means the most recently added sticker is drawn on top.
        for (Sticker sticker : stickers) {                    	   	
        	
        	bitmap = sticker.getBitmap();                    	                    
        	Sticker.Position position = sticker.getPosition();
	        canvas.drawBitmap(bitmap, position.getX(),position.getY(), null);           
	    }                        
    	
    }
    
    
    /**
    * @description - called when the size of the view changes;
    *                loads the background image once
    */    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
    	// Decodes only once; later size changes keep the bitmap scaled to the first size.
    	if(this.backgroundBitmap == null){

        	BitmapFactory.Options options = new BitmapFactory.Options();
    		// Decoding at half width and height, a quarter of the pixels, in RGB_565 cuts memory
    		// before scaling.
    		options.inSampleSize = 2;
    		options.inDither = true;    	    	    
    		options.inPreferredConfig = Bitmap.Config.RGB_565;
    		
    		centerX = w/2;
    		centerY = h/2;    		
    		
    		try { 
		        
    			backgroundBitmap = BitmapFactory.decodeFile(ImageEditorView.getImageLocation(), options);
		    		
		        if (backgroundBitmap != null) {
		        	
			    	// Stretches to exactly w by h, ignoring the photo's aspect ratio.
			    	backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap,                         
		    		w, 
		    		h, 
		    		true); 			        
		       	    
			    }   		        		        
	
    		}catch (OutOfMemoryError e) {
    			        	
    			// After running out of memory it requests a collection and retries the same decode
    			// once; an error on the retry is not caught here.
    			System.gc();
		        
		        backgroundBitmap = BitmapFactory.decodeFile(ImageEditorView.getImageLocation(), options);
		        	
		        if (backgroundBitmap != null) {
		        	
		        	backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, 
		    		w, 
		    		h, 
		    		true); 			        
		       	    
			    }			        
		    }
    	}
    }
    
    
    /**
     * @description - called whenever the surface changes
    */        
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	// Both surface callbacks start the thread; startRenderThread does nothing when one already
    	// exists.
    	startRenderThread();
    }

    /** The system calls this when the Surface is first created. */
    /**
    * @description - called whenever the surface created
    */    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	startRenderThread();
    }

    public void startRenderThread(){
        if (renderThread == null) {
            renderThread = new RenderThread(getHolder(), this);
            renderThread.setRunning(true);
            renderThread.start(); 
        }
    }
    
    
    /** The system calls this when the Surface is about to be destroyed. */
    /**
    * @description - called whenever the surface destroyed
    */    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	stopRenderThread();          
    }
    
    
    /**
     * Stops the draw loop and waits for the thread to end so it stops drawing on a destroyed
     * surface; clearing the field lets a later surface start a new thread.
     */
    public void stopRenderThread(){
        boolean retry = true;
        
        renderThread.setRunning(false);
        
        while (retry) {
            try {
                renderThread.join();
                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
            }finally {
            	renderThread = null;
            }           
        }
    }
    
    
    public Bitmap getSaveAsImage(){
    	Bitmap bitmap;
    	
    	// Returns null until onSizeChanged has loaded a background.
    	if(backgroundBitmap == null)
    		return null;
    	
    	// The output matches the background's size, which is the view size, and uses the same
    	// positions as onDraw, so the saved image matches the screen.
    	bitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(bitmap); 
    	canvas.drawBitmap(backgroundBitmap, 0, 0, null);
    	
    	if(stickerCount == 0){
    		return bitmap;
    	}
    	
    	Bitmap stickerBitmap;
    	
        for (Sticker sticker : stickers) {                    	
        		        	                    	
        	stickerBitmap = sticker.getBitmap();                    	                    
        	Sticker.Position position = sticker.getPosition();          
        	
        	canvas.drawBitmap(stickerBitmap, position.getX(),position.getY(), null);           
        }
    	
    	return bitmap;    	
    }
       
    
    public void addSticker(int resource){
    	
    	// The check is <= 10, so up to eleven stickers fit; adding a twelfth only shows the error
    	// toast.
    	if(stickerCount <= 10){
    		// The full-size decoded resource also becomes currentBitmap, the source for later
    		// transforms.
    		currentSticker = new Sticker(BitmapFactory.decodeResource(this.getResources(), resource));                         
            currentBitmap = currentSticker.getBitmap();
            
            currentSticker.getPosition().setX(centerX - (currentSticker.getBitmap().getWidth()/2)); 
                                    
            currentSticker.getPosition().setY(centerY - (currentSticker.getBitmap().getHeight()/2)); 
            
            // The list and count change under the render lock so the render thread is not
            // iterating the list while it grows.
            synchronized (renderThread.getHolder()) {
            	stickers.add(currentSticker);
                stickerCount++;
            }
    	}else{
    		Toast.makeText(this.getContext(), R.string.error_max, Toast.LENGTH_SHORT).show();
    	}    	 	
    }
    
    
    public void redo(){
    	// Re-adds only the last undone sticker, on top, and makes it current; a second redo does
    	// nothing.
    	if(undoneSticker != null){
    		currentSticker = undoneSticker;
    		currentBitmap = currentSticker.getBitmap();
    		undoneSticker = null;
    				
    		synchronized (renderThread.getHolder()) {
            	stickers.add(currentSticker);
                stickerCount++;
            }
    	}    	
    }
    
    
    public void undo(){				
		synchronized (renderThread.getHolder()) {                                     
        	// With 3 stickers: count becomes 2, stickers[1] becomes current, and stickers[2] is
        	// removed and kept for redo.
        	if (stickerCount > 1) {
				stickerCount--;   
				undoneSticker = currentSticker;
				currentSticker = stickers.get(stickerCount - 1);
				currentBitmap = currentSticker.getBitmap();
				stickers.remove(stickerCount);
	           
			}else if(stickerCount == 1){
				// Removing the only sticker leaves none current, so touches do nothing until a
				// sticker is added or redone.
				undoneSticker = currentSticker;
				currentSticker = null;
				stickerCount--;
				stickers.remove(stickerCount);
			}
        }            
    }
}
