/*
 * Binds commission-withdrawal list rows: each row shows its time, status text, a count with a
 * fixed suffix and a total prefixed with ¥. The adapter's mode, together with the row's status,
 * decides which of the button row, invoice button and revoke button show. The owner sets the mode
 * through setMode, and convert hands every bind to bindItem, which subclasses may override.
 */
package com.quadatro.biz.module.without.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.CommissionWithoutEntity;

public class WithoutAdapter extends BaseQuickAdapter<CommissionWithoutEntity.DataBean.ListBean, BaseViewHolder> {

    /**
     * Picks the visibility rules in bindItem. Only 1 and 2 change visibility; any other value,
     * including the default 0, leaves the buttons as the layout or an earlier bind left them.
     */
    private int mode;

    @Override
    protected void convert(BaseViewHolder helper, CommissionWithoutEntity.DataBean.ListBean item) {
        bindItem(helper, item);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public WithoutAdapter() {
        super(R.layout.commission_without_layout_item);
    }

    protected void bindItem(BaseViewHolder helper, CommissionWithoutEntity.DataBean.ListBean dataBean) {
        helper.setText(R.id.without_time_item, dataBean.getCreated_at())
                .setText(R.id.without_status_item, dataBean.getStatus_text())
                .setText(R.id.without_num_item, String.valueOf(dataBean.getCount()).concat("笔"))
                .setText(R.id.without_balance_item, "¥".concat(dataBean.getTotal()));
        // In this library setGone shows the view when passed true and sets it GONE when passed
        // false. In mode 1, status 5 shows all three controls. Status 1 shows the row and revoke
        // button but hides the invoice button. Any other status hides the row.
        if (mode == 1) {
            if (dataBean.getStatus() == 5) {
                helper.setGone(R.id.without_btu_layout_item, true);
                helper.setGone(R.id.without_fillInvoice_item, true);
                helper.setGone(R.id.without_revoke_item, true);
            } else if (dataBean.getStatus() == 1) {
                helper.setGone(R.id.without_btu_layout_item, true);
                helper.setGone(R.id.without_fillInvoice_item, false);
                helper.setGone(R.id.without_revoke_item, true);
            } else {
                helper.setGone(R.id.without_btu_layout_item, false);
            }
        } else if (mode == 2) {
            if (dataBean.getStatus() == 1) {
                helper.setGone(R.id.without_revoke_item, true);
                helper.setGone(R.id.without_btu_layout_item, true);
            } else {
                helper.setGone(R.id.without_revoke_item, false);
                helper.setGone(R.id.without_btu_layout_item, false);
            }
            helper.setGone(R.id.without_fillInvoice_item, false);
        }
        // Registering both buttons sends their taps to the adapter's item-child click listener,
        // where the host can tell revoke from invoice by view id.
        helper.addOnClickListener(R.id.without_revoke_item);
        helper.addOnClickListener(R.id.without_fillInvoice_item);
    }
}
