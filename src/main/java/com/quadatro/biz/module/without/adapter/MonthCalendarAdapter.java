/*
 * Shows months as a sectioned list of headers and month cells, and enables only months from one
 * year ago up to now. convertHead and convert send headers and cells to bindHeader and bindDate.
 * bindDate rebuilds a year-month string in the shared dateBuilder, parses it with Joda, and greys
 * out months outside the allowed span.
 */
package com.quadatro.biz.module.without.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.quadatro.biz.R;
import com.quadatro.biz.entity.CommonDate;
import com.quadatro.biz.entity.SectionCommonDate;

import java.util.List;

import org.joda.time.DateTime;

public class MonthCalendarAdapter extends
        BaseSectionQuickAdapter<SectionCommonDate, BaseViewHolder> {
    /**
     * Reused by every bind and emptied at the start of each one, so two months are never mixed in
     * one string.
     */
    private StringBuilder dateBuilder = new StringBuilder();

    public MonthCalendarAdapter(List<SectionCommonDate> sectionCommonDates) {
        super(R.layout.month_calendar_layout_item, R.layout.layout_group_header, sectionCommonDates);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (SectionCommonDate) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionCommonDate item) {
        bindDate(helper, item);
    }

    protected void bindHeader(BaseViewHolder helper, SectionCommonDate item) {
        // A null item shows an empty header.
        helper.setText(R.id.tv_header, item != null ? item.header : "");
    }

    protected void bindDate(BaseViewHolder holder, SectionCommonDate item) {
        final CommonDate date = item.t;
        if (date == null)
            return;
        if (dateBuilder != null && dateBuilder.length() > 0) {
            //清空date数据
            dateBuilder.delete(0, dateBuilder.length());
        }
        // getYear must contain 年, otherwise indexOf returns -1 and substring throws; the text
        // before it is taken as the year.
        String years = date.getYear().substring(0, date.getYear().indexOf("年"));
        int month = date.getMonthNum();
        // Joda parses the year-month text to the start of that month in the default time zone.
        DateTime compareMonthTime = new DateTime(dateBuilder.append(years).append("-").append(month).toString());
        // Example: on 2024-03-15 the lower bound is 2023-03-15. 2023-03 starts on 2023-03-01,
        // which is before the bound, so it is disabled; 2023-04 is enabled. 2024-03 is enabled
        // because its start is not after now, and 2024-04 is disabled.
        DateTime currentMonthTime = new DateTime().minusYears(1);
        if (compareMonthTime.isAfterNow() || compareMonthTime.isBefore(currentMonthTime)) {
            holder.getView(R.id.item_view).setClickable(false);
            holder.setTextColor(R.id.month_calendar_num_item, ContextCompat.getColor(mContext, R.color.grayColor));
        } else {
            holder.setTextColor(R.id.month_calendar_num_item, ContextCompat.getColor(mContext, R.color.blackColor));
            // Only enabled cells register the child click; disabled cells get no listener and are
            // set non-clickable.
            holder.addOnClickListener(R.id.item_view);
            holder.getView(R.id.item_view).setClickable(true);
        }

        holder.setText(R.id.month_calendar_num_item, String.valueOf(date.getMonthNum()).concat("月"));
    }
}
