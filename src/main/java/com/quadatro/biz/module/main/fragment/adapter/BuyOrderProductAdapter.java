/*
 * Binds one order's product lines inside a shop-order row. Each line shows the product image,
 * name, quantity and unit price, read from an ItemsBean in the base class's items list.
 */
package com.quadatro.biz.module.main.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.BuyOrderEntity;

/**
 * 商品列表
 */
public class BuyOrderProductAdapter extends BaseAdapter
{
    private Context context;

    public BuyOrderProductAdapter(Context context)
    {
        super();
        this.context = context;
    }


    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new BuyOrderProductViewHolder(LayoutInflater.from(context).inflate(R.layout.buy_order_product_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, final int position)
    {
        BuyOrderProductViewHolder viewHolder = (BuyOrderProductViewHolder) holder;
        // Each element of items is cast to ItemsBean, so the list set by the owning order adapter
        // must hold only that type.
        BuyOrderEntity.DataBean.OrdersBean.ItemsBean bean = (BuyOrderEntity.DataBean.OrdersBean.ItemsBean) items.get(position);
        // The default_pic drawable shows while the image loads and also when loading fails.
        // Loading into the same ImageView replaces any earlier request left by the recycled row.
        Glide.with(context)
                .load(bean.getMain_img())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop().crossFade()
                .into(viewHolder.picImage);
        viewHolder.nameText.setText(bean.getProduct_name());
        // For example, a quantity of 2 is shown as "x2", and a price of 15 as "¥ 15".
        viewHolder.quantityText.setText("x" + bean.getQuantity());
        viewHolder.priceText.setText("¥ " + bean.getPrice());
    }

    /**
     * ViewHolder
     */
    class BuyOrderProductViewHolder extends BaseViewHolder
    {
        private final ImageView picImage;
        private final TextView nameText;
        private final TextView quantityText;
        private final TextView priceText;

        public BuyOrderProductViewHolder(View itemView)
        {
            super(itemView);
            picImage = (ImageView) findView(R.id.buy_order_product_pic_item);
            nameText = (TextView) findView(R.id.buy_order_product_name_item);
            quantityText = (TextView) findView(R.id.buy_order_product_num_item);
            priceText = (TextView) findView(R.id.buy_order_product_price_item);
        }
    }
}
