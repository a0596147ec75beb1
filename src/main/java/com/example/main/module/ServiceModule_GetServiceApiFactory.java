/*
 * Dagger factory that supplies IServiceApi. get resolves a Retrofit from the provider and hands
 * it, together with the module, to ServiceModule.getServiceApi through proxyGetServiceApi. The
 * static methods let generated components use the same path without a factory instance. The null
 * check makes a null result from the module throw at once instead of being injected.
 */
package com.example.main.module;

import com.example.main.service.IServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_GetServiceApiFactory implements Factory<IServiceApi> {
    private final ServiceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ServiceModule_GetServiceApiFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public IServiceApi get() {
        return provideInstance(module, retrofitProvider);
    }

    public static IServiceApi provideInstance(ServiceModule module,
                                              Provider<Retrofit> retrofitProvider) {
        // The Retrofit provider is queried on every call, even when the module already holds a
        // cached proxy.
        return proxyGetServiceApi(module, retrofitProvider.get());
    }

    public static ServiceModule_GetServiceApiFactory create(ServiceModule module,
                                                            Provider<Retrofit> retrofitProvider) {
        return new ServiceModule_GetServiceApiFactory(module, retrofitProvider);
    }

    public static IServiceApi proxyGetServiceApi(ServiceModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(
                instance.getServiceApi(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
