package com.example.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts; a null text shows as an empty toast.
 */
public class ToaUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
    }
}
