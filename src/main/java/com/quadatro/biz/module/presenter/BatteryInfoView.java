/*
 * Callbacks for loaded battery details and for a completed bind request.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.BatteryInfoEntity;

public interface BatteryInfoView {
    void onBatteryInfoLoaded(BatteryInfoEntity batteryInfoEntity);

    void onBatteryActionDone();
}
