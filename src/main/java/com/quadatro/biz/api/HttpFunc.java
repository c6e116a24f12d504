package com.quadatro.biz.api;

import android.content.Context;

import com.quadatro.biz.config.exception.LoginException;
import com.quadatro.biz.config.exception.ServiceException;
import com.quadatro.biz.config.exception.TokenInvalidException;
import com.quadatro.biz.util.LoginDialog;
import com.quadatro.biz.util.ToastUtils;

import rx.Subscriber;

/**
 * Subscriber for the requests of ApiModel. Subclasses take the results in onNext; a failure shows
 * the server's message, asks the user to log in when the session is gone, and reports anything
 * else as a network error.
 */
public class HttpFunc<T> extends Subscriber<T> {
    private Context context;

    public HttpFunc(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof ServiceException) {
            ToastUtils.showToast(context, e.getMessage());
        } else if (e instanceof TokenInvalidException || e instanceof LoginException) {
            LoginDialog.getInstance().showLoginPrompt(context);
        } else {
            ToastUtils.showToast(context, "网络连接异常");
        }
    }

    @Override
    public void onNext(T t) {
    }
}
