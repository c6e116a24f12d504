/*
 * Fetches one page of battery stock through ApiModel.getBatteryStock and passes the result to
 * BatteryStockView, with progress shown while the request runs.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.BatteryStockEntity;

public class BatteryStockPresenter extends BasePresenter {
  private BatteryStockView view;
  private Context context;

  public BatteryStockPresenter(Context context, BatteryStockView view) {
    this.context = context;
    this.view = view;
  }


  /**
   * All five arguments, including page and count, are strings passed on unchecked. The caller
   * picks the page and count for each call, since this class keeps no paging state.
   */
  public void fetchBatteryStock(String userId, String bizId, String status, String page, String count) {
    addSubscription(ApiModel.getInstance().getBatteryStock(userId, bizId, status, page, count)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(this::dismissProgress)
            .subscribe(new HttpFunc<BatteryStockEntity>(context) {
              @Override
              public void onNext(BatteryStockEntity batteryStockEntity) {
                super.onNext(batteryStockEntity);
                view.onBatteryStockLoaded(batteryStockEntity);
              }
            }));
  }
}
