/*
 * Lazily builds a single Retrofit client for the device-status server and hands out typed service
 * implementations from it. The OkHttp client uses 60-second connect, read and write timeouts and
 * adds no request headers. Replies are parsed by MyCarGSonConverterFactory, and calls come back
 * through the RxJava adapter. Callers use getInstance() first, then createService for each API
 * interface.
 */
package com.quadatro.biz.api;

import com.quadatro.biz.config.converter.MyCarGSonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit for the device-status server, whose replies carry "code" (1 = success) and "msg". The
 * base URL is the system property biz.car.url, by default the business server's biz.api.url.
 */
public class CarRetrofitUtils {
    /**
     * Null until the first getInstance call, then kept for the life of the process.
     */
    private static CarRetrofitUtils instance;
    private Retrofit retrofit;

    /**
     * Private, so only getInstance can build the client.
     */
    private CarRetrofitUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("biz.car.url", System.getProperty("biz.api.url", "http://127.0.0.1:8080/")))
                .client(client)
                .addConverterFactory(MyCarGSonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static CarRetrofitUtils getInstance() {
        // After creation, this outer check returns without locking; the inner check stops a second
        // build when two threads pass the outer check at once.
        if (instance == null) {
            synchronized (CarRetrofitUtils.class) {
                if (instance == null) {
                    instance = new CarRetrofitUtils();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        // Retrofit builds an implementation of the given interface; passing a class that is not an
        // interface throws IllegalArgumentException.
        return retrofit.create(service);
    }
}
