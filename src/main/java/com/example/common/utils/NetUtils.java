package com.example.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.common.param.GlobalConstant;

/**
 * Connectivity check before a request.
 */
public class NetUtils {

    public static boolean isConnected(Context context) {
        return isConnected(context, false);
    }

    /**
     * With showToast set, an offline device also gets the no-network toast.
     */
    public static boolean isConnected(Context context, boolean showToast) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast) {
            ToaUtils.show(context, GlobalConstant.TOAST_NO_NET);
        }
        return connected;
    }
}
