/*
 * Lazily builds the single Dagger AppComponent under a class-level lock and returns that same
 * instance on later calls. Only the first caller's context matters; its application context is
 * passed to AppModule.
 */
package com.example.common.component;

import android.content.Context;

import com.example.common.module.AppModule;
import com.example.common.module.ServiceModule;

public class ComponentManager {
    private static AppComponent sAppComponent;

    public static AppComponent getAppComposent(Context context) {
        synchronized (ComponentManager.class) {
            if (sAppComponent == null) {
                sAppComponent = DaggerAppComponent.builder()
                        .serviceModule(new ServiceModule())
                        .appModule(new AppModule(context.getApplicationContext()))
                        .build();
            }
        }
        return sAppComponent;
    }

}
