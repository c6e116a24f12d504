/*
 * Lists products held in a SparseArray, in key order through valueAt, each with a name, price,
 * count and plus/minus buttons. Each click changes goods_num on the product object itself and
 * reports it to the ShoppingMallActivity context with the tag "product". That activity is where
 * other views learn of the change.
 */
package com.quadatro.biz.module.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.ShopingEntity;
import com.quadatro.biz.module.shop.ShoppingMallActivity;

public class ShopProductAdapter extends BaseAdapter {

    private Context context;

    private final String type = "product";
    /**
     * Set from outside through setProducts; row count and binding read this array, not the
     * inherited items list.
     */
    private SparseArray<ShopingEntity.DataBean.ProductBean.ItemBean> products;

    public ShopProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }


    public void setProducts(SparseArray<ShopingEntity.DataBean.ProductBean.ItemBean> products) {
        // Stores the array reference as given; the list shows the new contents only after a notify
        // call.
        this.products = products;
    }

    @Override
    public int getItemCount() {
        // A null or empty array gives no rows, so bindItemViewHolder is not reached with a null
        // array.
        if (products == null || products.size() == 0) {
            return 0;
        }
        return products.size();
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ShopProductViewHolder(LayoutInflater.from(context).inflate(R.layout.product_item, parent,
                false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final ShopProductViewHolder productViewHolder = (ShopProductViewHolder) holder;
        // valueAt walks entries in ascending key order, so with keys 7 and 3, row 0 shows the
        // product stored under key 3.
        final ShopingEntity.DataBean.ProductBean.ItemBean product = products.valueAt(position);
        productViewHolder.nameText.setText(product.getProduct_name());
        productViewHolder.priceText.setText("¥ " + product.getProduct_price());
        productViewHolder.numText.setText(String.valueOf(product.getGoods_num()));
        //数量操作
        productViewHolder.addView.setOnClickListener(v -> {
            // Add has no upper limit; each click raises the count by one and reports it.
            product.setGoods_num(product.getGoods_num() + 1);
            //这里的item其实和products.valueAt(index)是同一个对象
            ((ShoppingMallActivity)context).onGoodsCountChanged(product, type);
        });
        productViewHolder.removeView.setOnClickListener(v -> {
            // Remove does nothing at 0 or below, so this button cannot push a count negative.
            if (product.getGoods_num() <= 0) {
                return;
            }
            product.setGoods_num(product.getGoods_num() - 1);
            ((ShoppingMallActivity)context).onGoodsCountChanged(product, type);
        });
    }

    class ShopProductViewHolder extends BaseViewHolder{
        private final TextView nameText;
        private final TextView priceText;
        private final ImageView addView;
        private final ImageView removeView;
        private final TextView numText;

        public ShopProductViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) findView(R.id.product_name);
            priceText = (TextView) findView(R.id.product_price);
            addView = (ImageView) findView(R.id.product_add);
            removeView = (ImageView) findView(R.id.product_remove);
            numText = (TextView) findView(R.id.product_num);
        }
    }


}
