/*
 * Shows loaded parts and is told when delivered parts were submitted.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.PartEntity;

public interface AddDeliverPartView  {
    void showPart(PartEntity partEntity);
    void onPartDelivered();
}
