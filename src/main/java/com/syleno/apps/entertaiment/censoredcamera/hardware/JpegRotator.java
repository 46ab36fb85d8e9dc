/*
 * Holds JPEG bytes and can replace them with a rotated re-encoding: it decodes them to a Bitmap,
 * rotates that with a Matrix, then compresses it back to JPEG.
 */
package com.syleno.apps.entertaiment.censoredcamera.hardware;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class JpegRotator {
    protected byte[] data;

    public JpegRotator(byte[] v_data) {
        // Rejects null or empty input, so decodeBytes always gets a non-empty array.
        if (v_data == null || v_data.length == 0)
            throw new IllegalArgumentException("Can not specify null or empty");
        this.data = v_data;
    }

    public byte[] getData() {
        return data;
    }

    public void rotate(int orientation) {
        // decode bytes to bitmap
        Bitmap old = decodeBytes(data);
        Bitmap bmp = null;
        Matrix m = new Matrix();
        // rotate around the center
        m.postRotate(orientation, old.getWidth() / 2.0f, old.getHeight() / 2.0f);
        try {
            // If the retry after a gc also runs out of memory, the OutOfMemoryError escapes and
            // data keeps the old bytes.
            try {
                bmp = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), m, true);
                data = compressBitmap(bmp);
            } catch (OutOfMemoryError e) {
                // retry once after a gc
                System.gc();
                bmp = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), m, true);
                data = compressBitmap(bmp);
            }
        } finally {
            // Both bitmaps are recycled on success and on failure; by then data already holds the
            // compressed copy.
            if (bmp != null) {
                bmp.recycle();
            }
            if (old != null) {
                old.recycle();
            }
        }
    }

    private Bitmap decodeBytes(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private byte[] compressBitmap(Bitmap destBmp) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100, so each rotation re-encodes at the highest JPEG quality setting.
        destBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }
}
