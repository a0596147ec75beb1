package com.example.common.utils;

import android.util.Log;

import com.example.common.param.GlobalBuildConfig;

/**
 * Log wrapper, silent unless GlobalBuildConfig.LOGGER_ENABLE is set.
 */
public class Logger {

    public static void i(String tag, String msg) {
        if (GlobalBuildConfig.LOGGER_ENABLE) {
            Log.i(tag, msg);
        }
    }
}
