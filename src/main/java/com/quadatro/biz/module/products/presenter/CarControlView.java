package com.quadatro.biz.module.products.presenter;

import com.quadatro.biz.entity.GetAccessTokenEntity;

/**
 * 车辆监控V
 */

public interface CarControlView {

    /**
     * 显示倒计时
     *
     * @param countdown 倒计时时间
     */
    void showCountdown(int countdown);

    /**
     * 返回accessToken数据
     *
     * @param entity 获取车辆监控中的accessToken接口数据实体
     */
    void showAccessToken(GetAccessTokenEntity entity);

    /**
     * 定位结果回调
     */
    void onLocationUpdated();

    /**
     * 倒计时结束
     */
    void onCountdownEnd();
}
