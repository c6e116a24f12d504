/*
 * Lets the user pick a month in a four-column grid that covers roughly the past year, then returns
 * the choice to the caller. initData builds the month sections through DataRepository, attaches
 * the adapter and a tip header, and handles taps. A tapped month's year and month number go back
 * in the launching intent with result code RESULT_FIRST_USER + 20, and the screen closes.
 */
package com.quadatro.biz.module.without;

import android.app.Activity;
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
import com.quadatro.biz.module.without.adapter.MonthCalendarAdapter;
import com.jude.utils.JUtils;
import com.socks.library.KLog;

import java.util.List;

import org.joda.time.DateTime;

public class MonthCalendarActivity extends BaseActivity {

    @BindView(R.id.month_calendar_recy)
    RecyclerView monthCalendarRecy;

    @Override
    protected int getLayoutId() {
        return R.layout.month_calendar_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("选择时间");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        // The month source is built from a start date one year before now.
        List<SectionCommonDate> list = DataRepository.generateMonthSource(DataRepository.generateMonthList(new DateTime().minusYears(1)));
        monthCalendarRecy.setLayoutManager(new GridLayoutManager(this, 4));
        MonthCalendarAdapter adapter = new MonthCalendarAdapter(list);
        monthCalendarRecy.setAdapter(adapter);
        // Jumps to the last position so the end of the range is visible first; this runs before
        // the tip header is added.
        monthCalendarRecy.scrollToPosition(adapter.getItemCount() - 1);
        adapter.addHeaderView(createTipHeaderView());
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // getItem can return null for a position it does not hold; such taps are ignored.
            SectionCommonDate commonDate = (SectionCommonDate) baseQuickAdapter.getItem(position);
            if (commonDate != null) {
                CommonDate date = commonDate.t;
                KLog.i("t.getYear()=" + date.getYear() + ",t.getMonthNum()=" + date.getMonthNum());
                // The launching intent is reused to carry the result, so any extras it already had
                // go back too.
                Intent intent = getIntent();
                intent.putExtra("year", date.getYear());
                intent.putExtra("month", date.getMonthNum());
                // The result code is RESULT_FIRST_USER (1) plus 20, i.e. 21; the caller must check
                // for that value rather than RESULT_OK.
                setResult(Activity.RESULT_FIRST_USER + 20, intent);
                finish();
            }
        });
    }

    /**
     * Builds the tip header in code: screen-wide, a fixed height from a dimension resource, and
     * 12sp text at the bottom centre.
     */
    private View createTipHeaderView() {
        TextView textView = new TextView(this);
        textView.setText("仅保留最近1年月报数据");
        textView.setWidth(JUtils.getScreenWidth());
        textView.setHeight(getResources().getDimensionPixelSize(R.dimen.dip_30));
        textView.setTextSize(12);
        textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return textView;
    }
}
