package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.LeaseOrderInfoEntity;

/**
 * Receives the full order detail entity loaded by LeaseOrderInfoPresenter.
 */
public interface LeaseOrderInfoView {
    void showOrderInfo(LeaseOrderInfoEntity leaseOrderInfoEntity);
}
