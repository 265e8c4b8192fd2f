/*
 * Reports whether the device has a connected active network, using ConnectivityManager.
 */
package com.pritarel.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    /**
     * Needs ACCESS_NETWORK_STATE.
     *
     * @return true when the active network is connected
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and the next line turns that into false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
