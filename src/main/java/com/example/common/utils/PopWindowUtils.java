package com.example.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Inflates a layout into a PopupWindow shown below an anchor view; the caller looks its views up
 * through getRootView().
 */
public class PopWindowUtils {

    private final View rootView;
    private PopupWindow popupWindow;

    public PopWindowUtils(Activity activity, int layoutResId) {
        rootView = LayoutInflater.from(activity).inflate(layoutResId, null);
    }

    public PopupWindow showPWButtonBottom(View anchor, int width, int height) {
        popupWindow = new PopupWindow(rootView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }

    public View getRootView() {
        return rootView;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
