/*
 * Dagger singleton component built from ServiceModule and AppModule; it declares no injection
 * methods or exposed bindings.
 */
package com.example.common.component;

import com.example.common.module.AppModule;
import com.example.common.module.ServiceModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {ServiceModule.class, AppModule.class})
@Singleton
public interface AppComponent {
}
