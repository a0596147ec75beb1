package com.example.main.activity;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.example.common.arouter.ArouterPathManager;
import com.just.agentweb.AgentWeb;

/**
 * The education page's JavaScript object "android". The page calls startFaceDetect() to capture
 * the user's face; the capture's result (600 with base64String) comes back to the activity, which
 * answers the page through its gobackWeb function.
 */
public class AndroidInterface {
    private final Activity mActivity;

    public AndroidInterface(AgentWeb agentWeb, Activity activity) {
        mActivity = activity;
    }

    /**
     * Called on the page's JavaScript thread, so the capture screen is started from the UI thread.
     */
    @JavascriptInterface
    public void startFaceDetect() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArouterPathManager.startActivityForResult(ArouterPathManager.ZT_FACE_DETECT_ACTIVITY, mActivity, 600);
            }
        });
    }
}
