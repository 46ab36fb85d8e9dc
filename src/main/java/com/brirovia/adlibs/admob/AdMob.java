/*
 * Wraps one AdMob banner AdView built for the given activity. Callers set the unit id and
 * listener, optionally change the size, then call buildAd and start to load the ad and add the
 * view to a layout. They forward resume, pause and destroy from the activity lifecycle. The
 * Cocos2d pair configures a transparent banner and loads it separately, leaving placement to the
 * caller.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMob {

	private AdView adView = null;
	private AdRequest adRequest = null;
	private AdSize mAdSize = AdSize.BANNER;

	public AdMob(Activity activity) {
		adView = new AdView(activity);
	}

	public void set(String id) {
		if (adView != null) {
			adView.setAdUnitId(id);
		}
	}

	public void setListener(AdListener listener) {
		if (adView != null) {
			adView.setAdListener(listener);
		}
	}

	/**
	 * The size is only stored here; it reaches the view when buildAd runs, so a size set after
	 * buildAd, or a start without buildAd, leaves mAdSize unapplied.
	 */
	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	/**
	 * 広告の各種設定を行う為のメソッド.
	 */
	public void buildAd() {
		adView.setAdSize(mAdSize);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequest = adRequestBuilder.build();
	}

	/**
	 * 宣言された情報から広告を画面に表示させるメソッド.
	 * @param vg 広告を追加するレイアウト
	 */
	public void start(ViewGroup vg) {
		if (adRequest == null) {
			adRequest = new AdRequest.Builder().build();
		}
		adView.loadAd(adRequest);
		vg.addView(adView);
	}

	/**
	 * Resume the ad.
	 */
	public void resume() {
		adView.resume();
	}

	/**
	 * Pause the ad.
	 */
	public void pause() {
		adView.pause();
	}

	/**
	 * Destroy the ad.
	 */
	public void destroy() {
		adView.destroy();
	}

	public AdView setAdmobCocos2d(final String adUnitId) {
		// admob 広告を設定する
		adView.setAdSize(AdSize.BANNER);
		adView.setBackgroundColor(Color.TRANSPARENT); // 背景を透明にする
		adView.setAdUnitId(adUnitId);
		return adView;
	}

	public void showAdMobCocos2d() {
		// ロードリクエストで転送を開始
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}

	public void AdvertisingID(final Activity context) {
		// The Handler binds to the calling thread's Looper, so this must be called on a thread
		// that has one, normally the main thread; the lookup runs on a new thread and posts its
		// result back through this handler.
		Handler handler = new Handler();
		new Thread(new AdvertisingIdTask(this, context, handler)).start();
	}

}
