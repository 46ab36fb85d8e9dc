/*
 * Stand-in for Google's ad SDK (Google Play services ads), which no registry here serves. Only the
 * members this project calls; no network, no real ads.
 */
package com.google.android.gms.ads;

/**
 * Receives an ad's events; every callback does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
