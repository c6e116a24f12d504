/*
 * Callback that receives one fetched page of battery stock data.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.BatteryStockEntity;

public interface BatteryStockView {
    void onBatteryStockLoaded(BatteryStockEntity batteryStockEntity);
}
