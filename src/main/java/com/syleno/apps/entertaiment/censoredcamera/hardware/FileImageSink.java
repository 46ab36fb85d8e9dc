package com.syleno.apps.entertaiment.censoredcamera.hardware;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * save image to file
 */
public class FileImageSink extends ImageSink {
    private Uri uri;

    public FileImageSink(Activity activity) {
        super(activity);
    }

    public ImageSink setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    /**
     * Writes to the Uri's path as a file, so only file-path Uris work. The stream is closed even
     * when write fails.
     */
    @Override
    public Uri save(byte[] data, String dataName) throws IOException {
        try {
            final String dest = this.uri.getPath();
            File destFile = new File(dest);
            try (FileOutputStream stream = new FileOutputStream(destFile)) {
                stream.write(data);
                stream.flush();
            }
            // Returns the same Uri it was given, not a new one.
            return this.uri;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
