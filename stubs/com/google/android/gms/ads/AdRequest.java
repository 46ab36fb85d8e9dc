/*
 * Stand-in for Google's ad SDK (Google Play services ads), which no registry here serves. Only the
 * members this project calls; no network, no real ads.
 */
package com.google.android.gms.ads;

/**
 * One ad request; the stand-in's requests carry no targeting.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
