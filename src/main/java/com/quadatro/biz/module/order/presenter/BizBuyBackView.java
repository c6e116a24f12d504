/*
 * Receives the buy-back presenter's results: lease info, then max buy-back, then SDK-reported
 * payment success.
 */
package com.quadatro.biz.module.order.presenter;

import com.quadatro.biz.entity.LeaseOrderInfoEntity;
import com.quadatro.biz.entity.MaxBuyBackEntity;

public interface BizBuyBackView {
    void showLeaseOrderInfo(LeaseOrderInfoEntity entity);

    void showMaxBuyBack(MaxBuyBackEntity entity);

    void onPaySuccess();

}
