package com.example.common.module;

import dagger.Module;

/**
 * Application-wide service module; the login and main modules build their own Retrofit services.
 */
@Module
public class ServiceModule {
}
