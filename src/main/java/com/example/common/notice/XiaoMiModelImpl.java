/*
 * Sets a badge count through reflection: it reads the notification's declared extraNotification
 * object and calls that object's setMessageCount(int), then returns the same notification, changed
 * in place.
 */
package com.example.common.notice;

import android.app.Application;
import android.app.Notification;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class XiaoMiModelImpl implements IconBadgeNumModel {

    private static final String NOTIFICATION_ERROR = "Xiaomi phones must send notification";

    @Override
    public Notification setIconBadgeNum(@NonNull Application application, Notification notification, int num) throws Exception {
        // A null notification fails at once, so callers must build one before asking for a badge.
        if (notification == null) throw new Exception(NOTIFICATION_ERROR);
        // getDeclaredField and getDeclaredMethod throw if the runtime classes lack these members,
        // and that exception propagates to the caller.
        Field field = notification.getClass().getDeclaredField("extraNotification");
        Object extraNotification = field.get(notification);
        Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
        method.invoke(extraNotification, num);
        return notification;
    }
}
