/*
 * Shows a lease order's monthly fee records in a RecyclerView. Each row gives the fee date, the
 * rent amount and a payment status label chosen from the record's pay flag. The Context passed to
 * the constructor inflates the rows. Records come from the base adapter's items list, which must
 * hold fee log beans.
 */
package com.quadatro.biz.module.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.LeaseOrderInfoEntity;

public class OrderInfoRecordAdapter extends BaseAdapter {
    /**
     * Used only to get the inflater, so rows are inflated against this context rather than the
     * parent's.
     */
    private Context context;
    public OrderInfoRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        return new OrderInfoRecordViewHolder(LayoutInflater.from(context).inflate(R.layout.order_info_record_item, viewGroup, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder baseViewHolder, final int position) {
        OrderInfoRecordViewHolder holder = (OrderInfoRecordViewHolder)baseViewHolder;

        LeaseOrderInfoEntity.DataBean.FeeLogBean data = (LeaseOrderInfoEntity.DataBean.FeeLogBean)items.get(position);

        holder.feeDateText.setText(data.getFee_date());
        // The rent goes between a fixed prefix ending in the yuan sign and a fixed suffix. For
        // example, a rent of 300 shows the prefix, then ¥300, then the suffix.
        holder.monthlyText.setText("支付月租" + "¥" + data.getRent() + "元");

        // Pay flags 0, 1 and 2 each pick their own fixed label; any other value leaves the status
        // view's text as it was.
        if(data.getIs_pay() == 0) {
            holder.statusText.setText("待缴纳");
        } else if (data.getIs_pay() == 1) {
            holder.statusText.setText("已缴纳");
        } else if (data.getIs_pay() == 2) {
            holder.statusText.setText("支付失败");
        }
    }

    /**
     * Caches the row's three text views so binding does not search the layout again.
     */
    static class OrderInfoRecordViewHolder extends BaseViewHolder {
        private final TextView feeDateText;
        private final TextView monthlyText;
        private final TextView statusText;

        public OrderInfoRecordViewHolder(View itemView) {
            super(itemView);
            feeDateText = (TextView) findView(R.id.order_info_record_time_item);
            monthlyText = (TextView) findView(R.id.order_info_record_monthly_item);
            statusText = (TextView) findView(R.id.order_info_record_status_item);
        }
    }

}
