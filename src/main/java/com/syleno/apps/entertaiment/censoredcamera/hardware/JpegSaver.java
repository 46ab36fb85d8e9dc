/*
 * Builder that turns a raw YUV preview frame into a rotated JPEG file. Callers set the image,
 * rotation, activity and output Uri, then build() encodes the frame, writes it through
 * FileImageSink and returns the Uri.
 */
package com.syleno.apps.entertaiment.censoredcamera.hardware;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class JpegSaver {

    private static final String TAG = JpegSaver.class.getSimpleName();
    private YuvImage yuvImage = null;
    private Uri outputUri;
    private Activity activity;
    private int rotation = 0;

    public JpegSaver setRotation(final int rotation) {
        this.rotation = rotation;
        return this;
    }

    public JpegSaver setYuvImage(final YuvImage targetImage) {
        this.yuvImage = targetImage;
        return this;
    }

    public JpegSaver setActivity(final Activity activity) {
        this.activity = activity;
        return this;
    }

    public Uri build() throws IOException {
        // Needs setYuvImage and setOutputUri first; a missing image or Uri makes the encode or the
        // write throw.
        byte[] data = encodeJpeg();
        FileImageSink sink = new FileImageSink(activity);
        return sink.setUri(outputUri).save(data, "jpg");
    }

    private byte[] encodeJpeg() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Encodes the whole frame at quality 100; a rotation of 0 skips JpegRotator's decode and
        // re-encode.
        Rect rectangle = new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight());
        yuvImage.compressToJpeg(rectangle, 100, byteArrayOutputStream);
        byte[] data = byteArrayOutputStream.toByteArray();
        JpegRotator jr = new JpegRotator(data);
        if (rotation != 0) {
            jr.rotate(rotation);
        }

        return jr.getData();
    }

    public JpegSaver setOutputUri(Uri out) {
        this.outputUri = out;
        return this;
    }

}
