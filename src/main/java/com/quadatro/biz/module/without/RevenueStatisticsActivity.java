/*
 * Shows revenue statistics as three swipeable pages under a tab strip: day, week and month.
 * initData creates the three fragments in that order and passes them, with titles in the same
 * order, to an OrderFragmentAdapter on the ViewPager. It then links the TabLayout to the pager so
 * that tabs and pages follow each other. initViews only sets the toolbar title and the back icon.
 */
package com.quadatro.biz.module.without;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;
import com.quadatro.biz.module.without.fragment.RevenueDayFragment;
import com.quadatro.biz.module.without.fragment.RevenueMonthFragment;
import com.quadatro.biz.module.without.fragment.RevenueWeekFragment;
import com.quadatro.biz.util.TabLayoutReflex;

import java.util.ArrayList;
import java.util.List;

public class RevenueStatisticsActivity extends BaseActivity {

    @BindView(R.id.revenue_statistics_Tablayout)
    TabLayout revenueStatisticsTablayout;
    @BindView(R.id.revenue_statistics_viewpager)
    ViewPager revenueStatisticsViewpager;

    /**
     * Position in this list is the page index. It must line up with titles, so page 0 (day) gets
     * titles[0].
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"日报","周报","月报"};


    @Override
    protected void initViews() {
        setTitleText("收入统计");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.revenue_statistics_layout;
    }

    @Override
    protected void initData() {
        // These three bare tabs do not last: setupWithViewPager later rebuilds the tab set from
        // the pager's adapter.
        revenueStatisticsTablayout.addTab(revenueStatisticsTablayout.newTab());
        revenueStatisticsTablayout.addTab(revenueStatisticsTablayout.newTab());
        revenueStatisticsTablayout.addTab(revenueStatisticsTablayout.newTab());
        RevenueDayFragment dayFragment = new RevenueDayFragment();
        RevenueWeekFragment weekFragment = new RevenueWeekFragment();
        RevenueMonthFragment monthFragment = new RevenueMonthFragment();
        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);
        OrderFragmentAdapter fragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(),fragments);
        fragmentAdapter.setTitles(titles);
        revenueStatisticsViewpager.setAdapter(fragmentAdapter);
        // Must come after setAdapter so the tabs are built from the adapter that now holds the
        // three fragments and their titles.
        revenueStatisticsTablayout.setupWithViewPager(revenueStatisticsViewpager);
        TabLayoutReflex reflex = new TabLayoutReflex();
        // Called after setupWithViewPager, so it works on the rebuilt tab set rather than the
        // three placeholder tabs.
        reflex.adjustTabIndicatorPadding(revenueStatisticsTablayout,30.0F);
        //设置预加载
        revenueStatisticsViewpager.setOffscreenPageLimit(1);
        revenueStatisticsViewpager.setCurrentItem(0);
    }
}
