/*
 * Fills the rows of an evaluation list through BaseQuickAdapter, where convert hands each item to
 * bindEvaluateItem. That method sets the service rating, two review texts, the masked user name,
 * the date with the product name, and a thumbs-up or thumbs-down. It also sets up two nine-grid
 * image areas. Taps on either grid go to previewImages, which opens ImageNormalPreviewActivity at
 * the tapped image.
 */
package com.quadatro.biz.module.user.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.EvaluateEntity;
import com.quadatro.biz.module.user.ImageNormalPreviewActivity;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.widget.NineGridView;

import java.util.ArrayList;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateEntity.DataBean.ItemsBean, BaseViewHolder> {

    public EvaluateAdapter() {
        // The layout id tells BaseQuickAdapter which row view to inflate for each item.
        super(R.layout.evaluate_layout_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateEntity.DataBean.ItemsBean item) {
        bindEvaluateItem(helper, item);
    }

    /**
     * Protected so a subclass can reuse the same row filling from its own convert.
     */
    protected void bindEvaluateItem(BaseViewHolder helper, EvaluateEntity.DataBean.ItemsBean item) {
        int carStar = item.getCar_star();
        int serviceStar = item.getService_star();
        String serviceText = item.getService_text();
        String createdAt = item.getCreated_at();
        String carText = item.getCar_text();
        String userName = item.getUser_name();
        String productName = item.getProduct_name();
        // The car_img list feeds the first grid, and its taps preview this same list.
        ArrayList<String> carVideo = item.getCar_img();
        final ArrayList<String> serviceImages = item.getService_img();
        NineGridView carPicArea = (NineGridView) helper.getView(R.id.evaluate_car_item);
        NineGridView carServiceArea = (NineGridView) helper.getView(R.id.evaluate_service_item);
        // 设置评分
        SimpleRatingBar rb = helper.getView(R.id.evaluate_service_ratingBar);
        // The integer service_star is used directly as the rating value.
        rb.setRating(serviceStar);
        // 设置评论内容
        helper.setText(R.id.evaluate_service_content, TextUtils.isEmpty(serviceText) ? "用户未填写内容" : serviceText);
        // 设置评论内容
        helper.setText(R.id.evaluate_car_content_item, TextUtils.isEmpty(carText) ? "用户未填写内容" : carText);
        // 设置用户名、日期和产品名
        helper.setText(R.id.evaluate_name_item, CommUtil.getInstance().maskAllButFirstChar(userName));
        // The date and product name are joined with two spaces: "A" and "B" give "A  B".
        helper.setText(R.id.evaluate_dateAndProductName_item, createdAt.concat("  ").concat(productName));
        // 设置点赞还是踩
        if (carStar == 1) {
            helper.setText(R.id.evaluate_hand_result_item, "赞");
            helper.setImageResource(R.id.evaluate_hand_image_item, R.drawable.blue_zan);
        } else {
            // Only car_star equal to 1 shows "赞" with the blue icon; any other value, 0 included,
            // shows "踩" with the gray icon.
            helper.setText(R.id.evaluate_hand_result_item, "踩");
            helper.setImageResource(R.id.evaluate_hand_image_item, R.drawable.gray_zan2);
        }
        // 设置车辆图片
        NineGridViewAdapter carPicVideoAdapter = new NineGridViewAdapter(mContext, carVideo) {
        };
        // Each bind creates a new empty anonymous subclass of the abstract NineGridViewAdapter
        // over that row's list.
        carPicArea.setAdapter(carPicVideoAdapter);
        // The grid's own urlList argument is ignored; the captured row list and the tapped index
        // are previewed.
        carPicArea.setImageItemClickListener((context, view, position, urlList) -> previewImages(carVideo, position));
        // 设置服务图片
        NineGridViewAdapter serviceAdapter = new NineGridViewAdapter(mContext, serviceImages) {
        };
        carServiceArea.setAdapter(serviceAdapter);
        carServiceArea.setImageItemClickListener((context, view, position, urlList) -> previewImages(serviceImages, position));
    }

    /**
     * Sends the list under "extras" and the start index under "position". mContext must be a
     * BaseActivity, or the cast for the transition animation throws ClassCastException.
     */
    private void previewImages(ArrayList<String> images, int position) {
        final Intent intent = new Intent(mContext, ImageNormalPreviewActivity.class);
        intent.putExtra("extras", images);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
        ((BaseActivity) mContext).overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }
}
