/*
 * Callbacks for the battery list, the confirmed order id, a failed load and finished recycling
 * from RecyclingBatteryPresenter.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.RecyclingBatteryEntity;

public interface RecyclingBatteryView {

    void showBatteryInfo(RecyclingBatteryEntity entity);

    void showMessage(String productCode);

    void onLoadError();

    void onRecyclingDone();
}
