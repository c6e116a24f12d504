/*
 * Shows to-do entries with BaseQuickAdapter. Each row is coloured by how recent updated_at is:
 * primary colour for today, yellow for the day before, and red for anything else, including future
 * times. The type code picks the heading, the button label and whether the user line shows the
 * product name or the description. A child click target is registered so taps reach the quick
 * adapter's child-click callback.
 */
package com.quadatro.biz.module.main.fragment.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.TodoEntity;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class HeadAdapter extends BaseQuickAdapter<TodoEntity.DataBean.ItemsBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, TodoEntity.DataBean.ItemsBean item) {
        fillItem(helper, item);
    }

    public HeadAdapter() {
        super(R.layout.head_layout_item);
    }

    protected void fillItem(BaseViewHolder holder, TodoEntity.DataBean.ItemsBean item) {
        DateTime toDay = DateTime.now();
        // updated_at must match "yyyy-MM-dd HH:mm:ss", otherwise parse throws
        // IllegalArgumentException. The text is read in the device's default time zone.
        DateTime todos = DateTime.parse(item.getUpdated_at(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        // The tomorrow variable holds the day before today, so the second branch below tests for
        // yesterday.
        DateTime tomorrow = toDay.minusDays(1);

        // Both bounds are exclusive. An update at exactly midnight today fails isAfter here, and
        // it is not before the end of yesterday either, so it falls through to red.
        if ( todos.isAfter( toDay.withTimeAtStartOfDay() ) && todos.isBefore( toDay.millisOfDay().withMaximumValue())) {
            holder.setBackgroundColor(R.id.head_type_view_item, ContextCompat.getColor(mContext, R.color.colorPrimary));
            holder.setTextColor(R.id.head_type_btu_item, ContextCompat.getColor(mContext, R.color.colorPrimary));
        }else if (todos.isAfter( tomorrow.withTimeAtStartOfDay() ) && todos.isBefore( tomorrow.millisOfDay().withMaximumValue())) {
            holder.setBackgroundColor(R.id.head_type_view_item, ContextCompat.getColor(mContext, R.color.yellowColor));
            holder.setTextColor(R.id.head_type_btu_item, ContextCompat.getColor(mContext, R.color.yellowColor));

        }else  {
            holder.setBackgroundColor(R.id.head_type_view_item, ContextCompat.getColor(mContext, R.color.redColor));
            holder.setTextColor(R.id.head_type_btu_item, ContextCompat.getColor(mContext, R.color.redColor));
        }
        // Types other than 1, 2 and 3 set none of these three texts, so a recycled holder keeps
        // the labels from the row it showed before.
        switch (item.getType()){
            case 1:
                holder.setText(R.id.head_type_text_item,"订单发货");
                holder.setText(R.id.head_type_btu_item,"发货");
                holder.setText(R.id.head_user_text_item,item.getProduct_name());
                break;
            case 2:
                holder.setText(R.id.head_type_text_item,"用户退租");
                holder.setText(R.id.head_type_btu_item,"退租确认");
                holder.setText(R.id.head_user_text_item,item.getProduct_name());
                break;
            case 3:
                holder.setText(R.id.head_type_text_item,"退租未确认");
                holder.setText(R.id.head_type_btu_item,"处理");
                holder.setText(R.id.head_user_text_item,item.getDesc());
                break;
        }
        holder.setText(R.id.head_type_time_item, item.getUpdated_at());
        holder.setText(R.id.head_user_name_item,item.getUser_name());
        // This registers the view so taps on it go to the quick adapter's item-child-click
        // listener rather than to a listener built here.
        holder.addOnClickListener(R.id.head_type_click_item);
    }
}
