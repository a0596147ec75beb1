/*
 * Builds LoginViewModule instances from a service API provider. Each get reads the provider and
 * constructs a new view model, so nothing is cached here.
 */
package com.example.login.viewModule;

import com.example.login.service.IServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModule_Factory implements Factory<LoginViewModule> {
  private final Provider<IServiceApi> iServiceApiProvider;

  public LoginViewModule_Factory(Provider<IServiceApi> iServiceApiProvider) {
    this.iServiceApiProvider = iServiceApiProvider;
  }

  @Override
  public LoginViewModule get() {
    return provideInstance(iServiceApiProvider);
  }

  public static LoginViewModule provideInstance(Provider<IServiceApi> iServiceApiProvider) {
    return new LoginViewModule(iServiceApiProvider.get());
  }

  public static LoginViewModule_Factory create(Provider<IServiceApi> iServiceApiProvider) {
    return new LoginViewModule_Factory(iServiceApiProvider);
  }

  /**
   * Builds straight from an IServiceApi for callers that already hold one, without a provider.
   */
  public static LoginViewModule newLoginViewModule(IServiceApi iServiceApi) {
    return new LoginViewModule(iServiceApi);
  }
}
