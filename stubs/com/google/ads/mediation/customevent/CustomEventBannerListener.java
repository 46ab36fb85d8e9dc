/*
 * Stand-in for Google's ad SDK mediation, which no registry here serves. Only the members this
 * project calls.
 */
package com.google.ads.mediation.customevent;

import android.view.View;

/**
 * The mediation's side of a custom banner: it takes the banner's view or its failure, and its
 * click events.
 */
public interface CustomEventBannerListener {
    void onReceivedAd(View view);

    void onFailedToReceiveAd();

    void onClick();

    void onPresentScreen();

    void onLeaveApplication();
}
