/*
 * Contract for applying a badge count to a notification; implementations throw where it is
 * unsupported.
 */
package com.example.common.notice;

import android.app.Application;
import android.app.Notification;

import androidx.annotation.NonNull;

public interface IconBadgeNumModel {

    Notification setIconBadgeNum(@NonNull Application application, Notification notification, int num) throws Exception;

}
