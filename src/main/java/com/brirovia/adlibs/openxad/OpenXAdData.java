package com.brirovia.adlibs.openxad;

import android.graphics.Bitmap;

/**
 * The last OpenX ad that OpenXLoader read, shared by the whole process.
 */
public final class OpenXAdData {
    /**
     * Written by OpenXLoader.load after a complete read. Both stay null until the first load
     * succeeds.
     */
    static volatile CharSequence url;
    static volatile Bitmap bitmap;

    private OpenXAdData() {
    }

    public static CharSequence getUrl() {
        return url;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }
}
