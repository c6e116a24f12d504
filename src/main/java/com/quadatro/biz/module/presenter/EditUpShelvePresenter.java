/*
 * Sends one listing update (price, stock and shelf flag) for a user and item id through
 * addAgentProduct, and signals success to EditUpShelveView. Progress is shown on subscribe and
 * dismissed after termination. Failures go only to HttpFunc's error handling, since onError is not
 * overridden, so the view hears nothing on failure.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;

import rx.Subscription;
import rx.functions.Action0;

public class EditUpShelvePresenter extends BasePresenter {
    private Context context;
    private EditUpShelveView view;

    /**
     * Both values are kept for the presenter's lifetime; the view gets only a success signal.
     */
    public EditUpShelvePresenter(Context context,EditUpShelveView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Nothing is validated here. money, stock and isOffShelf are sent as strings exactly as passed,
     * so empty or non-numeric input is sent too.
     */
    public void upShelveDevice(String user_id, String id, String money, String stock,String isOffShelf){
        Subscription rxSubscription = ApiModel.getInstance().addAgentProduct(user_id, id,money,stock,isOffShelf)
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
                    public void onNext(Object entity) {
                        onUpShelved((NomalEntity) entity);
                    }

                    public void onUpShelved(NomalEntity entity) {
                        super.onNext(entity);
                        // The NomalEntity response is not forwarded; the view only learns that the
                        // call succeeded.
                        view.onUpShelveSuccess();
                    }
                });

        addSubscription(rxSubscription);
    }
}
