/*
 * Hosts two WaitDoFragment pages, created with the arguments "1" and "2", under tabs titled 待处理
 * (pending) and 已完成 (completed). It listens on the default EventBus for OverdueRepEvent, which
 * OverdueRepInfoActivity posts after a payment, and only records the request in needRefresh. The
 * refresh itself runs in the next onResume, and only when the first tab is selected. Registration
 * happens in initViews and is undone in onDestroy.
 */
package com.quadatro.biz.module.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.OverdueRepEvent;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;
import com.quadatro.biz.module.order.fragment.WaitDoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverdueRepActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout recyclingBatteryTablayout;
    @BindView(R.id.viewpager)
    ViewPager recyclingBatteryViewpager;
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] tabTitles = {"待处理", "已完成"};
    private WaitDoFragment waitDoFragment;
    /**
     * Set from the event while another activity is in front, and consumed once in onResume.
     */
    private boolean needRefresh;

    @Override
    protected void initViews() {
        setTitleText("逾期收购");
        setNavigationIconRes(R.drawable.icon_whitearrow_normal);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // setupWithViewPager below rebuilds the tabs from the adapter, so these two tabs get
        // replaced.
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());

        waitDoFragment = WaitDoFragment.newInstance("1");
        WaitDoFragment overdueRepFragment = WaitDoFragment.newInstance("2");

        fragments.add(waitDoFragment);
        fragments.add(overdueRepFragment);

        OrderFragmentAdapter adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(tabTitles);
        recyclingBatteryViewpager.setAdapter(adapter);
        recyclingBatteryTablayout.setupWithViewPager(recyclingBatteryViewpager);
        // With only two pages, a limit of one keeps both fragments alive, so switching tabs does
        // not recreate them.
        recyclingBatteryViewpager.setOffscreenPageLimit(1);
        recyclingBatteryViewpager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.overdue_rep_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // Cleared before refreshing, so each event triggers at most one refresh.
            needRefresh = false;
            refreshSelectedTab();
        }
    }

    private void refreshSelectedTab() {
        for (int i = 0; i < recyclingBatteryTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = recyclingBatteryTablayout.getTabAt(i);
            if (tab == null) {
                return;
            }

            if (tab.isSelected()) {
                // Only index 0 has a case, so nothing is refreshed when the second tab is
                // selected.
                switch (i) {
                    case 0:
                        waitDoFragment.refresh();
                        break;

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onverdueRepEvent(OverdueRepEvent event) {
        needRefresh = event.isRefresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
