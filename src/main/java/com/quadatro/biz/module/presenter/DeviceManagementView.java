/*
 * Callbacks through which DeviceManagementPresenter delivers the inventory record, the device list
 * and a remark's success to the screen.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.DeviceManagementEntity;
import com.quadatro.biz.entity.InventoryManagementEntity;

public interface DeviceManagementView {
    void showDevices(DeviceManagementEntity entity);

    void showInventory(InventoryManagementEntity entity);

    void onSubmitSuccess();
}
