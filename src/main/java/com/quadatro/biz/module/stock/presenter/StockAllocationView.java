/*
 * Callbacks through which StockAllocationPresenter hands lookup results and submission success to
 * its screen.
 */
package com.quadatro.biz.module.stock.presenter;

import com.quadatro.biz.entity.ThreeCodeEntity;

public interface StockAllocationView {
    /**
     * 显示查询结果
     */
    void showAllocationResult(ThreeCodeEntity threeCodeEntity);

    /**
     * 调拨提交成功
     */
    void onAllocationSuccess();
}
