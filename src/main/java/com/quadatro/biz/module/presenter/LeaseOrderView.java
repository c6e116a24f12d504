package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.LeaseOrderEntity;

/**
 * Receives order lists, a message keyed by the type used in an action, and request failures.
 */
public interface LeaseOrderView {

    void showOrder(LeaseOrderEntity entity);

    void showOrderMessage(String biz_status);

    void onRequestError();
}
