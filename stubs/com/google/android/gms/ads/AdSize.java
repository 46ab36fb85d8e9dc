/*
 * Stand-in for Google's ad SDK (Google Play services ads), which no registry here serves. Only the
 * members this project calls; no network, no real ads.
 */
package com.google.android.gms.ads;

/**
 * An ad's size in dp.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    /**
     * Unlike the SDK's AdSize, this one has no getters.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
