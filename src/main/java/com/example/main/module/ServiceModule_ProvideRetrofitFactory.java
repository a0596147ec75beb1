/*
 * Dagger factory that supplies Retrofit by calling ServiceModule.provideRetrofit on the module
 * given at construction. get, provideInstance and proxyProvideRetrofit form a single chain, and
 * the last step throws if the module returns null.
 */
package com.example.main.module;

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

    public static ServiceModule_ProvideRetrofitFactory create(ServiceModule module) {
        return new ServiceModule_ProvideRetrofitFactory(module);
    }

    public static Retrofit proxyProvideRetrofit(ServiceModule instance) {
        return Preconditions.checkNotNull(instance.provideRetrofit(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
