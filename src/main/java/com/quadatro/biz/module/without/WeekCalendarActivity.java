/*
 * Lets the user pick one week from a grid that covers roughly the past year, and hands that week
 * back to the caller. initData builds a date range relative to now and turns it into sectioned
 * items through DataRepository. It shows them four to a row in a SectionWeekAdapter. On an
 * item-child click it puts the chosen week's fields into the launching intent and finishes with
 * result code 21.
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
import com.quadatro.biz.entity.CommonDate;
import com.quadatro.biz.entity.DataRepository;
import com.quadatro.biz.entity.SectionCommonDate;
import com.quadatro.biz.module.without.adapter.SectionWeekAdapter;
import com.jude.utils.JUtils;

import java.util.List;

import org.joda.time.DateTime;

public class WeekCalendarActivity extends BaseActivity {

    @BindView(R.id.week_calendar_recy)
    RecyclerView weekCalendarRecy;

    @Override
    protected void initViews() {
        setTitleText("选择时间");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        DateTime currentTime = new DateTime();
        // The range starts one year back, then one month forward, then one week back, which is
        // eleven months and seven days before now. It ends two months ahead less seven days. Both
        // ends go to DataRepository as Joda ISO strings.
        DateTime startTime = currentTime.minusYears(1).plusMonths(1).minusDays(7);
        DateTime endTime = currentTime.plusMonths(2).minusDays(7);
        List<SectionCommonDate> dateList = DataRepository.generateDateSource(DataRepository.generateDateList(startTime.toString(),endTime.toString()));
        // Four cells per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        weekCalendarRecy.setLayoutManager(layoutManager);
        SectionWeekAdapter adapter = new SectionWeekAdapter(dateList);
        weekCalendarRecy.setAdapter(adapter);
        // Jumps to the last item so the most recent weeks show first. The index is taken before
        // the header is added below, so it counts items without the header.
        weekCalendarRecy.scrollToPosition(adapter.getItemCount()-1);
        adapter.addHeaderView(createHeaderView4());
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
                    // The null check skips the click when the adapter returns no item for that
                    // position.
                    SectionCommonDate commonDate = (SectionCommonDate) baseQuickAdapter.getItem(i);
                    if (commonDate!=null){
                        CommonDate date = commonDate.t;
                        // Reuses the intent that started this screen as the result, so the
                        // caller's original extras come back along with the six week fields.
                        Intent intent = getIntent();
                        intent.putExtra("month",date.getMonthNum());
                        intent.putExtra("week",date.getWeekNum());
                        intent.putExtra("monday",date.getStartDateInWeek());
                        intent.putExtra("sunday",date.getEndDateInWeek());
                        intent.putExtra("weekyear",date.getYear());
                        intent.putExtra("weekOfWeekyear",date.getWeekOfWeekyear());
                        //返回结果
                        setResult(21,intent);
                        finish();
                    }
                }
        );
    }

    /**
     * Builds a plain notice row that the adapter shows above the grid. It is as wide as the screen
     * and 30dip tall, with the text at the bottom centre.
     */
    private View createHeaderView4() {
        TextView textView = new TextView(this);
        textView.setText("仅保留最近1年周报数据");
        textView.setWidth(JUtils.getScreenWidth());
        textView.setHeight(getResources().getDimensionPixelSize(R.dimen.dip_30));
        textView.setTextSize(12);
        textView.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.week_calendar_layout;
    }
}
