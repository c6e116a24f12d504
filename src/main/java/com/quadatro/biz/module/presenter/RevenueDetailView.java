/*
 * Receives a revenue-detail page or a load failure signal.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.RevenueDetailEntity;

public interface RevenueDetailView {
    void showRevenueDetails(RevenueDetailEntity revenueDetailEntity);

    void showLoadError();
}
