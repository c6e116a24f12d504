/*
 * Binds store order entries to list rows, showing order number, status text, weight, total and
 * update time, with a cancel button shown only for the first two status codes. RecyclerView's
 * create and bind calls are routed through the BaseAdapter hooks createItemViewHolder and
 * bindItemViewHolder, which read the inherited item list. Cancel taps go to an optional
 * CancelStoreOrderListener with the order id, and row taps go to the inherited item click
 * listener.
 */
package com.quadatro.biz.module.main.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.StoreOrderEntity;

public class StoreOrderAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater for row views.
     */
    private Context context;
    /**
     * Read when the button is clicked, not when the row is bound, so a listener set after binding
     * still receives taps; while null, cancel taps do nothing.
     */
    private CancelStoreOrderListener cancelListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder through
        // createItemViewHolder, which returns a StoreOrderViewHolder.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setCancelListener(CancelStoreOrderListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    class StoreOrderViewHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(itemView) returns, so each view is looked up once per
         * holder rather than on every bind.
         */
        private final TextView orderIdView = (TextView) findView(R.id.store_order_id_item);
        //订单状态
        private final TextView statusView = (TextView) findView(R.id.store_order_status_item);
        //货物重量
        private final TextView weightView = (TextView) findView(R.id.store_order_weight_item);
        //总费用
        private final TextView totalBalanceView = (TextView) findView(R.id.store_order_totalBalance_item);
        //更新时间
        private final TextView timeView = (TextView) findView(R.id.store_order_time_item);
        private final Button cancelButton = (Button) findView(R.id.store_order_cancelBtu_item);

        public StoreOrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public StoreOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's params resolve against it.
        return new StoreOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.store_order_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        StoreOrderViewHolder viewHolder = (StoreOrderViewHolder) holder;
        // Entries come from the inherited list as plain objects; the cast expects every entry to
        // be an ItemsBean.
        StoreOrderEntity.DataBean.ItemsBean item = (StoreOrderEntity.DataBean.ItemsBean) items.get(position);
        viewHolder.orderIdView.setText(item.getOrder_sn());
        // Status 0 and 1 keep the cancel button visible; 2, 3 and 4 hide it, and any other code,
        // including negatives, falls to the last label and also hides it. Each branch sets
        // visibility explicitly because a recycled holder keeps the state of its previous row.
        if (item.getOrder_status() == 0) {
            viewHolder.statusView.setText("未接单");
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status() == 1) {
            viewHolder.statusView.setText("已接单");
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status() == 2) {
            viewHolder.statusView.setText("已发货");
            viewHolder.cancelButton.setVisibility(View.GONE);
        } else if (item.getOrder_status() == 3) {
            viewHolder.statusView.setText("已核单");
            viewHolder.cancelButton.setVisibility(View.GONE);
        } else if (item.getOrder_status() == 4) {
            viewHolder.statusView.setText("已完成");
            viewHolder.cancelButton.setVisibility(View.GONE);
        } else {
            viewHolder.statusView.setText("已取消");
            viewHolder.cancelButton.setVisibility(View.GONE);
        }
        // Units are appended as text, so a weight of 12 shows as "12" followed by the unit suffix,
        // and the money value gets a yen prefix.
        viewHolder.weightView.setText(item.getWeight() + "公斤");
        viewHolder.totalBalanceView.setText("¥ " + item.getMoney());
        viewHolder.timeView.setText(item.getUpdated_at());

        // The lambda captures this item, so the id passed is that of the entry the row was last
        // bound to.
        viewHolder.cancelButton.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel(item.getId());
            }
        });

        // Reports the row view and the position passed to this bind.
        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(viewHolder.itemView, position);
            }
        });
    }

    /**
     * Callback for cancel taps; it receives the order's id, not its list position.
     */
    public interface CancelStoreOrderListener {
        void onCancel(int id);
    }
}
