package com.syleno.apps.entertaiment.censoredcamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while background work (AsyncTask, ad loads) finishes, as a device's main
 * thread would.
 */
public final class MainLooper {
    private MainLooper() {
    }

    /**
     * Idles the main looper every 20 ms for up to 10 seconds so posted callbacks can run; fails
     * with "timed out" if done is still false.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
