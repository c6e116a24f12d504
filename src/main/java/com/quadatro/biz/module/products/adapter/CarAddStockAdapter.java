/*
 * Binds each product entry of a stock-adding list to one item row, marking checked entries with a
 * highlighted background, taller padding, a primary-coloured name and a visible check mark. The
 * library base adapter inflates the row layout and calls convert for every bound position. convert
 * hands off to renderStockItem, so a subclass can override the drawing alone.
 */
package com.quadatro.biz.module.products.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.MyProductEntity;
import com.jude.utils.JUtils;

public class CarAddStockAdapter extends BaseQuickAdapter<MyProductEntity.DataBean, BaseViewHolder> {

    public CarAddStockAdapter() {
        super(R.layout.car_add_stock_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProductEntity.DataBean item) {
        renderStockItem(helper, item);
    }

    /**
     * Every property is set on both branches so that a reused row never keeps the look of the
     * entry it showed before. Padding values are given in dp and converted to pixels, so checked
     * rows get 20 dp above and below instead of 10 dp. Max and current stock are shown as plain
     * integers.
     */
    protected void renderStockItem(BaseViewHolder helper, MyProductEntity.DataBean stock) {
        View screenItem = helper.getView(R.id.car_add_stock_item);
        if (stock.isCheck()) {
            screenItem.setBackgroundResource(R.drawable.bg_button_orderinfo);
            screenItem.setPadding(JUtils.dip2px(10.0F), JUtils.dip2px(20.0F), JUtils.dip2px(10.0F), JUtils.dip2px(20.0F));
        } else {
            screenItem.setPadding(JUtils.dip2px(10.0F), JUtils.dip2px(10.0F), JUtils.dip2px(10.0F), JUtils.dip2px(10.0F));
            screenItem.setBackgroundResource(R.drawable.bg_button_order);
        }
        helper.setText(R.id.car_add_stock_name_item, stock.getName());
        helper.setText(R.id.car_add_stock_max_item, String.valueOf(stock.getMax_stock()));
        helper.setText(R.id.car_add_stock_stored_item, String.valueOf(stock.getStock()));
        helper.setTextColor(R.id.car_add_stock_name_item, stock.isCheck() ? ContextCompat.getColor(mContext, R.color.colorPrimary) : ContextCompat.getColor(mContext, R.color.inActiveColor));
        // The check mark is visible only for checked entries and removed from the layout for the
        // rest.
        helper.setGone(R.id.car_add_stock_check_item, stock.isCheck());
    }
}
