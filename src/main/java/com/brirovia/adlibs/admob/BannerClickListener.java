/*
 * Opens the current OpenX ad target with an ACTION_VIEW intent when the banner is tapped, after
 * telling the mediation listener about the click.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.brirovia.adlibs.openxad.OpenXAdData;

class BannerClickListener implements View.OnClickListener {
    private final CustomEventBannerListener listener;
    private final Activity activity;
    final OpenXBannerTask task;
    
    BannerClickListener(final OpenXBannerTask task, final CustomEventBannerListener listener,
    		final Activity activity){
        this.task = task;
    	this.listener = listener;
        this.activity = activity;
    }
    
    public void onClick(View v) {
        // The URL is read from the shared OpenXAdData at click time, so it reflects the latest
        // load rather than the one that built this banner.
        String url = OpenXAdData.getUrl().toString();
        if (url != null) {
            if (listener != null) {
                // Reports click, present-screen and leave-application in that order. Any exception
                // from the listener is swallowed so that the view intent still starts.
                try {
                    listener.onClick();
                    listener.onPresentScreen();
                    listener.onLeaveApplication();
                } catch (Exception e) {
                }
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }
}
