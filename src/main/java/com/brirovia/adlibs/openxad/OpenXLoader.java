package com.brirovia.adlibs.openxad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads one OpenX ad: a JSON document at the ad address, naming the image ("image", relative to the
 * document) and the click URL ("click"); fills OpenXAdData and OpenXMetrics only when both are read.
 */
public final class OpenXLoader {
    /**
     * Volatile because the mediation request sets it and load reads it, possibly on another
     * thread.
     */
    private static volatile String adAddress;

    private OpenXLoader() {
    }

    /**
     * The ad document's address, as the mediation's server parameter gives it.
     */
    public static void setAdAddress(String address) {
        adAddress = address;
    }

    public static void load(Context context) throws IOException, JSONException {
        URL document = new URL(adAddress);
        JSONObject ad = new JSONObject(new String(read(document), "UTF-8"));
        // Resolved against the document's URL, so "image" may be relative to the document or
        // absolute.
        byte[] image = read(new URL(document, ad.getString("image")));
        // decodeByteArray returns null rather than throwing on bytes it cannot decode, so the
        // check below is the only guard.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) {
            throw new IOException("The ad image can not be decoded");
        }
        // Nothing is written until both JSON keys are read and the image has decoded. A failed
        // load therefore leaves the previous ad and its size in place.
        OpenXAdData.url = ad.getString("click");
        OpenXAdData.bitmap = bitmap;
        OpenXMetrics.width = bitmap.getWidth();
        OpenXMetrics.height = bitmap.getHeight();
    }

    /**
     * Reads the whole body into memory. The stream is closed even when a read throws.
     */
    private static byte[] read(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
