package com.quadatro.biz.module.presenter;

/**
 * Single callback signalling that the car assignment request succeeded.
 */
public interface LogisticDeliverView {
    void onDeliverSubmitted();
}
