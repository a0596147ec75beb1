/*
 * Badge implementation that supports nothing: every call throws, whatever its arguments, so
 * callers must catch the exception to fall back.
 */
package com.example.common.notice;

import android.app.Application;
import android.app.Notification;

import androidx.annotation.NonNull;

public class OPPOModelImpl implements IconBadgeNumModel {

    private static final String NOTIFICATION_ERROR = "not support : oppo";

    @Override
    public Notification setIconBadgeNum(@NonNull Application application, Notification notification, int num) throws Exception {
        throw new Exception(NOTIFICATION_ERROR);
    }

}
