/*
 * Fills one row per revenue record, turning numeric codes into fixed labels and adding text around
 * counts and amounts. convert passes each record to bindItem. bindItem writes the product serial
 * and time as given, the times count as 第N次 and the amount after ¥. It also writes labels for the
 * type, the split mode and the status. A code outside the handled values leaves that text
 * unchanged.
 */
package com.quadatro.biz.module.without.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.RevenueStatisticsEntity;

public class RevenueStatisticsAdapter extends
        BaseQuickAdapter<RevenueStatisticsEntity.DataBean.ItemsBean, BaseViewHolder> {
    public RevenueStatisticsAdapter() {
        // All rows use this single layout.
        super(R.layout.revenue_statistics_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RevenueStatisticsEntity.DataBean.ItemsBean itemsBean) {
        bindItem(baseViewHolder, itemsBean);
    }

    /**
     * Example: times 3 and amount "12.50" show as 第3次 and ¥12.50. getAmount must not return null,
     * because String.concat throws on null. A null or empty mode shows the fixed unassigned label.
     */
    protected void bindItem(BaseViewHolder baseViewHolder, RevenueStatisticsEntity.DataBean.ItemsBean itemsBean) {
        //商品编号
        baseViewHolder.setText(R.id.revenue_statistics_productSn_item, itemsBean.getProduct_sn());
        //时间
        baseViewHolder.setText(R.id.revenue_statistics_time_item, itemsBean.getCreated_at());
        //期数
        baseViewHolder.setText(R.id.revenue_statistics_unit_item, "第"
                .concat(String.valueOf(itemsBean.getTimes()))
                .concat("次"));
        //金额
        baseViewHolder.setText(R.id.revenue_statistics_balance_item, "¥".concat(itemsBean.getAmount()));
        //类型
        if (itemsBean.getType() == 0) {
            // Type codes 0 to 3 each map to one fixed label; any other code writes nothing.
            baseViewHolder.setText(R.id.revenue_statistics_type_item, "未知");
        } else if (itemsBean.getType() == 1) {
            baseViewHolder.setText(R.id.revenue_statistics_type_item, "商户分成");
        } else if (itemsBean.getType() == 2) {
            baseViewHolder.setText(R.id.revenue_statistics_type_item, "代理分成");
        } else if (itemsBean.getType() == 3) {
            baseViewHolder.setText(R.id.revenue_statistics_type_item, "红冲罚款");
        }
        //分成方式
        baseViewHolder.setText(R.id.revenue_statistics_mode_item, !TextUtils.isEmpty(itemsBean.getMode()) ? itemsBean.getMode() : "未分配分成");
        //状态
        if (itemsBean.getStatus() == 1) {
            // Status codes 1 to 7 each map to one fixed label; 0 and any other code write nothing.
            baseViewHolder.setText(R.id.revenue_statistics_status_item, "已生成");
        } else if (itemsBean.getStatus() == 2) {
            baseViewHolder.setText(R.id.revenue_statistics_status_item, "已确认");
        } else if (itemsBean.getStatus() == 3) {
            baseViewHolder.setText(R.id.revenue_statistics_status_item, "已审核");
        } else if (itemsBean.getStatus() == 4) {
            baseViewHolder.setText(R.id.revenue_statistics_status_item, "已拒绝");
        } else if (itemsBean.getStatus() == 5) {
            baseViewHolder.setText(R.id.revenue_statistics_status_item, "提现中");
        } else if (itemsBean.getStatus() == 6) {
            baseViewHolder.setText(R.id.revenue_statistics_status_item, "提现完成");
        } else if (itemsBean.getStatus() == 7) {
            baseViewHolder.setText(R.id.revenue_statistics_status_item, "已作废");
        }
    }
}
