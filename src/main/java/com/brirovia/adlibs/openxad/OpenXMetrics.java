package com.brirovia.adlibs.openxad;

/**
 * Pixel size of the last OpenX ad image that OpenXLoader read.
 */
public final class OpenXMetrics {
    /**
     * Set together with OpenXAdData.bitmap, and 0 until a load succeeds.
     */
    public static volatile int width;
    public static volatile int height;

    private OpenXMetrics() {
    }
}
