/*
 * Lists battery recycling orders with order number, weight, contact, address, creation time and a
 * status label, plus optional cancel and confirm actions. The host registers cancel and confirm
 * listeners, and it may call setHideActions to drop the action row for every item. The listeners
 * are read when a button is tapped; the hide flag is read when a row is bound. The confirm button
 * moves an order forward in two steps: for a new order it reports the id to the confirm listener,
 * and for an accepted one it opens the payment screen directly. Taps on the row itself go to the
 * base adapter's item click listener.
 */
package com.quadatro.biz.module.products.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.RecyclingBatteryEntity;
import com.quadatro.biz.module.products.PaymentGoodsActivity;

public class RecyclingBatteryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read at bind time, so rows must be bound again before a change shows or hides their action
     * row.
     */
    private boolean hideActions;
    private CancelOrderListener cancelListener;
    private ConfirmOrderListener confirmListener;

    public interface CancelOrderListener {
        void onCancelOrder(int orderId);
    }

    public interface ConfirmOrderListener {
        void onConfirmOrder(int orderId);
    }

    public RecyclingBatteryAdapter(Context context) {
        this.context = context;
    }

    public void setCancelListener(CancelOrderListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmOrderListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclingBatteryViewHolder(LayoutInflater.from(context).inflate(R.layout.recycling_battery_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final RecyclingBatteryViewHolder holder1 = (RecyclingBatteryViewHolder) holder;
        final RecyclingBatteryEntity.DataBean.ItemsBean bean = ((RecyclingBatteryEntity.DataBean.ItemsBean) items.get(position));
        holder1.idText.setText(bean.getOrder_sn());
        holder1.weightText.setText(bean.getWeight() + "公斤");
        holder1.nameText.setText(bean.getName());
        holder1.mobileText.setText(bean.getPhone());
        // Statuses 0 to 4 map to not accepted, accepted, created, confirmed and completed. Every
        // other value, including negatives, shows as cancelled.
        if (bean.getOrder_status() == 0) {
            holder1.statusText.setText("未接单");
        } else if (bean.getOrder_status() == 1) {
            holder1.statusText.setText("已接单");
        } else if (bean.getOrder_status() == 2) {
            holder1.statusText.setText("已创建");
        } else if (bean.getOrder_status() == 3) {
            holder1.statusText.setText("已确认");
        } else if (bean.getOrder_status() == 4) {
            holder1.statusText.setText("已完成");
        } else {
            holder1.statusText.setText("已取消");
        }
        // When province and city have the same name, the province is left out so it is not
        // repeated, e.g. province A and city A give A + area + address. A null province throws
        // here.
        if (bean.getProvince().equals(bean.getCity())) {
            holder1.addressText.setText(bean.getCity() + bean.getArea() + bean.getAddress());
        } else {
            holder1.addressText.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
        }
        holder1.timeText.setText(bean.getCreated_at());
        // With actions hidden, the buttons keep no new listeners, and the row still takes item
        // clicks below.
        if (hideActions) {
            holder1.actionLayout.setVisibility(View.GONE);
        } else {
            holder1.actionLayout.setVisibility(View.VISIBLE);
            // Only orders with status 0 or 1 show the confirm button. The cancel button stays
            // visible for every status while the action row is shown.
            holder1.confirmButton.setVisibility(bean.getOrder_status() == 0 || bean.getOrder_status() == 1 ? View.VISIBLE : View.GONE);
            // For statuses other than 0 and 1 the button text is not set, but the button is gone
            // for them.
            if (bean.getOrder_status() == 0) {
                holder1.confirmButton.setText("接单");
            } else if (bean.getOrder_status() == 1) {
                holder1.confirmButton.setText("支付货款");
            }
            holder1.cancelButton.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancelOrder(bean.getId());
                }
            });
            // Both branches run only when a confirm listener is set, even the payment branch that
            // does not call it. The status is read again at tap time from the bean captured at
            // bind.
            holder1.confirmButton.setOnClickListener(v -> {
                if (confirmListener != null) {
                    if (bean.getOrder_status() == 0) {
                        confirmListener.onConfirmOrder(bean.getId());
                    } else if (bean.getOrder_status() == 1) {
                        Intent intent = new Intent(context, PaymentGoodsActivity.class);
                        // The payment screen gets the order id and the agent user id, both as
                        // strings. The user id comes from the stored preferences and is "-1" when
                        // none is saved.
                        intent.putExtra("order_id", String.valueOf(bean.getId()));
                        intent.putExtra("agent_user_id", String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)));
                        context.startActivity(intent);
                    }
                }
            });
        }
        // Forwards taps with the bind-time position. Nothing happens while no item click listener
        // is set.
        holder1.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder1.itemView, position);
            }
        });
    }

    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    /**
     * Holds the row's ten views, found once when the holder is created and reused on every bind.
     */
    class RecyclingBatteryViewHolder extends BaseViewHolder {

        private final TextView idText = (TextView) findView(R.id.recycling_battery_id_item);
        private final TextView statusText = (TextView) findView(R.id.recycling_battery_status_item);
        private final TextView weightText = (TextView) findView(R.id.recycling_battery_weight_item);
        private final TextView nameText = (TextView) findView(R.id.recycling_battery_name_item);
        private final TextView mobileText = (TextView) findView(R.id.recycling_battery_mobile_item);
        private final TextView addressText = (TextView) findView(R.id.recycling_battery_address_item);
        private final TextView timeText = (TextView) findView(R.id.recycling_battery_time_item);
        private final LinearLayout actionLayout = (LinearLayout) findView(R.id.recycling_battery_btulatout_item);
        private final Button cancelButton = (Button) findView(R.id.recycling_battery_cancelBtu_item);
        private final Button confirmButton = (Button) findView(R.id.recycling_battery_confirmBtu_item);

        public RecyclingBatteryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
