/*
 * Callback for one interstitial show request. Once the ad has been shown, or has failed, it
 * replaces the application's ad manager with a new one that starts loading the next ad. It reaches
 * the application through the dialog listener's main activity.
 */
package com.syleno.apps.entertaiment.censoredcamera;

import com.brirovia.adlibs.admob.InterstitialAdManager;

class AdLoadListener implements InterstitialAdManager.Listener {

	final AdDialogListener parent;
	
	AdLoadListener(AdDialogListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onWaiting() {

	}

	@Override
	public void onShown() {
		// onShown and onFailed do the same thing, while onWaiting does nothing, so only these two
		// outcomes swap in a new manager.
		parent.main.application = (AdcApplication) parent.main.getApplication();
        parent.main.application.setAdManager(new InterstitialAdManager(parent.main.application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX").loadAd());
	}

	@Override
	public void onFailed() {
		parent.main.application = (AdcApplication) parent.main.getApplication();
        parent.main.application.setAdManager(new InterstitialAdManager(parent.main.application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX").loadAd());
	}

}
