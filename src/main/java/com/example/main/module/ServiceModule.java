/*
 * Dagger module that builds one Retrofit client and the IServiceApi created from it.
 * provideRetrofit builds an OkHttp client with logging and timeouts on first use, then a Retrofit
 * instance with the configured base URL, an RxJava2 call adapter and a Gson converter.
 * getServiceApi turns the Retrofit that Dagger passes in into the IServiceApi proxy. Both methods
 * cache their result in instance fields while holding a lock on the class, so repeated calls on
 * the same module return the same objects.
 */
package com.example.main.module;

import com.example.common.param.GlobalBuildConfig;
import com.example.common.param.GlobalURL;
import com.example.common.utils.Logger;
import com.example.main.service.IServiceApi;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ServiceModule {

    /**
     * Null until the first provideRetrofit call, and reused on every call after that.
     */
    private Retrofit retrofit = null;
    private IServiceApi serviceApi;
    private static final String TAG = "okhttp";

    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        synchronized (ServiceModule.class) {
            if (retrofit == null) {
                HttpLoggingInterceptor.Level level;
                // Request and response bodies are logged only when LOGGER_ENABLE is set; at level
                // NONE nothing is logged.
                level = GlobalBuildConfig.LOGGER_ENABLE ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(@NotNull String message) {
                        Logger.i(TAG, message);
                    }
                });
                loggingInterceptor.setLevel(level);

                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // A connection attempt fails after 30 seconds, but each read and each write may
                // wait up to 10 minutes.
                clientBuilder.connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.MINUTES)
                        .readTimeout(10, TimeUnit.MINUTES)
                        .retryOnConnectionFailure(true)
                        .addInterceptor(loggingInterceptor);

                OkHttpClient client = clientBuilder.build();

                retrofit = new Retrofit.Builder()
                        .baseUrl(GlobalURL.SERVICE_URL_RETROFIT)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            }
        }

        return retrofit;
    }

    @Provides
    @Singleton
    IServiceApi getServiceApi(Retrofit retrofit) {
        synchronized (ServiceModule.class) {
            // The first Retrofit passed in decides the proxy; later calls return the cached proxy
            // even if they are given a different Retrofit.
            if (serviceApi == null) {
                serviceApi = retrofit.create(IServiceApi.class);
            }
        }

        return serviceApi;
    }
}
