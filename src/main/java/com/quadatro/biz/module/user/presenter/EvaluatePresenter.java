/*
 * Requests evaluation records for a user and order through ApiModel and passes the resulting
 * EvaluateEntity to an EvaluateView. A progress indicator appears when the request is subscribed
 * and is dismissed after the stream completes or fails. The subscription is handed to
 * addSubscription from BasePresenter.
 */
package com.quadatro.biz.module.user.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.EvaluateEntity;


public class EvaluatePresenter extends BasePresenter {

    private Context context;
    private EvaluateView view;

    public EvaluatePresenter(Context context, EvaluateView view) {
        this.context = context;
        this.view = view;
    }

    public void submitEvaluate(String user_id, String order_id, String page, String count) {
        addSubscription(ApiModel.getInstance().getEvaluations(user_id, order_id, page, count)
                .doOnSubscribe(() -> {
                    showProgress(context);
                })
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        // The response is cast to EvaluateEntity, so any other result type would
                        // throw ClassCastException here.
                        showEvaluateResult((EvaluateEntity) o);
                    }

                    public void showEvaluateResult(EvaluateEntity entity) {
                        super.onNext(entity);
                        view.showEvaluate(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After HttpFunc's own error handling, the view gets only a showError call
                        // with no cause attached.
                        view.showError();
                    }
                }));
    }
}
