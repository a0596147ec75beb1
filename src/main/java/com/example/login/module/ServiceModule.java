/*
 * Supplies the HTTP stack for the login calls. provideRetrofit builds one OkHttp client with
 * timeouts and optional logging, and wraps it in Retrofit with Gson and RxJava2 adapters.
 * getServiceApi turns that Retrofit into the IServiceApi implementation. Both results are cached
 * in fields of the module instance and built under a class-wide lock.
 */
package com.example.login.module;

import com.example.common.param.GlobalBuildConfig;
import com.example.common.param.GlobalURL;
import com.example.common.utils.Logger;
import com.example.login.service.IServiceApi;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求服务新建
 *
 */
@dagger.Module
public class ServiceModule {
    private static  final String TAG = "okhttp";
    /**
     * Cached per module instance; null until the first provideRetrofit call.
     */
    private Retrofit retrofit ;
    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        synchronized (ServiceModule.class) {
            if (retrofit == null) {
                //日志显示,如果打包为进行正式打包
                HttpLoggingInterceptor.Level level;
                // BODY logs headers plus full request and response bodies through Logger under the
                // okhttp tag; NONE logs nothing.
                if (GlobalBuildConfig.LOGGER_ENABLE) {
                    level = HttpLoggingInterceptor.Level.BODY;
                } else {
                    level = HttpLoggingInterceptor.Level.NONE;
                }
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(@NotNull  String s) {
                        Logger.i(TAG, s);
                    }
                });
                loggingInterceptor.setLevel(level);
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // A connection attempt fails after 30 seconds, but once connected a read or write
                // may stall for up to 10 minutes before the call errors.
                builder
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.MINUTES)
                        .readTimeout(10, TimeUnit.MINUTES)
                        .retryOnConnectionFailure(true) //自动重连
                        .addInterceptor(loggingInterceptor);

                OkHttpClient client = builder.build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(GlobalURL.SERVICE_URL_RETROFIT )
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            }

            return retrofit;
        }
    }

    private IServiceApi serviceApi ;
    @Provides
    @Singleton
    public IServiceApi getServiceApi(Retrofit retrofit) {
        synchronized (ServiceModule.class) {
            // Only the first Retrofit passed in is used; later calls return the cached proxy even
            // when given a different Retrofit.
            if (serviceApi == null) {
                serviceApi = retrofit.create(IServiceApi.class);
            }

        }
        return serviceApi;
    }
}
