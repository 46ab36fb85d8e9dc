/*
 * Fetches the device's advertising ID info through Google Play services on a worker thread and
 * posts an AdvertisingIdToast to the given handler to display it. Each of the four caught
 * exceptions is printed and ends the task with nothing posted, so no toast appears.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

class AdvertisingIdTask implements Runnable {
    private final Activity activity;
    /**
     * This is the Handler created in AdMob.AdvertisingID and bound to that caller's thread. The
     * toast is posted through it so that it is built on that thread rather than on this worker.
     */
    private final Handler handler;
    final AdMob owner;
    
    AdvertisingIdTask(final AdMob owner,
    		final Activity activity, final Handler handler){
    	this.owner = owner;
        this.activity = activity;
        this.handler = handler;
    }
    public void run() {
        // 現在のコンテキストからApplicationContextを取得します。
        Context context = activity.getApplicationContext();
        AdvertisingIdClient.Info adInfo = null;
        try {
            // この同期メソッドはバックグラウンドスレッドで呼び出します。
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // 取得結果はHandlerでメインスレッドにpostし、トーストで表示します。
            handler.post(new AdvertisingIdToast(this,
                                                adInfo,
                                                activity));
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }
    
}
