/*
 * Binds shop orders to list rows: each row shows a status label chosen from order_status and
 * pay_type, plus the order number, item count, amount, update time and a nested list of the
 * order's products. Each view holder owns its own BuyOrderProductAdapter, which is attached on the
 * holder's first bind and refilled on later binds. The cancel and payment buttons pass the row's
 * bean to listeners set from outside; those fields are read only when a button is tapped, so they
 * can be set or replaced after rows are bound. The hideActions flag is read at bind time.
 */
package com.quadatro.biz.module.main.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.BuyOrderEntity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 商城订单适配器
 */
public class BuyOrderAdapter extends BaseAdapter
{
    /**
     * When true, bind never touches the visibility of the button row or its buttons, so they keep
     * whatever the layout or an earlier bind of the recycled holder left.
     */
    private boolean hideActions;

    public void setHideActions(boolean hide)
    {
        hideActions = hide;
    }

    /**
     * 取消订单监听
     */
    private CancelOrderListener cancelOrderListener;

    public void setCancelOrderListener(CancelOrderListener listener)
    {
        this.cancelOrderListener = listener;
    }

    /**
     * 支付监听
     */
    private PaymentOrderListener paymentOrderListener;

    public void setPaymentOrderListener(PaymentOrderListener listener)
    {
        this.paymentOrderListener = listener;
    }

    private Context context;
    /**
     * The context inflates rows here and is also handed to every nested product adapter and
     * divider built by the view holders.
     */
    public BuyOrderAdapter(Context context)
    {
        super();
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new BuyOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.buy_order_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, final int position)
    {
        BuyOrderViewHolder viewHolder = (BuyOrderViewHolder) holder;
        // The base class's items list is read as OrdersBean elements; the cast happens when get's
        // result is assigned to bean.
        final List<BuyOrderEntity.DataBean.OrdersBean> orderList = items;
        BuyOrderEntity.DataBean.OrdersBean bean = orderList.get(position);
        // Status codes other than 0 to 5 set neither the label nor the buttons, so a recycled
        // holder keeps the values from the row it showed before.
        if(bean.getOrder_status()==0){
            viewHolder.statusText.setText("未接单");
            if(!hideActions){
                viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                // Status 0 hides only the payment button; the cancel button's visibility is not
                // set here and stays as it was.
                viewHolder.paymentButton.setVisibility(View.GONE);
            }
        }else if(bean.getOrder_status()==1){
            // Under status 1, a pay_type other than 1 or 2 leaves statusText unchanged from the
            // previous bind.
            if(bean.getPay_type()==1){
                viewHolder.statusText.setText("已接单");
            }else if(bean.getPay_type()==2){
                viewHolder.statusText.setText("待发货");
            }
            if(!hideActions){
                viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                viewHolder.paymentButton.setVisibility(View.VISIBLE);
                viewHolder.cancelButton.setVisibility(View.VISIBLE);
            }
        }else if(bean.getOrder_status()==2){
                viewHolder.statusText.setText("已创建");
            if(!hideActions){
                // Statuses 2 to 5 hide the whole button row, so neither button can be tapped for
                // those orders.
                viewHolder.buttonLayout.setVisibility(View.GONE);
            }
        }else if(bean.getOrder_status()==3){
            //0  1  2已创建   3 已确认  4完成  5取消
                viewHolder.statusText.setText("已确认");
            if(!hideActions){
                viewHolder.buttonLayout.setVisibility(View.GONE);
            }
        }else if(bean.getOrder_status()==4){
                viewHolder.statusText.setText("已完成");
            if(!hideActions){
                viewHolder.buttonLayout.setVisibility(View.GONE);
            }
        }else if(bean.getOrder_status()==5){
                viewHolder.statusText.setText("已取消");
            if(!hideActions){
                viewHolder.buttonLayout.setVisibility(View.GONE);
            }
        }
        viewHolder.orderIdText.setText(bean.getOrder_sn());
        // For example, an item_total of 3 gives "共计3件商品".
        viewHolder.totalNumText.setText("共计"+bean.getItem_total()+"件商品");
        viewHolder.totalBalanceText.setText("¥ "+bean.getReal_amount());
        viewHolder.timeText.setText(bean.getUpdate_at());
        // A null result is taken to mean the nested adapter has not been filled yet, so it is
        // attached to the product list once. Later binds of the same holder swap in the new
        // order's items and refresh the list instead of re-attaching the adapter.
        if(viewHolder.productAdapter.getItems2()==null){
            viewHolder.productAdapter.setItems(orderList.get(position).getItems());
            viewHolder.productList.setAdapter(viewHolder.productAdapter);
        }else {
            viewHolder.productAdapter.setItems(orderList.get(position).getItems());
            viewHolder.productAdapter.notifyDataSetChanged();
        }
        // Both click handlers are replaced on every bind, so a recycled holder reports the bean of
        // the row it shows now rather than the one it first showed.
        viewHolder.cancelButton.setOnClickListener(view -> {  //取消订单
            if(cancelOrderListener != null) cancelOrderListener.onCancelClick(bean);
        });
        viewHolder.paymentButton.setOnClickListener(view -> {  //支付
            // The payment button itself is passed along with the bean so the listener can act on
            // the view that was tapped.
            if(paymentOrderListener != null) paymentOrderListener.onPaymentClick(bean, viewHolder.paymentButton);
        });
    }

    public interface CancelOrderListener
    {
        void onCancelClick(BuyOrderEntity.DataBean.OrdersBean bean);
    }

    public interface PaymentOrderListener
    {
        void onPaymentClick(BuyOrderEntity.DataBean.OrdersBean bean, View view);
    }

    /**
     * ViewHolder
     */
    class BuyOrderViewHolder extends BaseViewHolder
    {
        private final RecyclerView productList;
        private final TextView orderIdText;
        private final TextView statusText;
        private final TextView totalNumText;
        private final TextView totalBalanceText;
        private final TextView timeText;
        private final LinearLayout buttonLayout;
        private final Button cancelButton;
        private final Button paymentButton;
        // 商品列表的适配器
        private final BuyOrderProductAdapter productAdapter = new BuyOrderProductAdapter(context);

        public BuyOrderViewHolder(View itemView)
        {
            super(itemView);
            productList = (RecyclerView) findView(R.id.buy_order_Recy_item);
            orderIdText = (TextView) findView(R.id.buy_order_id_item);
            statusText = (TextView) findView(R.id.buy_order_status_item);
            totalNumText = (TextView) findView(R.id.buy_order_total_num_item);
            totalBalanceText = (TextView) findView(R.id.buy_order_total_balance_item);
            timeText = (TextView) findView(R.id.buy_order_time_item);
            buttonLayout = (LinearLayout) findView(R.id.buy_order_Btulayout_item);
            cancelButton = (Button) findView(R.id.buy_order_cancelBtu_item);
            paymentButton = (Button) findView(R.id.buy_order_paymentBtu_item);
            productList.setLayoutManager(new LinearLayoutManager(context));
            productList.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(context)
                            .color(Color.parseColor("#ffffff"))
                            .size(4)
                            .build()
            );
        }
    }
}
