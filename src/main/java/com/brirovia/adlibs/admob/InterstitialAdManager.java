/*
 * Owns one InterstitialAd and tracks whether it has loaded through a flag set by the ad's
 * onAdLoaded callback. loadAd or loadWithRequest clears the flags and starts a load. showAd then
 * shows the ad at once if the flag is set, or starts an AdWaitTask that reads these
 * package-private fields and waits up to timeoutMillis.
 */
package com.brirovia.adlibs.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
    InterstitialAd interstitialAd = null;
    boolean loaded = false;
    boolean cancelled = false;
    long timeoutMillis = 3000;
    
    /**
     * On the waiting path, callers get onWaiting and then one of onShown or onFailed; on the
     * immediate path, only onShown is called.
     */
    public interface Listener {
        public void onWaiting();
        public void onShown();
        public void onFailed();
    }
    
	private String adUnitId;


	public InterstitialAdManager(Context context, String adUnitID) {
		this.adUnitId = adUnitID;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLoaded() {
                // Set here and reset by loadWithRequest, so the flag stays true after the ad has
                // been shown until the next load begins.
                loaded = true;
            }
        });
    }
    
    public boolean isAdLoaded(){
        return loaded;
    }
    
    public InterstitialAdManager loadAd() {
        return loadWithRequest(new AdRequest.Builder().build());
    }
    
    public InterstitialAdManager loadWithRequest(AdRequest request) {
        cancelled = false;
        loaded = false;
        interstitialAd.loadAd(request);
        return this;
    }
    
    public void show() {
        showAd(null);
    }
    
    public void showAd(Listener listener) {
        if (!isAdLoaded()) {
            // AsyncTask is started from here, so showAd should be called on the main thread.
            new AdWaitTask(this, listener).execute();
            
            return;
        }
        interstitialAd.show();
        if (listener != null)
            listener.onShown();
        
    }
    
}
