/*
 * Reads the device's current network state through ConnectivityManager, and this app's version
 * code through PackageManager. Both network methods go through activeNetwork, so a missing
 * connectivity service and having no active network give the same answer: not connected, type 0.
 */
package com.cyroza.engine.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network and package facts of the device. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        // getSystemService may return null; this turns that case into a null network instead of a
        // crash, and callers then treat the device as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 0 none, 1 Wi-Fi or wired, 2 2G, 3 3G, 4 4G and later (or an unknown mobile network). */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected non-mobile type, such as Wi-Fi or Ethernet, counts as 1, so only mobile
        // networks reach the subtype switch.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            // Any subtype not listed above, including LTE and NETWORK_TYPE_UNKNOWN, lands here, so
            // an unrecognised mobile network is reported as 4.
            default:
                return 4;
        }
    }

    /** The app's own version code, 0 if unknown. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
