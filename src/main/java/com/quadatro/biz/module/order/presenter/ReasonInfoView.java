/*
 * Single callback through which ReasonInfoPresenter delivers the loaded reason record.
 */
package com.quadatro.biz.module.order.presenter;

import com.quadatro.biz.entity.ReasonInfoEntity;

public interface ReasonInfoView {
    void showReasonInfo(ReasonInfoEntity entity);
}
