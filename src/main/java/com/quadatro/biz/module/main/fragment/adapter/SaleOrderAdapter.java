/*
 * Shows order rows from OrderEntity items. Each row displays the order number, the joined address,
 * contact details, weight, time, a type label and a status label. createItemViewHolder always
 * builds the same HomeViewHolder, bindItemViewHolder fills it from the inherited items list, and a
 * row click goes to the inherited itemClickListener.
 */
package com.quadatro.biz.module.main.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.OrderEntity;

import java.util.List;

public class SaleOrderAdapter extends BaseAdapter {
    private Context context;

    public SaleOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        HomeViewHolder holder = new HomeViewHolder(LayoutInflater.from(context).inflate(R.layout.sale_order_layout_item, parent, false));
        return holder;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, final int position) {
        HomeViewHolder contentHolder = (HomeViewHolder) holder;
        // Casts the whole inherited list, so it must hold only OrderEntity.DataBean.ItemsBean
        // elements. Each get(position) below reads the same element again.
        final List<OrderEntity.DataBean.ItemsBean> itemsBeans = (List<OrderEntity.DataBean.ItemsBean>) items;
        contentHolder.orderIdText.setText(itemsBeans.get(position).getOrder_sn());
        // The parts are joined with no separator: province P, city C, area A and address 12 give
        // PCA12. A null part appears as the text null.
        contentHolder.addressText.setText(itemsBeans.get(position).getProvince() + itemsBeans.get(position).getCity() + itemsBeans.get(position).getArea() + itemsBeans.get(position).getAddress());
        contentHolder.nameText.setText(itemsBeans.get(position).getName());
        contentHolder.mobileText.setText(itemsBeans.get(position).getPhone());
        // The weight value is followed directly by the unit suffix, with no space between them.
        contentHolder.weightText.setText(itemsBeans.get(position).getWeight() + "千克");
        contentHolder.timeText.setText(itemsBeans.get(position).getCreated_at());
        // Type 0 gets one label, and every other value, including negatives, gets the other.
        if (itemsBeans.get(position).getType() == 0) {
            contentHolder.typeText.setText("回收电池");
        } else {
            contentHolder.typeText.setText("以旧换新");
        }
        // Statuses 0 through 4 each have their own label. Any other value, such as 5 or -1, falls
        // through to the last label.
        if (itemsBeans.get(position).getOrder_status() == 0) {
            contentHolder.statusText.setText("未接单");
        } else if (1 == itemsBeans.get(position).getOrder_status()) {
            contentHolder.statusText.setText("已接单");
        } else if (2 == itemsBeans.get(position).getOrder_status()) {
            contentHolder.statusText.setText("已创建订单");
        } else if (3 == itemsBeans.get(position).getOrder_status()) {
            contentHolder.statusText.setText("已确认");
        } else if (4 == itemsBeans.get(position).getOrder_status()) {
            contentHolder.statusText.setText("已完成");
        } else {
            contentHolder.statusText.setText("已取消");
        }

        // The listener is checked at bind time, so rows bound while it is null get no click
        // handler until they are bound again. The position is read at click time through
        // getLayoutPosition, so it follows any moves made since binding.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                int pos = holder.getLayoutPosition();
                itemClickListener.onItemClick(holder.itemView, pos);
            });
        }

    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter. Its views are
     * looked up once, when the holder is created.
     */
    class HomeViewHolder extends BaseViewHolder {
        private final TextView orderIdText = (TextView) findView(R.id.order_id_item);
        private final TextView addressText = (TextView) findView(R.id.order_address_item);
        private final TextView nameText = (TextView) findView(R.id.order_name_item);
        private final TextView mobileText = (TextView) findView(R.id.order_mobile_item);
        private final TextView weightText = (TextView) findView(R.id.order_weight_item);
        private final TextView typeText = (TextView) findView(R.id.order_type_item);
        private final TextView timeText = (TextView) findView(R.id.order_time_item);
        private final TextView statusText = (TextView) findView(R.id.order_status_item);

        public HomeViewHolder(View view) {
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
