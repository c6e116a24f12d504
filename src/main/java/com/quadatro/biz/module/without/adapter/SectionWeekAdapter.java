/*
 * Shows weeks in sections, with each cell giving the week number and its start and end dates, and
 * disables weeks that lie wholly in the future. bindWeek builds the full start and end dates in
 * two shared builders, from the year in getYearAndMonth and the week's month.day texts. It moves
 * an end date that falls before the start into the next year, then compares both dates with now.
 * Headers go through bindHeader, which shows empty text for a null item.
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

public class SectionWeekAdapter extends
        BaseSectionQuickAdapter<SectionCommonDate, BaseViewHolder> {
    /**
     * Both builders are reused by every bind and emptied before each one, so a parsed date never
     * carries text from a previous week.
     */
    private StringBuilder startBuilder = new StringBuilder();
    private StringBuilder endBuilder = new StringBuilder();

    public SectionWeekAdapter(List<SectionCommonDate> sectionCommonDates) {
        super(R.layout.item_date, R.layout.layout_group_header, sectionCommonDates);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (SectionCommonDate) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionCommonDate item) {
        bindWeek(helper, item);
    }


    protected void bindHeader(BaseViewHolder helper, SectionCommonDate item) {
        helper.setText(R.id.tv_header, item != null ? item.header : "");
    }

    protected void bindWeek(BaseViewHolder holder, SectionCommonDate item) {
        final CommonDate date = item.t;
        // A section entry with no date binds nothing.
        if (date == null) {
            return;
        }
        if (startBuilder != null && startBuilder.length() > 0) {
            //清空startBuilder数据
            startBuilder.delete(0, startBuilder.length());
        }
        if (endBuilder != null && endBuilder.length() > 0) {
            //清空endBuilder数据
            endBuilder.delete(0, endBuilder.length());
        }
        // The year is the text before the first "年" in getYearAndMonth(), and it is used for the
        // start date and for the end date, which moves to the next year when the week crosses into it.
        String years = date.getYearAndMonth().substring(0, date.getYearAndMonth().indexOf("年"));
        // The start and end texts must be month.day with a dot, such as 12.30; without a dot,
        // indexOf returns -1 and substring throws.
        String startMonth = date.getStartDateInWeek().substring(0, date.getStartDateInWeek().indexOf("."));
        String startDay = date.getStartDateInWeek().substring(date.getStartDateInWeek().indexOf(".") + 1, date.getStartDateInWeek().length());
        String endMonth = date.getEndDateInWeek().substring(0, date.getEndDateInWeek().indexOf("."));
        String endDay = date.getEndDateInWeek().substring(date.getEndDateInWeek().indexOf(".") + 1, date.getEndDateInWeek().length());
        // Example: year 2023 with start 12.30 and end 1.5 gives 2023-12-30 and 2023-01-05. The end
        // is before the start, so it becomes 2024-01-05.
        DateTime compareStartTime = new DateTime(startBuilder.append(years).append("-").append(startMonth).append("-").append(startDay).toString());
        DateTime compareEndTime = new DateTime(endBuilder.append(years).append("-").append(endMonth).append("-").append(endDay).toString());
        if (compareEndTime.isBefore(compareStartTime)) {
            compareEndTime = compareEndTime.plusYears(1);
        }
        // A week is disabled only when both its start and its end are after now, so the current
        // week, which has already started, stays clickable.
        if (compareStartTime.isAfterNow() && compareEndTime.isAfterNow()) {
            holder.getView(R.id.item_view).setClickable(false);
            holder.setTextColor(R.id.tv_week_index, ContextCompat.getColor(mContext, R.color.grayColor));
            holder.setTextColor(R.id.tv_week_start, ContextCompat.getColor(mContext, R.color.grayColor));
            holder.setTextColor(R.id.tv_week_end, ContextCompat.getColor(mContext, R.color.grayColor));
        } else {
            holder.setTextColor(R.id.tv_week_index, ContextCompat.getColor(mContext, R.color.blackColor));
            holder.setTextColor(R.id.tv_week_start, ContextCompat.getColor(mContext, R.color.blackColor2));
            holder.setTextColor(R.id.tv_week_end, ContextCompat.getColor(mContext, R.color.blackColor2));
            // Enabled cells register the item view as a child click; disabled cells register
            // nothing and are set non-clickable.
            holder.addOnClickListener(R.id.item_view);
            holder.getView(R.id.item_view).setClickable(true);
        }
        // Shows the week number as 第N周, so week 12 reads 第12周.
        holder.setText(R.id.tv_week_index, "第" + date.getWeekNum() + "周");
        // The dash after the start date links it to the end date shown next to it, giving text
        // such as 12.30- followed by 1.5.
        holder.setText(R.id.tv_week_start, date.getStartDateInWeek().concat("-"));
        holder.setText(R.id.tv_week_end, date.getEndDateInWeek());
    }
}
