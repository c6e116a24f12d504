/*
 * Lists the user's bound bank cards, with the add-card control shown only on the last row. Each
 * row displays a masked card number, a card-type label, the default-card marker and a bank logo
 * loaded with Glide. Add, delete and set-default taps are passed to optional listeners that the
 * host registers through the setters; each tap is ignored if its listener is null. Delete is
 * refused while only one card is left, and set-default is skipped for a card that is already the
 * default.
 */
package com.quadatro.biz.module.money.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.BankCardEntity;
import com.quadatro.biz.util.CommUtil;

public class BankCardAdapter extends BaseAdapter {
    private Context context;
    private BankCardAdapter.OnAddBankCardListener addListener;
    private BankCardAdapter.OnDeleteBankCardListener deleteListener;
    private BankCardAdapter.OnDefaultBankCardListener defaultListener;

    public BankCardAdapter(Context context) {
        this.context = context;
    }

    public void setOnAddListener(BankCardAdapter.OnAddBankCardListener addListener) {
        this.addListener = addListener;
    }

    public void setOnDeleteListener(BankCardAdapter.OnDeleteBankCardListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnDefaultListener(BankCardAdapter.OnDefaultBankCardListener defaultListener) {
        this.defaultListener = defaultListener;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter's context rather than the parent's to inflate each row, and passes
        // false so RecyclerView attaches the row itself.
        return new BankCardAdapter.BankCardViewHolder(LayoutInflater.from(context).inflate(R.layout.bank_card_layout_item, parent, false));
    }

    //把字符串格式化成卡片形式
    private SpannableString formatCardNumber(String cardNumber) {
        SpannableString spannableString = new SpannableString(cardNumber);
        spannableString.setSpan(new AbsoluteSizeSpan(40), 0, cardNumber.length() - 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(48), cardNumber.length() - 4,
                cardNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        BankCardAdapter.BankCardViewHolder cardHolder = (BankCardAdapter.BankCardViewHolder) holder;
        final BankCardEntity.DataBean bean = (BankCardEntity.DataBean) items.get(position);
        // Only the final row shows the add control, so exactly one add button trails the list, and
        // it is hidden again when a recycled row is bound to another position.
        if (position == getItemCount() - 1){
            cardHolder.addView.setVisibility(View.VISIBLE);
        }else {
            cardHolder.addView.setVisibility(View.GONE);
        }

        // The number is masked by CommUtil first, and only then split into sizes, so the four
        // enlarged characters are the last four of the masked text.
        cardHolder.numView.setText(formatCardNumber(CommUtil.getInstance().maskBankCard(bean.getBank_no())));
        // The type label is chosen only by whether is_credit_card equals 1; any other value gets
        // the second label.
        if (bean.getIs_credit_card() == 1) {
            cardHolder.typeView.setText("储蓄卡");
        } else {
            cardHolder.typeView.setText("信用卡");
        }
        // Both branches set the image and the text color, so a recycled row never keeps the
        // previous card's default styling.
        if (bean.getIs_default() == 1) {
            cardHolder.checkPicView.setImageResource(R.drawable.check_box_pressed);
            cardHolder.checkTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            cardHolder.checkPicView.setImageResource(R.drawable.check_box_normal);
            cardHolder.checkTextView.setTextColor(ContextCompat.getColor(context, R.color.inActiveColor));
        }

        cardHolder.addView.setOnClickListener(view -> {
            if (addListener != null){
                // Passes the card's name, not its number, to the add listener.
                addListener.onAddCard(bean.getName());
            }
        });

        cardHolder.deleteView.setOnClickListener(view -> {
            // Checks the current item count at tap time, so with a single bound card a toast is
            // shown and the listener is never called.
            if (getItemCount() > 1){
                if (deleteListener != null) {
                    deleteListener.onDeleteCard(bean.getBank_no());
                }
            } else {
                Toast.makeText(context, "银行卡至少绑定一张", Toast.LENGTH_SHORT).show();
            }
        });

        cardHolder.defaultView.setOnClickListener(view -> {
            // Tapping the card that is already the default does nothing, so no redundant request
            // is sent.
            if (bean.getIs_default() == 1) {
                return;
            }
            if (defaultListener != null){
                defaultListener.onSetDefaultCard(bean.getBank_no());
            }
        });

        cardHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                // Uses the position captured when the row was bound.
                itemClickListener.onItemClick(cardHolder.itemView, position);
            }
        });

        // Loads the bank logo, showing default_pic while loading and on failure.
        // DiskCacheStrategy.RESULT stores the transformed image on disk, not the source.
        Glide.with(context)
                .load(bean.getBank_img())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(cardHolder.picView);
    }

    class BankCardViewHolder extends BaseViewHolder{
        private final View addView;
        private final ImageView picView;
        private final TextView numView;
        private final TextView typeView;
        private final View defaultView;
        private final ImageView checkPicView;
        private final TextView checkTextView;
        private final View deleteView;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            addView = findView(R.id.bank_card_add_item);
            picView = (ImageView) findView(R.id.bank_card_pic_item);
            numView = (TextView) findView(R.id.bank_card_num_item);
            typeView = (TextView) findView(R.id.bank_card_type_item);
            defaultView = findView(R.id.bank_card_default_item);
            checkPicView = (ImageView) findView(R.id.bank_card_checkPic_item);
            checkTextView = (TextView) findView(R.id.bank_card_checkText_item);
            deleteView = findView(R.id.bank_card_delete_item);
        }
    }

    public interface OnAddBankCardListener{
        void onAddCard(String name);
    }

    public interface OnDeleteBankCardListener{
        void onDeleteCard(String cardNo);
    }

    public interface OnDefaultBankCardListener{
        void onSetDefaultCard(String cardNo);
    }
}
