/*
 * Lists products to choose from when creating an order, showing each product's name and a
 * per-kilogram price. The priceType string picks between the normal price and the recycle price.
 * Row taps go to the base class's itemClickListener with the row's position.
 */
package com.quadatro.biz.module.main.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.ProductEntity;

import java.util.List;

/**
 * 创建订单
 */
public class CreateOrderAdapter extends BaseAdapter
{
    private Context context;

    public CreateOrderAdapter(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * This must be set before any row binds, because bind calls equals on it and a null value
     * would throw NullPointerException.
     */
    private String priceType;
    public void setPriceType(String type)
    {
        priceType = type;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new CreateOrderHolder(LayoutInflater.from(context).inflate(R.layout.create_ordre_layout_item,parent,false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, final int position)
    {
        final List<ProductEntity.DataBean> list = items;
        CreateOrderHolder viewHolder = (CreateOrderHolder) holder;
        viewHolder.nameText.setText(list.get(position).getName());
        // Only the exact string "0" selects getPrice; any other value selects the recycle price.
        // For example, a priceType of "1" with a recycle_price of 2.5 shows "2.5元/公斤".
        if(priceType.equals("0")){
            viewHolder.priceText.setText(list.get(position).getPrice()+"元/公斤");
        }else{
            viewHolder.priceText.setText(list.get(position).getRecycle_price()+"元/公斤");
        }
        // The position is captured at bind time and passed with the row view. The listener field
        // is checked when the row is clicked, so it can be set after binding.
        viewHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(viewHolder.itemView,position);
            }
        });
    }

    class CreateOrderHolder extends BaseViewHolder
    {
        private final TextView nameText;
        private final TextView priceText;

        public CreateOrderHolder(View itemView)
        {
            super(itemView);
            nameText = (TextView) findView(R.id.create_order_name_item);
            priceText = (TextView) findView(R.id.create_order_price_item);
        }
    }
}
