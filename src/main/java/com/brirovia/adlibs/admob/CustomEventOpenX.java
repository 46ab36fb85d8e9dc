package com.brirovia.adlibs.admob;

import android.app.Activity;

import com.brirovia.adlibs.openxad.OpenXLoader;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.AdSize;

/**
 * Mediation custom event that serves an OpenX banner; the server parameter is the ad's address.
 */
public class CustomEventOpenX implements CustomEventBanner {

    @Override
    public void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
            String serverParameter, AdSize adSize, Object customEventExtra) {
        // OpenXLoader keeps one address for the whole process, so each banner request replaces the
        // address used by any earlier one.
        OpenXLoader.setAdAddress(serverParameter);
        new OpenXBannerTask(this, activity, listener).execute();
    }

    /**
     * The one factor for both axes that fits a width by height image inside the banner.
     */
    float calcBitmapScale(int width, int height, int bannerWidth, int bannerHeight) {
        // Taking the smaller factor keeps the aspect ratio and keeps the image within both sides.
        // For example, a 640 by 50 image in a 320 by 50 banner gives min(0.5, 1.0) = 0.5. A zero
        // width or height gives Infinity from float division, not an exception.
        return Math.min((float) bannerWidth / width, (float) bannerHeight / height);
    }
}
