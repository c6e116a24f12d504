/*
 * Binds BankPaymentEntity items into a list whose rows use one of three layouts, chosen by each
 * entity's type. Type 22 is a normal bank card with a title, account and check mark, type 23 is an
 * add-card row, and any other type is a footer. getItemViewType passes the type to
 * createItemViewHolder, and bindItemViewHolder fills in only the normal card rows. Every row's
 * click is passed, with its holder and position, to the listener set through
 * setOnItemClickListener.
 */
package com.quadatro.biz.module.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.BankPaymentEntity;

public class SelectBankPaymentAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Receives row clicks; while it is null, clicks do nothing.
     */
    private OnBankListItemClickListener itemClickListener2;
    public interface OnBankListItemClickListener{
        void onBankItemClick(BaseViewHolder holder, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    /**
     * Replaces any earlier listener; passing null silences clicks.
     */
    public void setOnItemClickListener(OnBankListItemClickListener listener) {
        this.itemClickListener2 = listener;
    }

    public SelectBankPaymentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        //22: 普通银行卡, 23: 添加银行卡, 其他: 底部
        if (viewType == 22) {
            return new NomalBankViewHolder(LayoutInflater.from(context).inflate(R.layout.bank_nomal_item,
                    parent, false));
        } else if (viewType == 23) {
            return new AddBankViewHolder(LayoutInflater.from(context).inflate(R.layout.bank_add_item, parent,
                    false));
        } else {
            return new FooterBankViewHolder(LayoutInflater.from(context).inflate(R.layout.bank_footer_item,
                    parent, false));
        }
    }

    @Override
    public void bindItemViewHolder(final BaseViewHolder holder, int position) {
        // The entity is cast for every row type, so every element of items must be a
        // BankPaymentEntity, footer and add rows included.
        BankPaymentEntity entity = (BankPaymentEntity) items.get(position);
        if (holder instanceof NomalBankViewHolder) {
            final NomalBankViewHolder nomalBanckViewHolder = (NomalBankViewHolder) holder;
            nomalBanckViewHolder.titleText.setText(entity.getTitle());
            nomalBanckViewHolder.accountText.setText(entity.getAccount());
            // A checked entity shows the pressed check-box image, while an unchecked one hides the
            // icon, which also clears the mark on a recycled row.
            if (entity.isCheck()) {
                nomalBanckViewHolder.checkIcon.setVisibility(View.VISIBLE);
                nomalBanckViewHolder.checkIcon.setImageResource(R.drawable.check_box_pressed);
            } else {
                nomalBanckViewHolder.checkIcon.setVisibility(View.GONE);
            }
        }
        // The listener is attached to every holder, including add and footer rows, so the receiver
        // must tell rows apart by holder type or position.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener2 != null) {
                itemClickListener2.onBankItemClick(holder,position);
            }
        });
    }

    public class FooterBankViewHolder extends BaseViewHolder{

        private final View rechargeItem;

        public FooterBankViewHolder(View itemView) {
            super(itemView);
            rechargeItem = findView(R.id.bank_footer_recharge_item);
        }

    }

    public class AddBankViewHolder extends BaseViewHolder {
        public AddBankViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class NomalBankViewHolder extends BaseViewHolder {
        private final TextView titleText;
        private final TextView accountText;
        private final ImageView checkIcon;

        public NomalBankViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) findView(R.id.bank_nomal_title_item);
            accountText = (TextView) findView(R.id.bank_nomal_context_item);
            checkIcon = (ImageView) findView(R.id.bank_nomal_check_item);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entity's own type number, which createItemViewHolder maps to a layout; the
        // same cast as in binding applies here.
        BankPaymentEntity entity = (BankPaymentEntity) items.get(position);
        return entity.getType();
    }
}
