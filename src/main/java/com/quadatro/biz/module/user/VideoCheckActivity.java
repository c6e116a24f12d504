/*
 * Two-tab screen for reviewing user videos, with pending items on the first page and reviewed
 * items on the second, each backed by a fragment in a ViewPager. It registers on EventBus in
 * initViews and unregisters in onDestroy. A VideoCheckEvent only sets needRefresh. On the next
 * onResume, only the fragment of the currently selected tab is refreshed, and the flag is cleared.
 */
package com.quadatro.biz.module.user;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.VideoCheckEvent;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;
import com.quadatro.biz.module.user.fragment.VideoEndFragment;
import com.quadatro.biz.module.user.fragment.VideoWaitFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoCheckActivity extends BaseActivity {

    @BindView(R.id.recycling_battery_Tablayout)
    TabLayout recyclingBatteryTablayout;
    @BindView(R.id.recycling_battery_viewpager)
    ViewPager recyclingBatteryViewpager;

    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Title order matches fragment order: index 0 is the pending fragment and index 1 the history
     * fragment.
     */
    private String[] tabTitles = {"待审核", "历史审核"};

    /**
     * Set by events that arrive while another screen covers this one, and consumed in onResume.
     */
    private boolean needRefresh;
    private VideoWaitFragment waitFragment;
    private VideoEndFragment endFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.lease_order_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("用户审核");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // 初始化EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());

        waitFragment = new VideoWaitFragment();
        endFragment = new VideoEndFragment();
        fragments.add(waitFragment);
        fragments.add(endFragment);

        OrderFragmentAdapter adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(tabTitles);

        recyclingBatteryViewpager.setAdapter(adapter);
        recyclingBatteryTablayout.setupWithViewPager(recyclingBatteryViewpager);
        // With only two pages, a limit of 1 keeps the non-visible fragment alive too.
        recyclingBatteryViewpager.setOffscreenPageLimit(1);
        recyclingBatteryViewpager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so a single event triggers at most one refresh.
        // For example, an event received while tab 1 is selected leads to i = 1, and only
        // endFragment.refresh() runs.
        if (needRefresh) {
            needRefresh = false;
            for (int i = 0; i < recyclingBatteryTablayout.getTabCount(); i++) {
                TabLayout.Tab tabItem = recyclingBatteryTablayout.getTabAt(i);
                if (tabItem != null && tabItem.isSelected()) {
                    switch (i) {
                        case 0:
                            waitFragment.refresh();
                            break;
                        case 1:
                            endFragment.refresh();
                            break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaseOrderActivityEvent(VideoCheckEvent event) {
        needRefresh = event.isRefresh();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
