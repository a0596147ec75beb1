package com.example.testsupport;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The X5 browser core is a download from its maker's servers, which tests must not reach: its
 * set-up is skipped and the callback says the system web view is used.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {
    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        if (callback != null) {
            callback.onViewInitFinished(false);
        }
    }
}
