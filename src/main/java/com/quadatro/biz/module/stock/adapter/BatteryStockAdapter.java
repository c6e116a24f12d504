/*
 * Shows each battery stock row as its code alone; row taps are left to an item-click listener set
 * from outside, as DueFragment and LeasingFragment do to open the battery's details.
 */
package com.quadatro.biz.module.stock.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.BatteryStockEntity;

public class BatteryStockAdapter  extends BaseQuickAdapter<BatteryStockEntity.DataBean.ListBean,BaseViewHolder>{

    public BatteryStockAdapter() {
        super(R.layout.battery_stock_layout_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, BatteryStockEntity.DataBean.ListBean item) {
        bindItem(helper,item);
    }
    protected void bindItem(BaseViewHolder helper, final BatteryStockEntity.DataBean.ListBean item) {
        helper.setText(R.id.battery_stock_code_item, item.getCode());
    }
}
