/*
 * Runs base application setup, keeps a static reference to the running instance, then initializes
 * ARouter so route paths can resolve to pages.
 */
package com.example.chinarailwayoa.application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common.base.BaseApplication;

public class ChinaRailwayApplication extends BaseApplication {
    private static ChinaRailwayApplication instances;

    @Override
    public void onCreate() {
        super.onCreate();


        instances = this;
        ARouter.init(this);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
