/*
 * Told by AddBatteryStockPresenter that a battery entry was saved.
 */
package com.quadatro.biz.module.presenter;

public interface AddBatteryStockView {
    void onBatteryStockAdded();
}
