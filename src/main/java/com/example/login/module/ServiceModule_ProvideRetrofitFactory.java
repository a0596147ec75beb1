/*
 * Adapts ServiceModule.provideRetrofit to a provider; each get calls the module again and rejects
 * a null result with a NullPointerException carrying the given message.
 */
package com.example.login.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ServiceModule module;

  public ServiceModule_ProvideRetrofitFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module);
  }

  public static Retrofit provideInstance(ServiceModule module) {
    return proxyProvideRetrofit(module);
  }

  /**
   * Stores the module without checking it, so a null module fails only when get is first called.
   */
  public static ServiceModule_ProvideRetrofitFactory create(ServiceModule module) {
    return new ServiceModule_ProvideRetrofitFactory(module);
  }

  public static Retrofit proxyProvideRetrofit(ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
