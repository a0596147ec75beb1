/*
 * Application base that stores itself in a static field for global context access and registers
 * the activity tracker and the badge lifecycle callback. It then installs a crash handler and
 * starts X5 core initialisation through QbSdk. getAppContext and getApplication return null until
 * onCreate has run.
 */
package com.example.common.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common.component.MyActivityManager;
import com.example.common.utils.ToaUtils;
import com.tencent.smtt.sdk.QbSdk;

public abstract class BaseApplication extends Application {

    private static Application application;

    public static Context getAppContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        MyActivityManager.registerActivityLifecycleCallbacks(this);
        new BaseAppLifeCycle().init(this);
        initQbSdk();

    }

    private void initQbSdk() {
        Thread.setDefaultUncaughtExceptionHandler(new MyUnCaughtExceptionHandler()); // 设置该CrashHandler为程序的默认处理器
        // Allows the X5 core to be downloaded over mobile data as well as over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    //自定义 UncaughtException 处理类
    class MyUnCaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            e.printStackTrace();
            //跳转到首页
            ARouter.getInstance().build("/app/MainActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            ToaUtils.show(BaseApplication.this, "抓到闪退");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
