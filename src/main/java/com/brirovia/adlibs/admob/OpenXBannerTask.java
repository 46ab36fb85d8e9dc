/*
 * Loads an OpenX banner for the AdMob custom-event mediation layer. In the background it runs
 * OpenXLoader.load and reads the ad URL from the shared OpenXAdData, returning null on failure.
 * Back on the main thread it scales the shared bitmap, wraps it in an ImageView with a
 * BannerClickListener and hands it to the mediation listener. A null URL, or a null-pointer error
 * while building the view, is reported through onFailedToReceiveAd.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.brirovia.adlibs.AdLibResources;
import com.brirovia.adlibs.openxad.OpenXAdData;
import com.brirovia.adlibs.openxad.OpenXLoader;
import com.brirovia.adlibs.openxad.OpenXMetrics;

/**
 * Raw AsyncTask, so the String returned by doInBackground reaches onPostExecute as an Object and
 * is cast back there.
 */
class OpenXBannerTask extends AsyncTask {
    private final CustomEventBannerListener listener;
    final CustomEventOpenX owner; 
    private final Activity activity;
    
    OpenXBannerTask(final CustomEventOpenX owner,
    			final Activity activity, final CustomEventBannerListener listener){
    	this.owner = owner;
        this.activity = activity;
        this.listener = listener;
    }
    
    @Override
    protected String doInBackground(Object... params) {
        return fetchBannerUrl(params);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        showBanner((String) result);
    }
    
    /**
     * Returns null on any exception or missing URL, and showBanner then reports the failure.
     */
    protected String fetchBannerUrl(Object... params) {
        String result = null;
        try {
            OpenXLoader.load(activity);
            CharSequence sequence = OpenXAdData.getUrl();
            // Logs the URL under the tag openx at debug level, printing url:null when no URL was
            // stored.
            Log.d("openx", "url:" + sequence);
            if (sequence != null) {
                result = sequence.toString();
            }
        }
        catch (Exception e) {
        }
        return result;
    }
    
    protected void showBanner(String url) {
        if (url != null) {
            // 取得済みの広告画像をバナーサイズに合わせて拡大縮小する
            float scale = owner.calcBitmapScale(OpenXMetrics.width, OpenXMetrics.height, 320, 50);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            try {
                // The final true turns on filtering while scaling. A null bitmap in OpenXAdData
                // fails at getWidth, and the catch below reports it as a failure.
                Bitmap scaledBitmap = Bitmap.createBitmap(OpenXAdData.getBitmap(),
                                                          0,
                                                          0,
                                                          OpenXAdData.getBitmap().getWidth(),
                                                          OpenXAdData.getBitmap().getHeight(),
                                                          matrix,
                                                          true);
                ImageView image = (ImageView) LayoutInflater.from(activity).inflate(AdLibResources.LayoutIds.openx_ad_image_view,
                                                                                       null);
                image.setImageBitmap(scaledBitmap);
                image.setOnClickListener(new BannerClickListener(this,
                                                                 listener,
                                                                 activity));
                // Hands the view to the mediation layer; a NullPointerException that drops the
                // banner is reported as a failure.
                listener.onReceivedAd(image);
            }
            catch (NullPointerException e) {
                listener.onFailedToReceiveAd();
            }
        } else {
            listener.onFailedToReceiveAd();
        }
    }
}
