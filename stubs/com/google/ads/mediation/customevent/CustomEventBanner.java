/*
 * Stand-in for Google's ad SDK mediation, which no registry here serves. Only the member this
 * project implements.
 */
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;

/**
 * A banner network that the mediation asks for an ad; serverParameter is what the mediation
 * settings give this network.
 */
public interface CustomEventBanner {
    void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
            String serverParameter, AdSize adSize, Object customEventExtra);
}
