/*
 * Loads a page of revenue details for a user and shows it through RevenueDetailView. Progress is
 * shown while the request runs, and showLoadError is called when it fails.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.RevenueDetailEntity;

public class RevenueDetailPresenter extends BasePresenter {

    private Context context;
    private RevenueDetailView view;

    public RevenueDetailPresenter(Context context, RevenueDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Takes an int user id and page, passed to getRevenueDetails without range checks, so zero or
     * negative values reach the API as they are.
     */
    public void loadRevenueDetails(int user_id, int page) {
        addSubscription(ApiModel.getInstance().getRevenueDetails(user_id, page)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<RevenueDetailEntity>(context) {
                    @Override
                    public void onNext(RevenueDetailEntity revenueDetailEntity) {
                        super.onNext(revenueDetailEntity);
                        view.showRevenueDetails(revenueDetailEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadError();
                    }
                })
        );
    }

}
