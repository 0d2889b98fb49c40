/*
 * Reports whether the device has an active default network, using the platform connectivity
 * service.
 */
package com.zaldetec.engormdict.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Class to check for network
 */
public class ConnectionDetector {

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; any non-null result
        // makes the method return true.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return true ;
        }
        return false;
    }

}
