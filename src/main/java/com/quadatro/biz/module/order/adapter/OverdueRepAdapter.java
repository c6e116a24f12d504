/*
 * Lists overdue repayment records. One adapter-wide status decides, for all rows together, whether
 * they show as awaiting payment with a pay button or as finished.
 */
package com.quadatro.biz.module.order.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.OverdueRepEntity;

public class OverdueRepAdapter extends BaseQuickAdapter {
    /**
     * Shared by every row. setStatus does not refresh rows, so rows already bound keep their state
     * until they are bound again.
     */
    private String status;

    public OverdueRepAdapter() {
        super(R.layout.overdue_rep_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (OverdueRepEntity.DataBean.ItemsBean) item);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    protected void convertItem(BaseViewHolder helper, OverdueRepEntity.DataBean.ItemsBean item) {

        boolean unPay = false;
        // Only the exact status "1" counts as unpaid; null, empty or any other value shows rows as
        // finished.
        if(!TextUtils.isEmpty(status) && (TextUtils.equals(status, "1"))) {
            unPay = true;
        }

        // setGone with true makes the button visible and with false removes it from layout, so the
        // button shows only for unpaid rows.
        helper.setGone(R.id.overdue_rep_btu_item, unPay);

        helper.setText(R.id.overdue_rep_time_item, item.getCreated_at());
        helper.setText(R.id.overdue_rep_status_item, unPay ? "待支付" : "已完成");
        helper.setText(R.id.overdue_rep_productSn_item, item.getProduct_sn());
        helper.setText(R.id.overdue_rep_name_item, item.getName());
        helper.setText(R.id.overdue_rep_mobile_item, item.getPhone());
        // The amount is appended to the yuan sign, so 12.50 becomes ¥12.50. The amount must not be
        // null, since String.concat throws on a null argument.
        helper.setText(R.id.overdue_rep_balance_item, "¥".concat(item.getNeed_amount()));

        // Button taps are delivered through the adapter's child click listener; while the button
        // is gone it cannot be tapped.
        helper.addOnClickListener(R.id.overdue_rep_btu_item);
    }
}
