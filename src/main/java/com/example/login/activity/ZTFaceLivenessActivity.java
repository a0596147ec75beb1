/*
 * Liveness check screen built on the face SDK's liveness activity. It asks for the camera,
 * re-prompting on refusal, and initializes the SDK with the configured license. Completion only
 * shows a toast for success or timeout; it sets no result and does not finish the screen.
 */
package com.example.login.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.example.common.utils.Config;
import com.example.common.utils.ToaUtils;
import com.example.login.component.ComponentManager;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

@Route(path = "/login/ZTFaceLivenessActivity")
public class ZTFaceLivenessActivity extends FaceLivenessActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentManager.getAppComponent(this).inject(this);
        // Unlike the detect screen, this one requests the permission before initializing the SDK.
        requestPermissions(99, Manifest.permission.CAMERA);
        initLib();
    }


    private void initLib() {
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
    }

    /**
     * Skips null or empty names and asks nothing below Android 6.0. It asks only when the
     * permission is not granted, so no callback follows when the camera is already allowed.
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
            // Exceptions are printed and dropped.
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, @NotNull int[] grantResults) {
        // granted stays 0 unless some returned permission was granted. An empty result also counts
        // as refused, but is not asked again.
        int granted = 0;
        // Reads grantResults by the permissions index, so both arrays must be the same length.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意使用权限
                granted = 1;
                break;
            }
        }
        // Re-requests with code 99, so the prompt returns after a refusal, unless the system no
        // longer shows it ("don't ask again"), which would answer at once without end.
        if (granted == 0 && permissions.length > 0 && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // 用户拒绝使用权限
            requestPermissions(99, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message,
                                     HashMap<String, String> base64ImageCacheMap) {
        super.onLivenessCompletion(status, message, base64ImageCacheMap);
        // Success needs both OK and the base class flag mIsCompletion. Any status other than the
        // three timeouts shows nothing.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            ToaUtils.show(this,"检测成功");
        } else if (status == FaceStatusEnum.Error_DetectTimeout
                || status == FaceStatusEnum.Error_LivenessTimeout
                || status == FaceStatusEnum.Error_Timeout) {
            ToaUtils.show(this,"采集超时");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
