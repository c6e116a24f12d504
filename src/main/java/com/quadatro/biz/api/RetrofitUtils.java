package com.quadatro.biz.api;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.config.converter.MyGSonConverterFactory;
import com.quadatro.biz.config.proxy.ProxyHandler;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the one Retrofit instance for the business server. The base URL is the system property
 * biz.api.url (default http://127.0.0.1:8080/), read when the instance is built. Every request
 * carries the stored login token as the "token" header.
 */
public class RetrofitUtils {
    private static RetrofitUtils instance;
    private Retrofit retrofit;

    private RetrofitUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", MyApplication.batteryPrefs.getString("token", ""))
                        .build()))
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("biz.api.url", "http://127.0.0.1:8080/"))
                .client(client)
                .addConverterFactory(MyGSonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static RetrofitUtils getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The service is wrapped in a ProxyHandler, which logs in again and repeats the call when the
     * server reports the token as invalid.
     */
    @SuppressWarnings("unchecked")
    public <T> T createServiceWithProxy(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new ProxyHandler(createService(service)));
    }
}
