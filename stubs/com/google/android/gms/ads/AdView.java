/*
 * Stand-in for Google's ad SDK (Google Play services ads), which no registry here serves. Only the
 * members this project calls; no network, no real ads: a load is reported filled on the main
 * thread, and the view shows nothing but its background.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner ad's view.
 */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports filled, with none of the SDK's checks on size and unit ID.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** The stand-in has no refresh to resume, pause or stop. */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
