package com.syleno.apps.entertaiment.censoredcamera;

import android.app.Application;

import com.brirovia.adlibs.admob.InterstitialAdManager;

/**
 * Holds the interstitial that the screens show; loading starts when the process starts.
 */
public class AdcApplication extends Application {

	private InterstitialAdManager adManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Loading starts with the process, so the ad can be ready before any screen asks to show
		// it.
		adManager = new InterstitialAdManager(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX").loadAd();
	}

	public InterstitialAdManager getAdManager() {
		return adManager;
	}

	/**
	 * Every screen that reads the manager after this call gets the new one.
	 */
	public void setAdManager(InterstitialAdManager adManager) {
		this.adManager = adManager;
	}
}
