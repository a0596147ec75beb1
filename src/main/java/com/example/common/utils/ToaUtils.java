package com.example.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;

/**
 * Toasts; a null text shows as an empty toast. Called from another thread, the toast is shown on
 * the main thread.
 */
public class ToaUtils {

    public static void show(Context context, String text) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_LONG).show());
    }

    public static void showShort(Context context, String text) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show());
    }
}
