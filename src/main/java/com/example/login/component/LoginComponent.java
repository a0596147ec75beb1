/*
 * Declares the singleton-scoped injection component assembled from the service and app modules,
 * with one inject method for each of the three activity types.
 */
package com.example.login.component;

import com.example.common.module.AppModule;
import com.example.login.activity.LoginActivity;
import com.example.login.activity.ZTFaceDetectActivity;
import com.example.login.activity.ZTFaceLivenessActivity;
import com.example.login.module.ServiceModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {ServiceModule.class, AppModule.class})
@Singleton
public interface LoginComponent {
    void inject(LoginActivity loginActivity);
    void inject(ZTFaceDetectActivity ztFaceDetectActivity);
    void inject(ZTFaceLivenessActivity ztFaceLivenessActivity);
}
