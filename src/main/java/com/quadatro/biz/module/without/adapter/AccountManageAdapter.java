/*
 * Binds each bank card entry to one row of a single item layout. The quick adapter library calls
 * convert for every position, and convert hands the row to bindCard. bindCard chooses which
 * picture or name views to show from the card type, and sets the audit icon from the status. It
 * sets the check image and label colour from the default flag, then writes the masked card number
 * and registers the default and delete buttons as child clicks.
 */
package com.quadatro.biz.module.without.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.BankCardNewEntity;
import com.quadatro.biz.util.CommUtil;

public class AccountManageAdapter extends
        BaseQuickAdapter<BankCardNewEntity.DataBean, BaseViewHolder> {
    /**
     * Every row inflates the same item layout, so this adapter has one view type.
     */
    public AccountManageAdapter() {
        super(R.layout.account_manage_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BankCardNewEntity.DataBean dataBean) {
        bindCard(baseViewHolder, dataBean);
    }

    protected void bindCard(BaseViewHolder baseViewHolder, BankCardNewEntity.DataBean dataBean) {
        // In this library the boolean given to setGone means visible. Type 1 shows the picture
        // area and the logo and hides the company name. Type 2 does the opposite and fills the
        // name from getHolder. Any other type leaves all three views as they were.
        if (dataBean.getCard_type() == 1) {
            baseViewHolder.setGone(R.id.account_manage_pic_layout_item, true);
            baseViewHolder.setGone(R.id.account_manage_company_name_item, false);
            baseViewHolder.setGone(R.id.account_manage_company_pic_item, false);
            // Glide shows the default picture while the logo loads and when it fails, and keeps
            // the processed result in its disk cache.
            Glide.with(mContext)
                    .load(dataBean.getLogo())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(((ImageView) baseViewHolder.getView(R.id.account_manage_pic_item)));
        } else if (dataBean.getCard_type() == 2) {
            baseViewHolder.setGone(R.id.account_manage_pic_layout_item, false);
            baseViewHolder.setGone(R.id.account_manage_company_name_item, true);
            baseViewHolder.setText(R.id.account_manage_company_name_item, dataBean.getHolder());
            baseViewHolder.setGone(R.id.account_manage_company_pic_item, true);
        }

        // Status 1 and 2 select the waiting and passed audit icons; any other status leaves the
        // icon unchanged.
        if (dataBean.getStatus() == 1) {
            baseViewHolder.setImageResource(R.id.account_manage_audit_item, R.drawable.audit_wait);
        } else if (dataBean.getStatus() == 2) {
            baseViewHolder.setImageResource(R.id.account_manage_audit_item, R.drawable.audit_pass);
        }

        // The default flag switches the check image and the label colour together, for the values
        // 0 and 1 only.
        if (dataBean.getIs_default() == 0) {
            baseViewHolder.setImageResource(R.id.account_manage_checkPic_item, R.drawable.check_box_normal);
            baseViewHolder.setTextColor(R.id.account_manage_checkText_item, ContextCompat.getColor(mContext, R.color.inActiveColor));
        } else if (dataBean.getIs_default() == 1) {
            baseViewHolder.setImageResource(R.id.account_manage_checkPic_item, R.drawable.check_box_pressed);
            baseViewHolder.setTextColor(R.id.account_manage_checkText_item, ContextCompat.getColor(mContext, R.color
                    .colorPrimary));
        }
        baseViewHolder.setText(R.id.account_manage_num_item, CommUtil.getInstance().maskBankCard(dataBean.getCard_no()));
        // These are registered as child clicks, so taps on the default and delete buttons reach
        // the adapter's item child click listener with this row's position, not the row click
        // listener.
        baseViewHolder.addOnClickListener(R.id.account_manage_default_item);
        baseViewHolder.addOnClickListener(R.id.account_manage_delete_item);
    }
}
