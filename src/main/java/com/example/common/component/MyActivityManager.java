/*
 * Tracks live activities in a static synchronized list ordered by creation, treating the last
 * entry as the top. Once registerActivityLifecycleCallbacks has been called, the callback adds
 * each activity when it is created and removes it when it is destroyed. The finish methods remove
 * entries themselves before calling finish. All of this state is static and shared by the whole
 * process.
 */
package com.example.common.component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class MyActivityManager {
    /**
     * The synchronized wrapper makes single calls atomic, but iteration still needs a lock on the
     * list, which findActivity and finishAllActivity take.
     */
    private static List<Activity> mActivityStack = Collections.synchronizedList(new LinkedList<>());
    private static ActivityLifecycleCallbacksImpl mActivityLifecleCallbacksImpl;

    //注册监听
    public static void registerActivityLifecycleCallbacks(Application application) {
        mActivityLifecleCallbacksImpl = new ActivityLifecycleCallbacksImpl();
        application.registerActivityLifecycleCallbacks(mActivityLifecleCallbacksImpl);
    }

    //解除监听
    public static void unRegisterActivityLifecycleCallbacks(Application application) {
        application.unregisterActivityLifecycleCallbacks(mActivityLifecleCallbacksImpl);
    }

    public static void pushActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        mActivityStack.add(activity);
    }

    public static void popActivity(Activity activity) {
        // Removal is a no-op when a finish method already removed the activity before its
        // destroyed callback arrived.
        if (mActivityStack != null && !mActivityStack.isEmpty() && mActivityStack.contains(activity)) {
            mActivityStack.remove(activity);
        }
    }

    /**
     * Returns the most recently created activity that is still listed, or null when none are
     * tracked.
     */
    public static Activity currentActivity() {
        if (mActivityStack == null || mActivityStack.isEmpty()) {
            return null;
        }
        return mActivityStack.get(mActivityStack.size() - 1);
    }

    public static void finishCurrentActivity() {
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            finishActivity(mActivityStack.get(mActivityStack.size() - 1));
        }
    }

    /**
     * num counts down from the top. With three tracked activities, num 0 finishes index 2 and num
     * 1 finishes index 1; when the list holds num or fewer entries, nothing happens.
     */
    public static void finishCurrentActivity(int num) {
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            if (mActivityStack.size() < num + 1) {
                return;
            }
            finishActivity(mActivityStack.get(mActivityStack.size() - 1 - num));
        }
    }

    /**
     * The activity is removed before finish, so the list stops holding it even though onDestroy
     * comes later.
     */
    public static void finishActivity(Activity activity) {
        if (mActivityStack != null && !mActivityStack.isEmpty() && activity != null) {
            mActivityStack.remove(activity);
            activity.finish();
        }
    }

    public static void finishActivity(Class<?> cls) {
        if (mActivityStack != null && !mActivityStack.isEmpty()) {
            // iterate over a copy, finishActivity removes from the list
            for (Activity activity : new ArrayList<>(mActivityStack)) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        }
    }

    /**
     * Returns the first match, the oldest live instance of that exact class; subclasses do not
     * match because getClass is compared with equals.
     */
    public static Activity findActivity(Class<?> activityClass) {
        if (mActivityStack != null) {
            synchronized (mActivityStack) {
                for (Activity a : mActivityStack) {
                    if (a.getClass().equals(activityClass)) {
                        return a;
                    }
                }
            }
        }
        return null;
    }

    /**
     * @return 获取堆栈顶端的Activity, 即最后压入的Activity
     */
    public Activity getTopActivity() {
        // The size check and the read happen under the list lock, so no other thread can remove
        // the last entry between them.
        synchronized (mActivityStack) {
            int size = mActivityStack.size() - 1;
            if (size < 0) {
                return null;
            }
            return mActivityStack.get(size);
        }
    }

    /**
     * @return 获取堆栈顶端的Activity名字, 即最后压入的Activity
     */
    public String getTopActivityName() {
        Activity topActivity;
        synchronized (mActivityStack) {
            int size = mActivityStack.size() - 1;
            if (size < 0) {
                return null;
            }
            topActivity = mActivityStack.get(size);
        }
        // The name is read outside the lock because only the captured reference is needed.
        return topActivity.getClass().getName();
    }

    public static void finishAllActivity() {
        if (mActivityStack != null) {
            synchronized (mActivityStack) {
                // finish only requests destruction; the destroyed callbacks that follow find the
                // list already cleared and remove nothing.
                for (Activity activity : mActivityStack) {
                    activity.finish();
                }
                mActivityStack.clear();
            }
        }
    }

    // 管理Activity 声明周期 ---- 自定义的监听器， 实现ActivityLifecleCallbacks 接口
    private static class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            //监听到 Activity创建事件 将该 Activity 加入list
            MyActivityManager.pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            //监听到 Activity销毁事件 将该Activity 从list中移除
            MyActivityManager.popActivity(activity);
        }
    }
}
