/*
 * Holds one process-wide login component. It is built lazily under a class lock on the first call,
 * so callers running at the same time share it. Later calls return that same component and ignore
 * their context argument.
 */
package com.example.login.component;

import android.content.Context;

import com.example.common.module.AppModule;
import com.example.login.module.ServiceModule;

public class ComponentManager {
    private static LoginComponent sAppComponent = null ;
    public static LoginComponent getAppComponent(Context context) {
        synchronized (ComponentManager.class) {
            if (sAppComponent == null) {
                sAppComponent = DaggerLoginComponent.builder()
                        .serviceModule(new ServiceModule())
                        .appModule(new AppModule(context.getApplicationContext()))
                        .build();
            }
        }
        return sAppComponent;
    }
}
