/*
 * Shows the battery recycling orders in two swipeable pages, not yet completed and completed, with
 * a tab bar above. initData builds the two fragments, hands them with their titles to a pager
 * adapter and links the tab bar to the pager, starting on the first page.
 */
package com.quadatro.biz.module.products;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.module.main.fragment.NotCompleteFragment;
import com.quadatro.biz.module.main.fragment.YesCompleteFragment;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecyclingBatteryActivity extends BaseActivity {

    @BindView(R.id.recycling_battery_Tablayout)
    TabLayout recyclingBatteryTablayout;
    @BindView(R.id.recycling_battery_viewpager)
    ViewPager recyclingBatteryViewpager;

    private OrderFragmentAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {
        setTitleText("收电池");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());

        fragments.add(new NotCompleteFragment());
        fragments.add(new YesCompleteFragment());

        pagerAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(new String[]{"未完成", "已完成"});
        recyclingBatteryViewpager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tab list from the adapter's page titles, so the two tabs
        // added above are replaced by tabs titled from setTitles.
        recyclingBatteryTablayout.setupWithViewPager(recyclingBatteryViewpager);
        // With only two pages, a limit of 1 keeps both fragments alive while either is shown.
        recyclingBatteryViewpager.setOffscreenPageLimit(1);
        recyclingBatteryViewpager.setCurrentItem(0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycling_battery_layout;
    }
}
