/*
 * Shows the products of one recycling order, one row per product, with its name, recycling price
 * per kilogram and weight in kilograms. The base adapter's items list must hold product beans of
 * that order type, because each bound position is cast to it. Rows have no click handling.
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
import com.quadatro.biz.entity.StoreOrderEntity;

public class RecyclDetailAdapter extends BaseAdapter {
    private Context context;

    public RecyclDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.recycl_detail_item, parent, false));
    }


    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final RecyclDetailViewHolder holder1 = (RecyclDetailViewHolder) holder;
        final StoreOrderEntity.DataBean.ItemsBean.ProductsBean bean = ((StoreOrderEntity.DataBean.ItemsBean.ProductsBean) items.get(position));
        holder1.nameText.setText(bean.getProduct_name());
        // Both values are joined to their unit as the entity returns them, e.g. a price of 2.5
        // shows as "2.5元/kg" and a weight of 40 as "40kg".
        holder1.priceText.setText(bean.getRecycle_price() + "元/kg");
        holder1.weightText.setText(bean.getWeight() + "kg");
    }

    /**
     * The three text views are found once when the holder is created and reused on every bind.
     */
    class RecyclDetailViewHolder extends BaseViewHolder {

        private final TextView nameText = (TextView) findView(R.id.recycl_detail_name_item);
        private final TextView priceText = (TextView) findView(R.id.recycl_detail_price_item);
        private final TextView weightText = (TextView) findView(R.id.recycl_detail_weight_item);

        public RecyclDetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
