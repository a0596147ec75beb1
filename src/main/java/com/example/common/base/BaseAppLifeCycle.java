/*
 * Clears an unread-message counter when the matching screen comes to the foreground, then pushes
 * the sum of all counters to the launcher icon badge through ShortcutBadger. init must be called
 * with the application to register this callback; the other lifecycle callbacks do nothing.
 */
package com.example.common.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.example.common.utils.PublicConstantsUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BaseAppLifeCycle implements Application.ActivityLifecycleCallbacks {
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Matching is by substring of the fully qualified class name, so any activity whose name
        // contains, for example, "MainActivity" also zeroes the project counter.
        String className = activity.getClass().getName();
        if (className.contains("AnnouncementActivity")) { // 公告
            PublicConstantsUtils.MESSAGE_PUBILC_NUM = 0;
        }
        if (className.contains("DangerousProcessActivity")) { //危险源
            PublicConstantsUtils.MESSAGE_DANGER_NUM = 0;
        }
        if (className.contains("MyApproveActivity")) { // 高风险审批、劳保审批
            PublicConstantsUtils.MESSAGE_RISKY_OR_LABOUR_NUM = 0;
        }
        if (className.contains("MainActivity")) { //项目流程
            PublicConstantsUtils.MESSAGE_PROJECT_NUM = 0;
        }
        ShortcutBadger.applyCount(activity, getNum());
    }

    /**
     * Sums the four shared static counters; for example, counters of 0, 2, 1 and 3 give a badge of
     * 6.
     */
    private int getNum() {
        return PublicConstantsUtils.MESSAGE_PUBILC_NUM +
                PublicConstantsUtils.MESSAGE_DANGER_NUM +
                PublicConstantsUtils.MESSAGE_RISKY_OR_LABOUR_NUM +
                PublicConstantsUtils.MESSAGE_PROJECT_NUM;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
