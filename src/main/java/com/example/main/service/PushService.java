/*
 * Polls the server for an immediate notice about every three seconds and rebroadcasts each one
 * inside the app. onCreate injects the view module and stops at once if no running process bears
 * the package name. Otherwise it schedules mRunnable, which calls startTasks and reposts itself on
 * mHandler. The overridden stopService undoes the polling, the receiver registration and pending
 * requests; onDestroy calls it unless a null mHandler shows it already ran.
 */
package com.example.main.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common.entity.PublicResponseEntity;
import com.example.common.greendao.database.DBUserUtils;
import com.example.main.component.ComponentManager;
import com.example.main.entity.ImmediateNoticeEntity;
import com.example.main.receiver.PushMSGReceiver;
import com.example.main.viewModule.MainViewModule;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * 消息推送服务：定时查询即时通知并广播
 */
@Route(path = "/main/PushService")
public class PushService extends Service {
    /**
     * Created along with the service on the main thread, so ticks run on the main looper;
     * stopService sets it to null, which onDestroy reads as teardown already done.
     */
    public Handler mHandler = new Handler();
    private PushMSGReceiver mPushMsgReceiver;

    @Inject
    MainViewModule mMainViewModule;

    /**
     * Reposts itself after each tick: the first run is 3000 ms after onCreate, and each later one
     * is 3000 ms after the previous startTasks returns, so ticks come at about 3 s, 6 s and 9 s.
     */
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            startTasks();
            mHandler.postDelayed(mRunnable, 3000);
        }
    };

    /**
     * Left null when onCreate stops early; startTasks never runs then, because mRunnable was never
     * posted.
     */
    CompositeDisposable compositeDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentManager.getAppComponent(getBaseContext()).inject(this);
        // When stopping here, compositeDisposable and the receiver are still null, so stopService
        // only removes callbacks and nulls mHandler, and onDestroy then skips teardown.
        if (!isRunningProcess((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE), getPackageName())) {
            stopService(new Intent(this, PushService.class));
            return;
        }
        compositeDisposable = new CompositeDisposable();
        mHandler.postDelayed(mRunnable, 3000);
    }

    private void startTasks() {
        // Without a stored user the tick sends nothing, yet mRunnable still reposts, so polling
        // resumes once a user appears.
        if (DBUserUtils.getUser() == null) {
            return;
        }

        // Added to compositeDisposable so that stopService can dispose a request still in flight,
        // and its callbacks then never run.
        compositeDisposable.add(mMainViewModule.getImmediateNotice()
                .subscribe(new Consumer<PublicResponseEntity<ImmediateNoticeEntity>>() {
                    @Override
                    public void accept(PublicResponseEntity<ImmediateNoticeEntity> immediateNoticeEntityPublicResponseEntity) {
                        if (immediateNoticeEntityPublicResponseEntity.isSuccess()) {
                            ImmediateNoticeEntity entity = immediateNoticeEntityPublicResponseEntity.getData();

                            if (entity != null) {
                                // Registered once, on the first notice and before its
                                // sendBroadcast, so that first notice already reaches the
                                // receiver.
                                if (mPushMsgReceiver == null) {
                                    mPushMsgReceiver = new PushMSGReceiver();
                                    IntentFilter pushMsgIntentFilter = new IntentFilter();
                                    pushMsgIntentFilter.addAction("com.example.broadcast.PUSH_RECEIVER");
                                    registerReceiver(mPushMsgReceiver, pushMsgIntentFilter);
                                }

                                Intent intent = new Intent();
                                intent.putExtra("NoticeEntity", entity);
                                // Must equal the action in the filter above, or the receiver never
                                // matches.
                                intent.setAction("com.example.broadcast.PUSH_RECEIVER");
                                sendBroadcast(intent);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // a failed poll (offline, session refused) is dropped; the next tick asks again
                    }
                }));
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean stopService(Intent name) {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (mPushMsgReceiver != null) {
            unregisterReceiver(mPushMsgReceiver);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        return super.stopService(name);
    }

    /**
     * Stopped from outside, or by the system, the service never ran its own stopService above: it
     * runs here, so that polling, receiver and requests end (the system has already let the
     * service go, so asking it to stop again changes nothing there).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // mHandler is non-null only while stopService hasn't run, so teardown and
            // unregisterReceiver happen once.
            stopService(new Intent(this, PushService.class));
        }
    }

    //判断当前应用程序是否运行
    public static boolean isRunningProcess(ActivityManager am, String packageName) {
        if (am == null) {
            return false;
        }
        // Process names must match exactly, so a process named with the package name plus a suffix
        // such as :push would not count; a null list, which getRunningAppProcesses may return,
        // gives false.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (TextUtils.equals(process.processName, packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
