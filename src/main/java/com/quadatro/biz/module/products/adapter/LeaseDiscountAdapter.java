/*
 * Shows the lease discounts open to the user, one row per entry, with title, total value,
 * remaining count, product restriction, a description and validity dates. Rows are created from
 * one layout and filled in bindItemViewHolder. Taps on a row are forwarded, with the row's
 * position, to the item click listener kept by the base adapter.
 */
package com.quadatro.biz.module.products.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.LeaseDiscountEntity;

public class LeaseDiscountAdapter extends BaseAdapter {
    private Context context;

    public LeaseDiscountAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new LeaseDiscountViewHolder(LayoutInflater.from(context).inflate(R.layout.lease_discount_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final LeaseDiscountViewHolder holder1 = (LeaseDiscountViewHolder) holder;
        final LeaseDiscountEntity.DataBean bean = ((LeaseDiscountEntity.DataBean) items.get(position));
        holder1.nameText.setText(bean.getTitle());
        // The total is the amount parsed as a double times the unit count, so amount "50" with
        // unit 3 shows "¥150.0" in Java's default double form. An amount that is not a number
        // makes parseDouble throw.
        holder1.balanceText.setText("¥" + Double.parseDouble(bean.getAmount()) * bean.getUnit());
        holder1.numText.setText(String.valueOf(bean.getRemain()));
        holder1.usageText.setText("仅限" + bean.getProduct_name() + "使用");
        // Type 1 is described as a deposit reduction of the amount. Every other type is described
        // as a rent reduction of the amount over unit months, e.g. amount 50 and unit 3 read as 50
        // yuan off for 3 months.
        if (bean.getType() == 1) holder1.contentText.setText("押金减免" + bean.getAmount() + "元");
        else
            holder1.contentText.setText("租金减免" + bean.getAmount() + "元," + "减免" + bean.getUnit() + "月");
        holder1.timeText.setText("有效期：" + bean.getStart_time() + "-" + bean.getEnd_time());
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps. The position passed is the one this row was bound with.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    /**
     * Finds the six text views once per holder, right after the base constructor has run, and
     * reuses them on every bind.
     */
    class LeaseDiscountViewHolder extends BaseViewHolder {

        private final TextView nameText = (TextView) findView(R.id.lease_discount_name_item);
        private final TextView balanceText = (TextView) findView(R.id.lease_discount_balance_item);
        private final TextView numText = (TextView) findView(R.id.lease_discount_num_item);
        private final TextView usageText = (TextView) findView(R.id.lease_discount_type_item);
        private final TextView contentText = (TextView) findView(R.id.lease_discount_content_item);
        private final TextView timeText = (TextView) findView(R.id.lease_discount_time_item);

        public LeaseDiscountViewHolder(View itemView) {
            super(itemView);
        }
    }
}
