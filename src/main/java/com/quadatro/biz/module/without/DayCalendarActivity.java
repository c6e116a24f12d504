/*
 * Lets the user choose a day from a seven-column calendar spanning about the last year and returns
 * it to the calling screen. DataRepository builds day entries for the date range and then groups
 * them into sections that SectionDayAdapter shows. A tap sends back the chosen day's yearMonthDay
 * under result code 21.
 */
package com.quadatro.biz.module.without;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.CalendarEntity;
import com.quadatro.biz.entity.DataRepository;
import com.quadatro.biz.entity.SectionCalendarEntity;
import com.quadatro.biz.module.without.adapter.SectionDayAdapter;
import com.jude.utils.JUtils;

import java.util.List;

import org.joda.time.DateTime;

public class DayCalendarActivity extends BaseActivity {
    @BindView(R.id.day_calendar_recy)
    RecyclerView dayCalendarRecy;

    @Override
    protected int getLayoutId() {
        return R.layout.day_calendar_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("选择时间");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        DateTime dateTime = new DateTime();
        // Range runs from eleven months back to one month ahead of now; both ends are Joda
        // DateTime ISO strings passed to DataRepository.
        String startDate = dateTime.minusYears(1).plusMonths(1).toString();
        String endDate = dateTime.plusMonths(1).toString();
        List<CalendarEntity> calendarEntities = DataRepository.generateCalendarEntities(startDate,
                endDate);
        List<SectionCalendarEntity> sectionList = DataRepository.generateDaySource
                (calendarEntities);
        // Seven columns, one per weekday.
        dayCalendarRecy.setLayoutManager(new GridLayoutManager(this, 7));
        SectionDayAdapter sdAdapter = new SectionDayAdapter(sectionList);
        dayCalendarRecy.setAdapter(sdAdapter);
        // Opens at the last entry, the newest month; the item count is taken before the header
        // view is added.
        dayCalendarRecy.scrollToPosition(sdAdapter.getItemCount() - 1);
        sdAdapter.addHeaderView(createHeaderView2());
        sdAdapter.setOnItemClickListener((adapter, view, position) -> {
            SectionCalendarEntity sectionCalendarEntity = (SectionCalendarEntity) adapter
                    .getItem(position);
            if (sectionCalendarEntity != null) {
                CalendarEntity calendarEntity = sectionCalendarEntity.t;
                // Reuses the launching intent as the result, so its original extras come back
                // along with yearMonthDay.
                Intent intent = getIntent();
                intent.putExtra("yearMonthDay", calendarEntity.getYearMonthDay());
                // Callers identify a returned date by result code 21.
                setResult(21, intent);
                finish();
            }
        });
    }

    /**
     * Builds the note shown above the calendar, full screen width and fixed height, with its text
     * aligned bottom center.
     */
    private View createHeaderView2() {
        TextView textView = new TextView(this);
        textView.setText("仅保留最近1年日报数据");
        textView.setWidth(JUtils.getScreenWidth());
        textView.setHeight(getResources().getDimensionPixelSize(R.dimen.dip_30));
        textView.setTextSize(12);
        textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return textView;
    }
}
