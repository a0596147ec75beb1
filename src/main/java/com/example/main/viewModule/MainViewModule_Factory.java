/*
 * Supplies MainViewModule objects through Dagger's Factory interface, reading an IServiceApi from
 * the stored provider each time one is built; static helpers build from a provider or a ready
 * IServiceApi.
 */
package com.example.main.viewModule;

import com.example.main.service.IServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModule_Factory implements Factory<MainViewModule> {
  private final Provider<IServiceApi> iServiceApiProvider;

  public MainViewModule_Factory(Provider<IServiceApi> iServiceApiProvider) {
    this.iServiceApiProvider = iServiceApiProvider;
  }

  @Override
  public MainViewModule get() {
    // Each call constructs a fresh MainViewModule, so nothing is cached here.
    return provideInstance(iServiceApiProvider);
  }

  public static MainViewModule provideInstance(Provider<IServiceApi> iServiceApiProvider) {
    return new MainViewModule(iServiceApiProvider.get());
  }

  public static MainViewModule_Factory create(Provider<IServiceApi> iServiceApiProvider) {
    return new MainViewModule_Factory(iServiceApiProvider);
  }

  /**
   * Skips the provider entirely.
   */
  public static MainViewModule newMainViewModule(IServiceApi iServiceApi) {
    return new MainViewModule(iServiceApi);
  }
}
