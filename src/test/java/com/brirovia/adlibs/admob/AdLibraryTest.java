/*
 * Robolectric tests that drive the ad library through its public calls and record each listener
 * callback as a string in one list, then assert the exact order of those strings. Asynchronous
 * work is waited for by idling the main looper until a condition holds, through
 * MainLooper.idleUntil. The OpenX tests read stub files from the working directory and run
 * CustomEventOpenX from the request to the mediation listener, first letting AsyncTask's serial
 * executor drain and then the main looper.
 */
package com.brirovia.adlibs.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.syleno.apps.entertaiment.censoredcamera.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Jobs 9 to 12: the ad library's interstitial, banner, advertising ID and OpenX banner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdLibraryTest {
    /**
     * JUnit builds a new test object for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void startActivity() {
        // setup takes a plain Activity from create through resume and makes it visible, so ad
        // calls get a live activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadedInterstitialShowsAtOnce() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager(activity, "unit").loadAd();
        // The recorder is attached only after the ad reports loaded, so the list holds just what
        // showAd brings about.
        MainLooper.idleUntil(manager::isAdLoaded);
        manager.interstitialAd.setAdListener(recorder());
        manager.showAd(showListener());
        // The ad's own onAdOpened is expected before the manager's onShown.
        assertEquals(List.of("opened", "shown"), events);
    }

    @Test
    public void interstitialShownBeforeItLoadsWaitsForIt() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager(activity, "unit").loadAd();
        // No looper idling happens between loadAd and showAd, and the assertion expects waiting to
        // come before shown.
        manager.showAd(showListener());
        MainLooper.idleUntil(() -> events.contains("shown"));
        assertEquals(List.of("waiting", "shown"), events);
    }

    @Test
    public void interstitialThatNeverLoadsFailsAfterThreeSeconds() throws Exception {
        // No loadAd call here: the test expects showAd to give up rather than to fetch an ad.
        InterstitialAdManager manager = new InterstitialAdManager(activity, "unit");
        long start = System.currentTimeMillis();
        manager.showAd(showListener());
        MainLooper.idleUntil(() -> events.contains("failed"));
        // Measured with the real clock, so the failure must not come before three seconds have
        // truly passed.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(List.of("waiting", "failed"), events);
    }

    @Test
    public void bannerIsAddedToTheLayoutAndLoaded() throws Exception {
        AdMob banner = new AdMob(activity);
        banner.set("unit");
        banner.setListener(recorder());
        banner.buildAd();
        FrameLayout layout = new FrameLayout(activity);
        banner.start(layout);
        // start is expected to attach the AdView at once, as the layout's first child.
        assertTrue(layout.getChildAt(0) instanceof AdView);
        MainLooper.idleUntil(() -> events.contains("loaded"));

        AdMob cocos = new AdMob(activity);
        cocos.setListener(recorder());
        AdView view = cocos.setAdmobCocos2d("unit");
        // The Cocos2d path returns a view that has no parent yet.
        assertNull(view.getParent());
        cocos.showAdMobCocos2d();
        // Both banners share the recorder, so two events means the second banner has loaded as
        // well as the first.
        MainLooper.idleUntil(() -> events.size() == 2);
    }

    @Test
    public void advertisingIdIsToasted() throws Exception {
        new AdMob(activity).AdvertisingID(activity);
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is "ID:" followed by the advertising ID, compared with a new lookup of the
        // same ID.
        assertEquals("ID:" + AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openXBannerShowsTheScaledImageAndOpensItsClickUrl() throws Exception {
        // A file URI in the stub folder; OpenXLoader resolves the ad's "image" entry relative to
        // this address.
        requestOpenXBanner(new File("stubs/openx/ad.json").toURI().toString());
        ImageView banner = (ImageView) received.get(0);
        Bitmap image = ((BitmapDrawable) banner.getDrawable()).getBitmap();
        assertEquals(320, image.getWidth());
        // 320 by 50 is the size of AdSize.BANNER, so the image is expected to fill the banner's
        // full size.
        assertEquals(50, image.getHeight());

        banner.performClick();
        // A single click is expected to report click, present and leave in that order, and to
        // start a VIEW intent for the ad's click URL.
        assertEquals(List.of("click", "present", "leave"), events);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/", view.getDataString());
    }

    @Test
    public void unreadableOpenXAdGivesNoBanner() throws Exception {
        // This file does not exist, so opening its stream throws, and onReceivedAd is expected
        // never to be called.
        requestOpenXBanner(new File("stubs/openx/missing.json").toURI().toString());
        assertTrue(received.isEmpty());
    }

    /**
     * Views given to onReceivedAd, in the order they arrive.
     */
    private final List<View> received = new ArrayList<>();

    /** Requests a banner as the mediation would, and runs it to its end. */
    private void requestOpenXBanner(String address) throws Exception {
        new CustomEventOpenX().requestBannerAd(new CustomEventBannerListener() {
            public void onReceivedAd(View view) {
                received.add(view);
            }

            // Records nothing, so a failed load shows only as an empty received list.
            public void onFailedToReceiveAd() {
            }

            public void onClick() {
                events.add("click");
            }

            public void onPresentScreen() {
                events.add("present");
            }

            public void onLeaveApplication() {
                events.add("leave");
            }
        }, activity, "openx", address, AdSize.BANNER, null);
        CountDownLatch fetched = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in the order queued, so this countdown runs
        // only after the background work the request queued there.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        fetched.await();
        // Then runs what the task posted to the main looper, so listener calls made there happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records only opened and loaded; the other AdListener callbacks keep their empty default
     * bodies.
     */
    private AdListener recorder() {
        return new AdListener() {
            @Override
            public void onAdOpened() {
                events.add("opened");
            }

            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }
        };
    }

    /**
     * Records the three outcomes of showAd as waiting, shown and failed.
     */
    private InterstitialAdManager.Listener showListener() {
        return new InterstitialAdManager.Listener() {
            public void onWaiting() {
                events.add("waiting");
            }

            public void onShown() {
                events.add("shown");
            }

            public void onFailed() {
                events.add("failed");
            }
        };
    }
}
