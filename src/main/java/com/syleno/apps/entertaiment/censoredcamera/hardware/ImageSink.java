/*
 * Base for writers that store image bytes and return the Uri they were stored at, keeping an
 * Activity for subclasses.
 */
package com.syleno.apps.entertaiment.censoredcamera.hardware;

import android.app.Activity;
import android.net.Uri;

import java.io.IOException;

public abstract class ImageSink {

    protected Activity activity;

    public ImageSink(Activity activity) {
        this.activity = activity;
    }

    public abstract Uri save(byte[] data, String dataName) throws IOException;
}
