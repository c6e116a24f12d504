/*
 * Shows a read-only list of ShoppingCarEntity.DataBean goods at settlement, one row per item. Each
 * row has a name, a formatted price, the quantity written as "x" plus the count, and the product
 * image loaded with Glide. Rows have no click or edit handling.
 */
package com.quadatro.biz.module.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.ShoppingCarEntity;
import com.quadatro.biz.util.CommUtil;

import java.util.List;

public class SettlementAdapter extends BaseAdapter {

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public SettlementAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SettlementViewHolder(LayoutInflater.from(context).inflate(R.layout.settlement_item, parent,
                false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final SettlementViewHolder settlementViewHolder = (SettlementViewHolder) holder;
        // The inherited items list is treated as DataBean entries, and each field below reads the
        // item at position again.
        List<ShoppingCarEntity.DataBean> settlementGoods = items;
        settlementViewHolder.nameText.setText(settlementGoods.get(position).getProduct_name());//名字
        // The price goes through CommUtil's formatMoneyString before the ¥ sign is added in front.
        settlementViewHolder.priceText.setText("¥ "+ CommUtil.getInstance().formatMoneyString(settlementGoods.get(position).getProduct_price()));//价格
        // For example, a product_num of 3 is displayed as "x3".
        settlementViewHolder.numText.setText("x" + settlementGoods.get(position).getProduct_num());//数量
        //显示good图片
        Glide.with(context)
                .load(settlementGoods.get(position).getProduct_img())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .centerCrop().crossFade()
                .into(settlementViewHolder.picView);

    }

    /**
     * Looks up the four row views once, when the row is inflated.
     */
    class SettlementViewHolder extends BaseViewHolder{

        private final TextView nameText;
        private final TextView priceText;
        private final TextView numText;
        private final ImageView picView;

        public SettlementViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) findView(R.id.settlement_item_name);
            priceText = (TextView) findView(R.id.settlement_item_price);
            numText = (TextView) findView(R.id.settlement_item_num);
            picView = (ImageView) findView(R.id.settlement_item_pic);

        }
    }

}
