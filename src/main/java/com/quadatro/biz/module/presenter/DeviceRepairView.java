/*
 * Callbacks through which DeviceRepairPresenter shows repair data and signals that a report was
 * submitted.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.DeviceRepairEntity;

public interface DeviceRepairView {
    void showRepair(DeviceRepairEntity entity);

    void onRepairSubmitted();
}
