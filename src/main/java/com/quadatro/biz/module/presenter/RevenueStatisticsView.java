/*
 * Receives revenue statistics from RevenueStatisticsPresenter, or a load failure.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.RevenueStatisticsEntity;

public interface RevenueStatisticsView {
    void showRevenueStatistics(RevenueStatisticsEntity revenueStatisticsEntity);

    void showLoadError();
}
