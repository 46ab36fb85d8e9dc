/*
 * Displays the advertising ID from AdvertisingIdTask as a short toast, run through the handler on
 * the thread that created it. A null info object shows ID:NULL instead of an ID.
 */
package com.brirovia.adlibs.admob;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

//Android広告IDを取得の確認のためのコードを実行します。
class AdvertisingIdToast implements Runnable {
    private final Activity activity;
    private final AdvertisingIdClient.Info info;
    final AdvertisingIdTask task;
    
    AdvertisingIdToast(final AdvertisingIdTask task,
    AdvertisingIdClient.Info info, final Activity activity){
        this.task = task;
        this.info = info;
        this.activity = activity;
    }
    public void run() {
        if (this.info != null) {
            Toast.makeText(activity, "ID:" + info.getId(), Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity, "ID:NULL", Toast.LENGTH_SHORT).show();
        }
    }
}
