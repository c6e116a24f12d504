package com.quadatro.biz.module.products.presenter;

import com.quadatro.biz.entity.GetAccessTokenEntity;

/**
 * 历史轨迹V
 */

public interface HistoryTrailView {

    /**
     * 返回accessToken数据
     */
    void showAccessToken(GetAccessTokenEntity entity);
}
