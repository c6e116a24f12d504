/*
 * Shows the user's products in three swipeable pages, one fragment each, with the tab strip kept
 * in step with the pager. initData builds the fragments, the adapter and the tab link. The
 * activity is registered with EventBus from initViews until onDestroy; each MyProductEvent
 * delivered on the main thread refreshes the page whose tab is selected.
 */
package com.quadatro.biz.module.products;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.MyProductEvent;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;
import com.quadatro.biz.module.products.fragment.AllProductFragment;
import com.quadatro.biz.module.products.fragment.GroundingFragment;
import com.quadatro.biz.module.products.fragment.OffedFragment;
import com.quadatro.biz.util.TabLayoutReflex;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  我的商品
 */
public class MyProductActivity extends BaseActivity {

    @BindView(R.id.recycling_battery_Tablayout)
    TabLayout recyclingBatteryTablayout;
    @BindView(R.id.recycling_battery_viewpager)
    ViewPager recyclingBatteryViewpager;
    
    /**
     * The list order is the page order and the tab order: 0 is AllProductFragment, 1 is
     * GroundingFragment and 2 is OffedFragment. The switch in the event handler relies on this
     * mapping.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private AllProductFragment allProductFragment;

    private GroundingFragment groundingFragment;

    private OffedFragment offedFragment;

    private String tabTitles[] = new String[]{"全部", "上架中", "已下架"};

    @Override
    protected int getLayoutId() {
        // The layout must contain the tab layout and pager ids bound above.
        return R.layout.lease_order_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("我的商品");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // The matching unregister in onDestroy stops EventBus from holding this activity after it
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // setupWithViewPager below clears these tabs and rebuilds one tab per adapter page, so the
        // tab count follows the fragment list.
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());

        allProductFragment = new AllProductFragment();
        groundingFragment = new GroundingFragment();
        offedFragment = new OffedFragment();

        fragments.add(allProductFragment);
        fragments.add(groundingFragment);
        fragments.add(offedFragment);
        OrderFragmentAdapter adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);

        adapter.setTitles(tabTitles);
        recyclingBatteryViewpager.setAdapter(adapter);

        // Swiping changes the selected tab and tapping a tab moves the pager, so the selected tab
        // always matches the visible page.
        recyclingBatteryTablayout.setupWithViewPager(recyclingBatteryViewpager);
        new TabLayoutReflex().adjustTabIndicatorPadding(recyclingBatteryTablayout, 30f);

        // Keeps one page on each side of the current one alive. From page 0, page 2 may be torn
        // down and recreated when the user reaches it.
        recyclingBatteryViewpager.setOffscreenPageLimit(1);
        recyclingBatteryViewpager.setCurrentItem(0);
    }

    //刷新当前选中页的商品列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaseOrderActivityEvent(MyProductEvent event){
        // A null or empty flag is ignored. Any non-empty flag triggers a refresh, whatever its
        // text.
        if (!TextUtils.isEmpty(event.getFlag())) {
            // Tab index i is also the fragment index, because the tabs were rebuilt from the
            // adapter's pages.
            for (int i = 0; i < recyclingBatteryTablayout.getTabCount(); i++) {
                TabLayout.Tab tab = recyclingBatteryTablayout.getTabAt(i);
                if (tab != null && tab.isSelected()) {
                    switch (i){
                        case 0:
                            allProductFragment.refresh();
                            break;
                        case 1:
                            groundingFragment.reloadData();
                            break;
                        case 2:
                            offedFragment.reloadData();
                            break;
                    }
                    // Leaves the loop after the first selected tab, so at most one page refreshes
                    // per event.
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
