/*
 * Loads battery details, binds a battery to a user, and updates a battery's notify setting. Each
 * is one ApiModel request that shows progress on subscribe and dismisses it after the stream ends.
 * Only loading and binding report to BatteryInfoView; the notify update tells the view nothing.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.BatteryInfoEntity;
import com.quadatro.biz.entity.NomalEntity;

public class BatteryInfoPresenter extends BasePresenter {
  private BatteryInfoView view;
  private Context context;

  public BatteryInfoPresenter(Context context, BatteryInfoView view) {
    this.context = context;
    this.view = view;
  }


  /**
   * id is an int here, unlike the string IDs passed to the other two requests.
   */
  public void fetchBatteryInfo(int id) {
    addSubscription(ApiModel.getInstance().getBatteryInfo(id)
            .doOnSubscribe(() ->showProgress(context))
            .doAfterTerminate(this::dismissProgress)
            .subscribe(new HttpFunc<BatteryInfoEntity>(context) {
              @Override
              public void onNext(BatteryInfoEntity batteryInfoEntity) {
                super.onNext(batteryInfoEntity);
                view.onBatteryInfoLoaded(batteryInfoEntity);
              }
            }));
  }

  /**
   * butteryId is sent to bindBattery as given. onBatteryActionDone is called only after a
   * successful response.
   */
  public void sendBatteryAction(String user_id, String butteryId) {
    addSubscription(ApiModel.getInstance().bindBattery(user_id, butteryId)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(this::dismissProgress)
            .subscribe(new HttpFunc<NomalEntity>(context) {
              @Override
              public void onNext(NomalEntity nomalEntity) {
                super.onNext(nomalEntity);
                view.onBatteryActionDone();
              }
            }));
  }

  public void updateBatteryInfo(String user_id, String batteryId, String isNotify) {
    // isNotify is passed on as a string without checks, and neither success nor failure is
    // reported to the view here.
    addSubscription(ApiModel.getInstance().setBatteryNotify(user_id, batteryId, isNotify)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(this::dismissProgress)
            .subscribe(new HttpFunc<NomalEntity>(context) {
              @Override
              public void onNext(NomalEntity nomalEntity) {
                // Only super.onNext runs; no view callback follows.
                super.onNext(nomalEntity);
              }
            }));
  }
}
