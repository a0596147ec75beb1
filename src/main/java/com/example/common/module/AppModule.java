package com.example.common.module;

import android.content.Context;

import dagger.Module;

/**
 * Application-wide module; holds the application context and provides nothing yet.
 */
@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
