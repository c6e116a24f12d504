/*
 * Fetches pages of battery stock and hands each BatteryStockEntity to
 * AddDeliverBatteryView.showDeliverResult. deliverBattery queries by business id and type through
 * getBatteryStock, while deliverBatteryByCode queries by code through getBatteryStockByCode. Both
 * send page and count as given, without checks, show progress while running, and call the view
 * only on success.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.BatteryStockEntity;

import rx.Subscription;

public class AddDeliverBatteryPresenter extends BasePresenter {

    private Context context;
    private AddDeliverBatteryView view;

    public AddDeliverBatteryPresenter(Context context,AddDeliverBatteryView view){
        this.context = context;
        this.view = view;
    }

    /**
     * Both queries feed the same view method, so the view cannot tell from the call which query
     * produced an entity.
     */
    public void deliverBattery(String userId,String bizId,String type ,String page,String count){
        Subscription subscription = ApiModel.getInstance().getBatteryStock(userId,bizId,type ,page,count)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The cast assumes getBatteryStock emits BatteryStockEntity; any other
                        // type throws ClassCastException.
                        BatteryStockEntity entity = (BatteryStockEntity) o;
                        view.showDeliverResult(entity);
                    }
                });
        addSubscription(subscription);
    }

    public void deliverBatteryByCode(String user_id,String code,String page ,String count){
        Subscription subscription = ApiModel.getInstance().getBatteryStockByCode(user_id,code,page ,count)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        BatteryStockEntity entity = (BatteryStockEntity) o;
                        view.showDeliverResult(entity);
                    }
                });
        addSubscription(subscription);
    }
}
