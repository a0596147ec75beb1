/*
 * Adapts ServiceModule.getServiceApi to a provider. Each get pulls a Retrofit from the supplied
 * provider and asks the module for the service API. A null result from the module fails with a
 * NullPointerException.
 */
package com.example.login.module;

import com.example.login.service.IServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_GetServiceApiFactory implements Factory<IServiceApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_GetServiceApiFactory(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IServiceApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static IServiceApi provideInstance(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is read on every call; the module's own cache decides whether a new
    // proxy is made.
    return proxyGetServiceApi(module, retrofitProvider.get());
  }

  public static ServiceModule_GetServiceApiFactory create(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_GetServiceApiFactory(module, retrofitProvider);
  }

  /**
   * Static entry point so callers that already hold a Retrofit can skip the provider.
   */
  public static IServiceApi proxyGetServiceApi(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.getServiceApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
