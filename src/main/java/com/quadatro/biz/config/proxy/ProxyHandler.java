/*
 * Wraps calls on a service interface so that one token failure is repaired and the call retried.
 * invoke defers the real method into an Observable, and retryWhen inspects each error. The first
 * TokenInvalidException triggers refreshToken, a blocking login that takes its credentials from
 * the app's shared preferences and stores the returned token there. A successful refresh
 * resubscribes, which calls the real method again. Any other error, a second token failure, or a
 * login IOException ends the Observable with that error. Every proxied method must return an
 * Observable for the cast in invoke to hold.
 */
package com.quadatro.biz.config.proxy;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.api.ApiService;
import com.quadatro.biz.api.RetrofitUtils;
import com.quadatro.biz.config.exception.TokenInvalidException;
import com.quadatro.biz.entity.LoginEntity;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

/**
 * 1、将网络请求接口的方法使用 Java 的动态代理模式包裹起来
 * 2、通过反射调用真实的请求接口方法，并将其 Observable 返回
 * 3、当接口因为 TokenInvalidException 异常导致接口调用失败时，调用登录接口以重新获取 token
 * 4、获取 token 之后，再重新调用接口一次
 *
 * 所有经过代理的接口请求都会调用到 ProxyHandler 类的 invoke 方法
 */

public class ProxyHandler implements InvocationHandler {

    //代理类对应的真实请求接口
    private Object target;

    /**
     * The target's methods are invoked reflectively with the proxy's Method objects, so the target
     * must implement the proxied interface.
     */
    public ProxyHandler(Object target) {
        this.target = target;
    }

    /**
     * 这里，利用反射来调用真实的方法接口
     * 对所有的真实网络请求接口都使用 rxjava 做异步处理
     * 当异常返回后，需要判断异常的类型，如果是 TokenInvalidException 的话，就重试刷新 token 接口
     * 重试获取 token 之后，就重新调用一遍方法网络请求
     */
    @Override
    public Object invoke(Object proxy,final Method method, final Object[] args) throws Throwable {
        // Calling the target inside a flatMap on just(null) defers the real call until
        // subscription. Each resubscription made by retryWhen therefore invokes the method anew
        // instead of replaying one result.
        return Observable.just(null)
                .flatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object in) {
                        try {
                            return (Observable<?>) method.invoke(target, args);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            // Unwraps the reflective wrapper so retryWhen sees the thrown
                            // exception itself; left wrapped, the instanceof check for
                            // TokenInvalidException would never match.
                            return Observable.error(e.getTargetException());
                        }
                        return null;
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            // A new instance is created for each subscription, so at most one
                            // refresh is attempted per subscription; a second token failure after
                            // the retry is passed on as an error.
                            private boolean refreshed;

                            @Override
                            public Observable<?> call(Throwable throwable) {
                                if (throwable instanceof TokenInvalidException && !refreshed) {
                                    refreshed = true;
                                    // The value emitted by refreshToken tells retryWhen to
                                    // resubscribe; an error from it ends the sequence instead.
                                    return refreshToken();
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                });
    }


    /**
     * 获取最新 token
     * 获取最新 token 的接口请求使用同步方法获取，即 execute
     */
    private Observable<?> refreshToken() {
        // The class-wide lock serializes refreshes across all handlers; a caller that had to wait
        // still performs its own login afterwards.
        synchronized (ProxyHandler.class) {
            String mobile = MyApplication.batteryPrefs.getString("mobile", "null");
            String password = MyApplication.batteryPrefs.getString("password", "null");
            String type = MyApplication.batteryPrefs.getString("type", "null");
            Call<LoginEntity> call = RetrofitUtils.getInstance().createService(ApiService.class)
                    .loginCall(mobile, password, type);
            try {
                // execute blocks the thread the retry runs on until the login finishes.
                Response<LoginEntity> response = call.execute();
                LoginEntity loginEntity = response.body();
                if (loginEntity != null) {
                    // commit writes synchronously, so the new token is stored before the retried
                    // call starts.
                    MyApplication.batteryPrefs.edit().putString("token", loginEntity.getData().getToken()).commit();
                }
            } catch (IOException e) {
                return Observable.error(e);
            }
            // Emits true whether or not the login returned a body.
            return Observable.just(true);
        }
    }
}
