package com.example.common.utils;

import android.content.res.Resources;

/**
 * Screen size conversions on the system display metrics, so no Context is needed.
 */
public class ScreenUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
