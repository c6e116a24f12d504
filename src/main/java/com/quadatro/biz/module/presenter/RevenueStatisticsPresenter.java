/*
 * Fetches revenue statistics for a user from ApiModel using five string arguments and hands the
 * result to RevenueStatisticsView. Progress is shown while the request runs, and a failure calls
 * showLoadError after HttpFunc's own onError.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.RevenueStatisticsEntity;

public class RevenueStatisticsPresenter extends BasePresenter {

    private Context context;
    private RevenueStatisticsView view;

    public RevenueStatisticsPresenter(Context context, RevenueStatisticsView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * type, val, page and count all go to ApiModel unchecked, so null or empty values are passed
     * through as they are.
     */
    public void loadRevenueStatistics(String user_id, String type, String val, String page, String count) {
        // The method returns at once and results arrive later through the view callbacks.
        // dismissProgress runs only after onNext or onError has been delivered.
        addSubscription(ApiModel.getInstance().getRevenueStatistics(user_id, type, val, page, count)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<RevenueStatisticsEntity>(context) {
                    @Override
                    public void onNext(RevenueStatisticsEntity revenueStatisticsEntity) {
                        super.onNext(revenueStatisticsEntity);
                        view.showRevenueStatistics(revenueStatisticsEntity);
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
