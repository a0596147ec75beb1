// Stand-in for Baidu's face SDK (com.baidu.idl.face.platform), not the library's code.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.util.Log;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

/**
 * Base of a face collection screen. This stand-in has no camera and no detector: it shows an empty
 * screen and never calls onDetectCompletion, and without a licence (FaceSDKManager.initialize
 * failed, as it does in this app) it logs that and goes no further.
 */
public class FaceDetectActivity extends Activity {
    /** True once the detector has collected enough images; never set by this stand-in. */
    protected boolean mIsCompletion;

    @Override
    protected void onResume() {
        super.onResume();
        if (!FaceSDKManager.getInstance().isInitialized()) {
            Log.w("FaceDetectActivity", "face SDK not initialised (no licence); no detection");
        }
    }

    public void onDetectCompletion(FaceStatusEnum status, String message,
                                   HashMap<String, String> base64ImageCacheMap) {
    }
}
