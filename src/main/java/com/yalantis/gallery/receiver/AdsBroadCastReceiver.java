/*
 * Logs each broadcast it receives and sets the ads-received flag in the app settings. The intent's
 * contents are not read.
 */
package com.yalantis.gallery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yalantis.gallery.App;
import com.yalantis.gallery.utils.Logger;

public class AdsBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(AdsBroadCastReceiver.class, "ads_broadcast_works");

        App.settings.setAdsReceived(true);
    }
}
