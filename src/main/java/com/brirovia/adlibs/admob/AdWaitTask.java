/*
 * Waits in the background for an interstitial that was already requested, then shows it on the
 * main thread or reports failure. It polls the manager's loaded flag every 200 ms until the ad
 * loads, the manager's timeoutMillis elapses or the manager is cancelled. It reports onWaiting
 * before the wait and onShown or onFailed after it.
 */
package com.brirovia.adlibs.admob;

import android.os.AsyncTask;

class AdWaitTask extends AsyncTask<Object, Object, Object> {
    final InterstitialAdManager manager;
    private long startTime;
    private final InterstitialAdManager.Listener listener;
    
    AdWaitTask(InterstitialAdManager interstitialAdManager, InterstitialAdManager.Listener listener) {
        this.manager = interstitialAdManager;
        this.listener = listener;
    }
    /**
     * Runs on the main thread before doInBackground, so startTime is fixed before the polling loop
     * measures elapsed time against it.
     */
    protected void onPreExecute() {
        startTime = System.currentTimeMillis();
        if (listener != null)
            listener.onWaiting();
    }
    
    protected Object doInBackground(Object... params) {
        // With the default timeoutMillis of 3000, the loop sleeps about fifteen times before
        // giving up. An interrupt only cuts one sleep short, after which all three conditions are
        // checked again.
        while (!manager.isAdLoaded() && (System.currentTimeMillis() - startTime <= manager.timeoutMillis) && !manager.cancelled){
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        try {
            if (manager.isAdLoaded()) {
                // onShown is reported once show has run; an ad that is gone or throws gives
                // onFailed alone.
                try {
                    
                    if (manager.interstitialAd != null) {
                        if (manager.interstitialAd.isLoaded()) {
                            manager.interstitialAd.show();
                            if (listener != null)
                                listener.onShown();
                            return;
                        }
                    }
                    if (listener != null)
                        listener.onFailed();
                } catch (Exception e) {
                    if (listener != null)
                        listener.onFailed();
                }
            } else {
                if (listener != null)
                    listener.onFailed();
            }
        } catch (NullPointerException e) {
            if (listener != null)
                listener.onFailed();
        }
    }
}
