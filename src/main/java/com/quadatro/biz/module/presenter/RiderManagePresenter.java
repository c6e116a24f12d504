/*
 * Lists riders by page, and removes a station user and then reloads the same page so the list
 * shows the change. Both paths show progress while running and deliver the list to showRiders.
 * Neither overrides onError, so failures get only HttpFunc's default handling.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.RiderManageEntity;

public class RiderManagePresenter extends BasePresenter {

    private Context context;
    private RiderManageView view;

    public RiderManagePresenter(Context context, RiderManageView view) {
        this.context = context;
        this.view = view;
    }

    public void loadRiders(int pageIndex, int pageSize) {
        addSubscription(ApiModel.getInstance().getRiderManage(pageIndex, pageSize)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<RiderManageEntity>(context) {
                    @Override
                    public void onNext(RiderManageEntity rms) {
                        super.onNext(rms);
                        view.showRiders(rms);
                    }
                })
        );
    }

    public void updateRider(int pageIndex, int pageSize, String stationUserId) {
        // after the update succeeds, reload the rider list
        addSubscription(ApiModel.getInstance().removeStationUser(String.valueOf(pageIndex), stationUserId)
                .flatMap(state -> ApiModel.getInstance().getRiderManage(pageIndex, pageSize))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .doOnNext(state -> {
                    // doOnNext runs before the subscriber's onNext, so onRiderUpdated is always
                    // called before showRiders receives the reloaded list.
                    view.onRiderUpdated();
                })
                .subscribe(new HttpFunc<RiderManageEntity>(context) {

                    @Override
                    public void onNext(RiderManageEntity rms) {
                        super.onNext(rms);
                        view.showRiders(rms);
                    }

                })
        );
    }

}
