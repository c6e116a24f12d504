/*
 * Shows sell order rows with amount, contact, address, time and an optional status label, and lets
 * a status-0 order be opened in GetOrderActivity. createItemViewHolder always inflates
 * sell_order_layout_item, bindItemViewHolder fills it from the inherited items list, and
 * setShowStatus decides whether the status label is set. Row clicks go to the inherited
 * itemClickListener, while the take-order button starts the activity itself, passing the order id
 * and amount.
 */
package com.quadatro.biz.module.main.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.SellOrderEntity;
import com.quadatro.biz.module.order.GetOrderActivity;

public class SellOrderAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Defaults to false and is read on each bind, so a change only affects rows bound afterwards.
     */
    private boolean showStatus;

    public SellOrderAdapter(Context context) {
        this.context = context;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        SellOrderViewHolder viewHolder = new SellOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.sell_order_layout_item, parent, false));
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(final BaseViewHolder holder, final int position) {
        SellOrderViewHolder viewHolder = (SellOrderViewHolder) holder;
        final SellOrderEntity.DataBean.ItemsBean itemsBean = (SellOrderEntity.DataBean.ItemsBean)items.get(position);
        viewHolder.orderIdText.setText(itemsBean.getOrder_sn());
        // The amount follows a currency sign and a space: money 30 shows as ¥ 30.
        viewHolder.balanceText.setText("¥ " + itemsBean.getMoney());
        viewHolder.nameText.setText(itemsBean.getName());
        viewHolder.mobileText.setText(itemsBean.getPhone());
        // When showStatus is false, statusText's visibility and text are left as they were. Only
        // this branch makes the view visible and sets its text.
        if (showStatus) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            // Statuses 0 to 4 have their own labels, and any other value gets the last one.
            if (itemsBean.getOrder_status() == 0) {
                viewHolder.statusText.setText("未接单");
            }else if (itemsBean.getOrder_status() == 1) {
                viewHolder.statusText.setText("已接单");
            } else if (itemsBean.getOrder_status() == 2) {
                viewHolder.statusText.setText("已创建");
            } else if (itemsBean.getOrder_status() == 3) {
                viewHolder.statusText.setText("已确认");
            } else if (itemsBean.getOrder_status() == 4) {
                viewHolder.statusText.setText("已完成");
            } else {
                viewHolder.statusText.setText("已取消");
            }
        }
        // The province is dropped when it equals the city, so it is not shown twice. Province P,
        // city P, area A and address 1 give PA1, while province Q with city P gives QPA1.
        // getProvince() must not return null here.
        if (itemsBean.getProvince().equals(itemsBean.getCity())) {
            viewHolder.addressText.setText(itemsBean.getCity() + itemsBean.getArea() + itemsBean.getAddress());
        } else {
            viewHolder.addressText.setText(itemsBean.getProvince() + itemsBean.getCity() + itemsBean.getArea() + itemsBean.getAddress());
        }
        viewHolder.timeText.setText(itemsBean.getCreated_at());

        // The take-order button shows only for status 0, and is hidden for every other status.
        if (itemsBean.getOrder_status() == 0) {
            viewHolder.getOrderButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.getOrderButton.setVisibility(View.GONE);
        }

        // Replaced on every bind. The intent carries the id and money of the item bound at that
        // time, under the keys order_id and money.
        viewHolder.getOrderButton.setOnClickListener(view -> {
            Intent intent = new Intent(context, GetOrderActivity.class);
            intent.putExtra("order_id", itemsBean.getId());
            intent.putExtra("money", itemsBean.getMoney());
            context.startActivity(intent);
        });

        // Reads itemClickListener at click time and reports the position captured when the row was
        // bound.
        viewHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(viewHolder.itemView, position);
            }
        });
    }

    /**
     * Each view is resolved once, when the holder is created, and the casts require matching
     * widget types in the layout.
     */
    class SellOrderViewHolder extends BaseViewHolder {
        private final TextView orderIdText = (TextView) findView(R.id.sell_order_id_item);
        private final TextView statusText = (TextView) findView(R.id.sell_order_status_item);
        private final TextView balanceText = (TextView) findView(R.id.sell_order_balance_item);
        private final TextView nameText = (TextView) findView(R.id.sell_order_name_item);
        private final TextView mobileText = (TextView) findView(R.id.sell_order_mobile_item);
        private final TextView addressText = (TextView) findView(R.id.sell_order_address_item);
        private final TextView timeText = (TextView) findView(R.id.sell_order_time_item);
        private final Button getOrderButton = (Button) findView(R.id.sell_order_getOrderBtu_item);

        public SellOrderViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
