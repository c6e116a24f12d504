/*
 * Receives battery stock pages loaded by AddDeliverBatteryPresenter's two queries.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.BatteryStockEntity;

public interface AddDeliverBatteryView {
    void showDeliverResult(BatteryStockEntity entity);
}
