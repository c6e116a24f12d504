/*
 * Fills one row per video-check entry with name, phone, a fixed submit caption and the submit
 * date, then uses vca_status to decide what else shows. convert only forwards to bindItem, which
 * is protected, so a subclass can replace the binding. Statuses 3 and 6 get a result label and
 * check date, and their action button is hidden. Any other status hides the result row and shows
 * the button, whose taps reach the host's item-child click listener.
 */
package com.quadatro.biz.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.VideoCheckEntity;

public class VideoCheckAdapter extends BaseQuickAdapter<VideoCheckEntity.DataBean.ItemsBean, BaseViewHolder> {

    public VideoCheckAdapter() {
        super(R.layout.video_check_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCheckEntity.DataBean.ItemsBean item) {
        bindItem(helper, item);
    }

    /**
     * 绑定item数据
     */
    protected void bindItem(BaseViewHolder holder, VideoCheckEntity.DataBean.ItemsBean infoBean) {
       holder.setText(R.id.video_check_name_item, infoBean.getName());
       holder.setText(R.id.video_check_mobile_item, infoBean.getPhone());
       holder.setText(R.id.video_check_submit_text_item, "提交视频审核");
       holder.setText(R.id.video_check_submit_time_item, infoBean.getVca_date());

       // For any status other than 3 and 6 the result texts are not set here, and the row that
       // holds them is hidden below.
       if(infoBean.getVca_status() == 3) {
           holder.setText(R.id.video_check_check_text_item, "通过");
           holder.setText(R.id.video_check_check_time_item, infoBean.getVca_check_date());
       } else if(infoBean.getVca_status() == 6) {
           holder.setText(R.id.video_check_check_text_item, "拒绝");
           holder.setText(R.id.video_check_check_time_item, infoBean.getVca_check_date());
       }
       // the result row shows only for finished checks, the button only for open ones
       holder.setGone(R.id.video_check_check_layout_item, (infoBean.getVca_status() == 3 || infoBean.getVca_status() == 6));
       holder.setGone(R.id.video_check_btu_item, (infoBean.getVca_status() == 3 || infoBean.getVca_status() == 6) ? false : true);
       // Registers the button as a child view, so its taps go to OnItemChildClickListener with the
       // row position instead of the row click listener.
       holder.addOnClickListener(R.id.video_check_btu_item);
   }


}
