/*
 * Loads the part list for a user and submits delivered parts, reporting to AddDeliverPartView.
 * loadPart takes the user id as an int and passes the PartEntity to showPart; deliverPart takes it
 * as a String, sends the parts string through addParts and calls onPartDelivered on success.
 * Neither method validates input, and both show progress from subscribe until the request ends.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.PartEntity;

import rx.Subscription;

public class AddDeliverPartPresenter extends BasePresenter {

    private Context context;
    private AddDeliverPartView view;

    public AddDeliverPartPresenter(Context context, AddDeliverPartView view){
        this.context = context;
        this.view = view;
    }

    public void loadPart(int user_id){
        Subscription subscription = ApiModel.getInstance().getPart(user_id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        PartEntity partEntity = (PartEntity) o;
                        view.showPart(partEntity);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * parts is sent as one string exactly as the caller built it; an empty value still makes the
     * request.
     */
    public void deliverPart(String user_id,String parts){
        Subscription subscription = ApiModel.getInstance().addParts(user_id,parts)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity nomalEntity = (NomalEntity) o;
                        view.onPartDelivered();
                    }
                });
        addSubscription(subscription);
    }

}
