/*
 * Fetches an order's payment logs and passes the result to the view, with a progress dialog shown
 * from subscription until the request ends, whether it succeeds or fails.
 */
package com.quadatro.biz.module.rent.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.PayLogsEntity;


public class PayLogsPresenter extends BasePresenter {
    private Context context;
    private PayLogsView view;

    public PayLogsPresenter(Context context, PayLogsView view) {
        this.context = context;
        this.view = view;
    }

    public void loadPayLogs(String userId, String orderId) {
        addSubscription(ApiModel.getInstance().getPayLogs(userId, orderId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object s) {
                        // This cast assumes getPayLogs emits PayLogsEntity.
                        onResult((PayLogsEntity) s);
                    }

                    public void onResult(PayLogsEntity s) {
                        // HttpFunc's own onNext handling runs before the view is updated.
                        super.onNext(s);
                        view.showPayLogs(s);
                    }
                }));
    }
}
