package com.rendadex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rendadex.activity.MainActivity;

/**
 * Registered by MainActivity for connectivity changes: tells it whether the device is online, so
 * that the tabs reload once it is.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.dialog(Util.checkInternetConnection(context));
    }
}
