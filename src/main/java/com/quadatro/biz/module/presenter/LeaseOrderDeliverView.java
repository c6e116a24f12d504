/*
 * Callbacks for the delivery handover screen: lookup results, a product id from a failed frame
 * check, countdown ticks and finish, and a successful submission.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.GetAccessTokenEntity;
import com.quadatro.biz.entity.RentTimeEntity;
import com.quadatro.biz.entity.ThreeCodeEntity;
import com.quadatro.biz.entity.YmzcDeviceEntity;

public interface LeaseOrderDeliverView {
    void showProductId(int productId);

    void showAccessToken(GetAccessTokenEntity accessTokenEntity);

    void showRentTime(RentTimeEntity rentTimeEntity);

    void showThreeCode(ThreeCodeEntity threeCodeEntity);

    void showDevice(YmzcDeviceEntity ymzcDeviceEntity);

    void showCountdown(int time);

    void onDeliverSuccess();

    void onCountdownFinished();
}
