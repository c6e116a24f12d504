/*
 * Fetches agreement content from the API and hands it to a LeaseArgumentView. Progress is shown on
 * subscribe and dismissed after the stream ends. Each load is registered through addSubscription,
 * so BasePresenter holds the subscription. Results arrive as Object in onNext and are cast to the
 * entity type of that endpoint. HttpFunc's own onNext then runs before the view is called.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.ArgumentEntity;
import com.quadatro.biz.entity.PrivacyArguEntity;

public class LeaseArgumentPresenter extends BasePresenter {
    private LeaseArgumentView view;
    private Context context;

    public LeaseArgumentPresenter(Context context, LeaseArgumentView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Takes no parameters, and the whole privacy agreement entity is passed to the view.
     */
    public void loadPrivacyArgument() {
        addSubscription(ApiModel.getInstance().getPrivacyArgument()
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((PrivacyArguEntity) entity);
                    }

                    public void handleResult(PrivacyArguEntity entity) {
                        super.onNext(entity);
                        view.showPrivacyArgument(entity);
                    }
                })
        );

    }

    public void loadArgument(String user_id, String alias, String orderSn) {
        addSubscription(ApiModel.getInstance().getArgumentIdea(user_id, alias, orderSn)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((ArgumentEntity) entity);
                    }

                    public void handleResult(ArgumentEntity entity) {
                        super.onNext(entity);
                        // A response without data is dropped here, so the view is not called and
                        // gets no URL.
                        if (entity.getData()!=null)
                        view.showArgumentUrl(entity.getData().getUrl());
                    }
                })
        );
    }

}
