/*
 * Callbacks a screen implements so a presenter can show the rentable total, the inventory list, or
 * an empty page.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.InventoryManagementEntity;

public interface InventoryManagementView {
    /**
     * 显示可租总量
     */
    void showTotalCount(int totalInStock);

    /**
     * 显示清单
     */
    void showInventory(InventoryManagementEntity inventoryManagementEntity);

    /**
     * 显示空页面
     */
    void showEmpty();

}
