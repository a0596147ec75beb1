/*
 * Face capture screen built on the face SDK's detect activity. onCreate injects, initializes the
 * SDK with the configured license and asks for the camera, and a refusal re-prompts through
 * onRequestPermissionsResult. When detection ends, an OK status returns the best image as a base64
 * string under result code 600. A timeout returns 600 with no data, and the screen closes in both
 * cases.
 */
package com.example.login.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.example.common.utils.Config;
import com.example.login.component.ComponentManager;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

@Route(path = "/login/ZTFaceDetectActivity")
public class ZTFaceDetectActivity extends FaceDetectActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentManager.getAppComponent(this).inject(this);
        // The SDK is initialized before the camera permission is requested.
        initLib();
        requestPermissions(99,Manifest.permission.CAMERA);
    }

    private void initLib(){
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
    }

    /**
     * Returns at once for a null or empty name. Below Android 6.0 nothing is asked, since
     * permissions are granted at install. On newer versions it asks only when the permission is
     * not yet granted, so an already allowed camera gets no callback.
     */
    public void requestPermissions(int requestCode, String perm) {
        if (perm == null || perm.length() <= 0) {
            return;
        }
        try {
            //  6.0动态权限申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(perm)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{perm}, requestCode);
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so onCreate carries on.
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, @NotNull int[] grantResults) {
        // granted stays 0 unless some returned permission was granted. An empty result, as from a
        // cancelled request, also counts as refused, but is not asked again.
        int granted = 0;
        // Assumes grantResults is at least as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意使用权限
                granted = 1;
                break;
            }
        }
        // Asks again with the same code 99, so a refusal brings the prompt back, unless the system
        // no longer shows it ("don't ask again"), which would answer at once without end.
        if (granted == 0 && permissions.length > 0 && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // 用户拒绝使用权限
            requestPermissions(99, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message,
                                   HashMap<String, String> base64ImageCacheMap) {
        super.onDetectCompletion(status, message, base64ImageCacheMap);
        // mIsCompletion comes from the SDK base class. The image is read from key bestImage0, and
        // a missing key puts null in the extra.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            String bestImage = base64ImageCacheMap.get("bestImage0");
            Intent intent = new Intent();
            intent.putExtra("base64String",bestImage);
            setResult(600,intent);
            finish();
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            // Uses the same result code but no base64String extra, so the caller tells a timeout
            // apart by the missing extra. Other error statuses leave the screen open.
            setResult(600);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
