/*
 * Answers whether the device currently has a connected active network, using ConnectivityManager.
 */
package com.garlano.yallaasouq.Classes.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetworkConnection {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected. Being connected does not
        // mean a given server can be reached.
        return info != null && info.isConnected();
    }
}
