// Stand-in for Baidu's face SDK (com.baidu.idl.face.platform), not the library's code.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * initialize is the SDK's licence check and stays in force: it succeeds only when licenseId is set
 * and the app ships a non-empty asset named licenseFileName. The app ships none, so it fails, and
 * the ui activities then show nothing. Even with a licence this stand-in has no detector.
 */
public class FaceSDKManager {
    private static final String TAG = "FaceSDKManager";
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private boolean mInitialized;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        mInitialized = false;
        if (licenseId == null || licenseId.isEmpty() || licenseFileName == null || licenseFileName.isEmpty()) {
            Log.w(TAG, "no licence id or licence file name");
            return;
        }
        try (InputStream in = context.getAssets().open(licenseFileName)) {
            mInitialized = in.read() != -1;
        } catch (IOException e) {
            Log.w(TAG, "licence file not found in assets: " + licenseFileName);
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }
}
