/*
 * Binds each agent store to a row showing its shop name, owner name, phone, a status switch and a
 * 60dp shop image. Switch toggles are reported through SwitchChangeListener with the row position,
 * the new state and the store's biz_id. The caller decides what request to send.
 */
package com.quadatro.biz.module.rent.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.AgentBusinessEntity;
import com.jude.utils.JUtils;

public class SelectStoreAdapter extends BaseQuickAdapter<AgentBusinessEntity.DataBean, BaseViewHolder> {

    /**
     * Called with the position at toggle time, the new checked state and the store's biz_id.
     */
    public interface SwitchChangeListener {
        void onSwitchChanged(int position, boolean isChecked, int biz_id);
    }

    private SwitchChangeListener switchListener;

    public SelectStoreAdapter() {
        super(R.layout.select_store_layout_item);
    }

    public void setSwitchChangeListener(SwitchChangeListener switchChangeListener) {
        this.switchListener = switchChangeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentBusinessEntity.DataBean item) {
        convertStore(helper, item);
    }

    protected void convertStore(BaseViewHolder helper, AgentBusinessEntity.DataBean item) {
        helper.setText(R.id.select_store_name_item, item.getShop_name());
        helper.setText(R.id.select_store_bizName_item, item.getName());
        helper.setText(R.id.select_store_mobile_item, item.getPhone());
        // Clears the old listener first, so setChecked on a recycled row does not fire the
        // previous item's listener and send a request.
        helper.setOnCheckedChangeListener(R.id.select_store_status_item, null);
        // is_rest 0 shows as checked; any other value shows as unchecked.
        helper.setChecked(R.id.select_store_status_item, item.getIs_rest() == 0);
        helper.setOnCheckedChangeListener(R.id.select_store_status_item, (buttonView, isChecked) -> {
            if (switchListener != null) {
                // The position is read when the switch changes, not at bind time, so it stays
                // right after the list shifts.
                switchListener.onSwitchChanged(helper.getAdapterPosition(), isChecked, item.getBiz_id());
            }
        });

        // Loads the image scaled to 60dp square and centre-cropped, without disk caching.
        // default_pic is shown while loading and when the load fails.
        Glide.with(mContext)
                .load(item.getShop_img())
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .override(JUtils.dip2px(60.0F), JUtils.dip2px(60.0F))
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((ImageView) helper.getView(R.id.select_store_pic_item));
    }
}
