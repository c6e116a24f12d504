/*
 * Shows calendar days in sections, with a header per section and a cell per day. Cells for empty
 * padding days are hidden but keep their space. Today's cell reads 今天 in the primary colour at a
 * larger size, and days that start after now are greyed and not clickable. Clickability is reset
 * to true on each bound day because holders are reused.
 */
package com.quadatro.biz.module.without.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.CalendarEntity;
import com.quadatro.biz.entity.SectionCalendarEntity;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class SectionDayAdapter extends
        BaseSectionQuickAdapter<SectionCalendarEntity, BaseViewHolder> {
    public SectionDayAdapter(List<SectionCalendarEntity> sectionCalendarEntities) {
        super(R.layout.item_day, R.layout.layout_group_header, sectionCalendarEntities);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (SectionCalendarEntity) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionCalendarEntity item) {
        bindDay(helper, (SectionCalendarEntity) item);
    }

    protected void bindHeader(BaseViewHolder helper, SectionCalendarEntity item) {
        // A null item shows an empty header.
        helper.setText(R.id.tv_header, item != null ? item.header : "");
    }

    protected void bindDay(BaseViewHolder holder, SectionCalendarEntity item) {
        // A section entry with no day binds nothing.
        if (item.t == null)
            return;
        CalendarEntity day = item.t;
        // In this library setVisible hides with INVISIBLE, so padding days still take up a cell.
        holder.setVisible(R.id.item_view, !day.isEmptyDay());

        TextView tvDay = holder.getView(R.id.tv_day);
        // Reset first, because a recycled holder may have been made non-clickable for a future
        // day.
        holder.itemView.setClickable(true);

        DateTime now = DateTime.now();
        String nowDate = now.toString("yyyy-MM-dd");

        // Today is matched by comparing strings, so getYearMonthDay must use the same yyyy-MM-dd
        // form. The sizes 15 and 13 are in scaled pixels.
        if (TextUtils.equals(nowDate, day.getYearMonthDay())) {
            tvDay.setText("今天");
            tvDay.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            tvDay.setTextSize(15);
        } else {
            tvDay.setTextSize(13);
            tvDay.setText(day.getDay());

            if (!TextUtils.isEmpty(day.getYearMonthDay())) {
                // The day is parsed to its midnight in the default zone. For example, at noon on
                // 2024-03-15 the day 2024-03-16 counts as after now and is disabled, while
                // 2024-03-14 stays enabled. An empty date leaves the colour unchanged and the cell
                // clickable.
                boolean isPass = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(day.getYearMonthDay()).isAfter(DateTime.now());
                tvDay.setTextColor(ContextCompat.getColor(mContext, isPass ? R.color.grayColor : R.color.blackColor));
                holder.itemView.setClickable(!isPass);
            }
        }
    }
}
