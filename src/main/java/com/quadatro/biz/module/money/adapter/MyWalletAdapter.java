/*
 * Binds a grid of wallet tabs from GridTabEntity items. An entry with an empty title is treated as
 * a blank cell whose tab view is hidden, while the cell itself keeps its place and its click
 * listener. Taps are reported to the base adapter's itemClickListener with the bound position.
 */
package com.quadatro.biz.module.money.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.GridTabEntity;

public class MyWalletAdapter extends BaseAdapter {
    private Context context;

    public MyWalletAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MyWalletViewHolder(LayoutInflater.from(context).inflate(R.layout.my_wallet_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, final int position) {
        MyWalletViewHolder walletHolder = (MyWalletViewHolder) holder;
        GridTabEntity item = (GridTabEntity) items.get(position);
        // TextUtils.isEmpty covers both null and "". The icon and title are set only for visible
        // tabs, so a hidden cell may keep a recycled row's old values out of sight.
        if (TextUtils.isEmpty(item.getTitle())){
            walletHolder.tabView.setVisibility(View.GONE);
        } else {
            walletHolder.tabView.setVisibility(View.VISIBLE);
            walletHolder.titleView.setText(item.getTitle());
            walletHolder.resImageView.setImageResource(item.getRes());
        }


        // The listener is attached even when the tab is hidden, so an empty cell can still report
        // a click.
        walletHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null){
                itemClickListener.onItemClick(walletHolder.itemView, position);
            }
        });
    }

    static class MyWalletViewHolder extends BaseViewHolder{
        private final View tabView;
        private final ImageView resImageView;
        private final TextView titleView;

        MyWalletViewHolder(View itemView) {
            super(itemView);
            tabView = findView(R.id.my_wallet_tab);
            resImageView = (ImageView) findView(R.id.my_wallet_res);
            titleView = (TextView) findView(R.id.my_wallet_title);
        }
    }
}
