package com.quadatro.biz.module.rent.presenter;

import com.quadatro.biz.entity.OverdueInfoEntity;

/**
 * Receives an order's overdue details and notice that a remark was saved.
 */
public interface OverdueInfoView {
    void showOverdueInfo(OverdueInfoEntity entity);
    void onMarkAdded();
}
