/*
 * Each chroma sample read in the loop is shared by a 2×2 block of pixels, and the resulting ARGB
 * array becomes a JPEG at the caller's quality.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Test-side shadow that plays the device's part: Robolectric has no JPEG encoder behind
 * YuvImage.compressToJpeg, so the NV21 frame is turned into ARGB pixels and compressed as a Bitmap.
 * Needs @GraphicsMode(NATIVE).
 */
@Implements(YuvImage.class)
public class ShadowYuvJpeg {
    @RealObject
    private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = image.getYuvData();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xff;
                // NV21 stores width*height luma bytes, then one interleaved V,U pair for each 2×2
                // block; for width 4, height 2 and pixel (3,1) this gives 8 + 0*4 + 2 = 10, so V
                // is byte 10 and U byte 11.
                int chroma = width * height + (y / 2) * width + (x & ~1);
                int v = (nv21[chroma] & 0xff) - 128;
                int u = (nv21[chroma + 1] & 0xff) - 128;
                // The standard full-range YCbCr-to-RGB coefficients, with the chroma centred on
                // zero by the subtraction of 128 above.
                argb[y * width + x] = Color.rgb(clamp(luma + 1.402 * v), clamp(luma - 0.344 * u - 0.714 * v), clamp(luma + 1.772 * u));
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    /**
     * Cuts off results outside 0..255 and drops the fraction, so 250 + 1.402 * 20 = 278.04 becomes
     * 255.
     */
    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
