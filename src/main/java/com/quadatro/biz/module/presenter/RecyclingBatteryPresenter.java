package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.RecyclingBatteryEntity;

import rx.Subscription;

/**
 * 电池回收
 */

public class RecyclingBatteryPresenter extends BasePresenter {

    private Context context;
    private RecyclingBatteryView view;

    public RecyclingBatteryPresenter(Context context, RecyclingBatteryView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 回收电池：加载数据
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param keyword   关键词筛选
     */
    public void submitRecycling(String province, String longitude, String latitude, String keyword) {
        // This only loads the battery list. Longitude precedes latitude here, matching this
        // method's parameter order.
        Subscription subscription = ApiModel.getInstance().getRecyclingBatteries(province, longitude, latitude,keyword)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<RecyclingBatteryEntity>(context) {
                    @Override
                    public void onNext(RecyclingBatteryEntity entity) {
                        super.onNext(entity);
                        view.showBatteryInfo(entity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Lets the view leave its loading state when the list fails to load.
                        view.onLoadError();
                    }
                });
        addSubscription(subscription);
    }


    /**
     * 申请回收
     *
     * @param userId    用户Id
     * @param agentId   代理商id
     */
    public void loadBatteryInfo(String userId,String agentId) {

        // Sends confirmOrder with userId and agentId. On success, the view's showMessage receives
        // agentId.
        Subscription subscription = ApiModel.getInstance().confirmOrder(userId,agentId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress()).subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        view.showMessage(agentId);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 确认回收
     *
     * @param originType 回收产品类型
     * @param agentId    网点id
     */
    public void confirmRecycling(String originType, String agentId) {
        Subscription subscription = ApiModel.getInstance().agentConfirmOrder(originType,agentId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        // Called only after a successful agentConfirmOrder. Failures do not reach
                        // the view.
                        view.onRecyclingDone();
                    }
                });
        addSubscription(subscription);
    }
}
