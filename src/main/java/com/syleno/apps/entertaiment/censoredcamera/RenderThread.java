package com.syleno.apps.entertaiment.censoredcamera;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * @description - Refreshes Screen for Sticker Viewer used in
 *                the image editor.
 */
class RenderThread extends Thread {
    /**
     * The holder is also the lock shared with ImageEditorView for changes to stickers.
     */
    private SurfaceHolder holder;
    private ImageEditorView view;
    /**
     * Read on this thread but written from the UI thread, hence volatile, so the loop sees a stop.
     */
    private volatile boolean running = false;
    
    public RenderThread(SurfaceHolder holder, ImageEditorView view){
        this.holder = holder;
        this.view = view;
    }

    public void setRunning(boolean run) {
        running = run;
    }

    public SurfaceHolder getHolder(){
    	return this.holder;
    }
    
    /**
    * @description - draw worker for canvas
    */     
	
    @SuppressLint("WrongCall")
	@Override
    public void run() {
        Canvas c;
		// Draws frames with no pause for as long as running stays true.
		while (running) 							
        {
            c = null;
            try 
            {
                c = holder.lockCanvas(null);                                                              
               // Drawing happens under the holder lock so sticker changes on the UI thread wait
               // for the frame to finish.
               synchronized (holder) 
                {
                	this.view.onDraw(c);                	
                }
            } finally 
            {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) 
                {
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
	}
}
