/*
 * Event holder carrying a list of battery stock items; the setter keeps the given list by
 * reference.
 */
package com.quadatro.biz.entity;

import java.util.List;

public class AddDeliverBatteryEvent {
    private List<BatteryStockEntity.DataBean.ListBean> list;

    public List<BatteryStockEntity.DataBean.ListBean> getList() {
        return list;
    }

    public void setList(List<BatteryStockEntity.DataBean.ListBean> list) {
        this.list = list;
    }
}
