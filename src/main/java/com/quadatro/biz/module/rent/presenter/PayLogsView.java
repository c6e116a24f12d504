package com.quadatro.biz.module.rent.presenter;

import com.quadatro.biz.entity.PayLogsEntity;

/**
 * Receives the payment logs that were loaded for an order.
 */
public interface PayLogsView {
    void showPayLogs(PayLogsEntity entity);
}
