/*
 * Lists coupon codes in a RecyclerView, and the status string given to setStatus decides each
 * row's action label. For the not-used status, every row offers a tap that copies its code to the
 * clipboard. For any other status, the label reports whether that coupon was used. The clipboard
 * service is looked up once in the constructor and shared by all rows. setStatus only stores the
 * value, so rows already on screen change only when they are bound again.
 */
package com.quadatro.biz.module.products.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseAdapter;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.DiscountEntity;

public class DiscountListAdapter extends BaseAdapter {
    private Context context;
    private final ClipboardManager clipboardManager;
    private String status;

    public DiscountListAdapter(Context context) {
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new LeaseDiscountViewHolder(LayoutInflater.from(context).inflate(R.layout.discount_list_layout_item, parent, false));
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        final LeaseDiscountViewHolder holder1 = (LeaseDiscountViewHolder) holder;
        final DiscountEntity.DataBean.ItemsBean bean = ((DiscountEntity.DataBean.ItemsBean) items.get(position));
        holder1.couponSnText.setText(bean.getCoupon_sn());
        // Putting the constant first means a null status, as before setStatus is called, takes the
        // used/unused path instead of throwing.
        if ("not_used".equals(status)) {
            holder1.typeText.setText("复制");
            holder1.typeText.setBackgroundResource(R.drawable.bg_text_stoke_shape);
            // The listener captures this row's bean, so the copied text is the code bound at this
            // moment. The toast is shown before the clip is set.
            holder1.typeText.setOnClickListener(v -> {
                Toast.makeText(context, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                ClipData label = ClipData.newPlainText("Label", bean.getCoupon_sn());
                clipboardManager.setPrimaryClip(label);
            });
        } else if (bean.getIs_used() == 0) {
            holder1.typeText.setText("未使用");
            holder1.typeText.setTextColor(ContextCompat.getColor(context, R.color.inActiveColor));
        } else {
            holder1.typeText.setTextColor(ContextCompat.getColor(context, R.color.ActiveColor));
            holder1.typeText.setText("已使用");
        }
    }

    /**
     * Looks up both text views once when the holder is built, through the base holder's findView
     * on the inflated row, and reuses them on every bind.
     */
    static class LeaseDiscountViewHolder extends BaseViewHolder {

        private final TextView couponSnText = (TextView) findView(R.id.discount_couponSn_item);
        private final TextView typeText = (TextView) findView(R.id.discount_type_item);

        LeaseDiscountViewHolder(View itemView) {
            super(itemView);
        }

    }
}
