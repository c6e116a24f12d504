/*
 * Requests version update information for a home screen and passes it to HomeView's
 * showVersionUpdate, with BasePresenter's progress indicator shown while the request runs. The
 * Subscription is registered through addSubscription, and failures go only to HttpFunc's error
 * handling.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.VersionUpdateEntity;

import rx.Subscription;
import rx.functions.Action0;

public class HomeFragmentPresenter extends BasePresenter {
    private Context context;
    private HomeView view;
    public HomeFragmentPresenter(Context context,HomeView homeView) {
        this.context=context;
        this.view=homeView;
    }
    /**
     * Takes no input; each call starts a fresh request with its own progress indicator.
     */
    public void checkVersion(){
        Subscription rxSubscription=ApiModel.getInstance().checkVersionUpdate()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        onVersionLoaded((VersionUpdateEntity) o);
                    }

                    public void onVersionLoaded(VersionUpdateEntity entity) {
                        super.onNext(entity);
                        view.showVersionUpdate(entity);
                    }
                });
        addSubscription(rxSubscription);
    }
}
