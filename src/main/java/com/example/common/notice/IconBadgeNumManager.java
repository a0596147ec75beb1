package com.example.common.notice;

import android.app.Application;
import android.app.Notification;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Sets the launcher badge count through the IconBadgeNumModel of the phone's maker. Where the
 * maker has no model, or its model cannot set the badge, the notification is returned without a
 * badge so that it is still posted.
 */
public class IconBadgeNumManager {

    private static final String TAG = "IconBadgeNumManager";

    public Notification setIconBadgeNum(@NonNull Application application, Notification notification, int num) throws Exception {
        IconBadgeNumModel model = getModel(Build.MANUFACTURER);
        if (model == null) {
            return notification;
        }
        try {
            return model.setIconBadgeNum(application, notification, num);
        } catch (Exception e) {
            Log.w(TAG, "badge not set: " + e.getMessage());
            return notification;
        }
    }

    private IconBadgeNumModel getModel(String manufacturer) {
        if (manufacturer == null) {
            return null;
        }
        String maker = manufacturer.toLowerCase();
        if (maker.contains("xiaomi")) {
            return new XiaoMiModelImpl();
        } else if (maker.contains("oppo")) {
            return new OPPOModelImpl();
        } else if (maker.contains("vivo")) {
            return new VIVOModelImpl();
        }
        return null;
    }
}
