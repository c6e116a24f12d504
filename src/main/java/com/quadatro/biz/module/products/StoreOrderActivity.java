/*
 * Hosts three order-list fragments in a swipeable pager under a tab strip. initViews sets the
 * toolbar title and the white back arrow. initData adds the tabs, builds the fragments and wraps
 * them in an OrderFragmentAdapter with one title per page. It then links the tab strip to the
 * pager and opens the first page.
 */
package com.quadatro.biz.module.products;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.module.main.fragment.StoreCancelFragment;
import com.quadatro.biz.module.main.fragment.StoreFinishFragment;
import com.quadatro.biz.module.main.fragment.StoreNewOrderFragment;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;
import com.quadatro.biz.util.TabLayoutReflex;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderActivity extends BaseActivity {
    @BindView(R.id.store_order_tablayout)
    TabLayout storeOrderTablayout;
    @BindView(R.id.store_order_viewpager)
    ViewPager storeOrderViewpager;

    /**
     * Filled once in initData and then handed to the adapter.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {
        setTitleText("卖厂订单");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        storeOrderTablayout.addTab(storeOrderTablayout.newTab());
        storeOrderTablayout.addTab(storeOrderTablayout.newTab());
        storeOrderTablayout.addTab(storeOrderTablayout.newTab());
        new TabLayoutReflex().adjustTabIndicatorPadding(storeOrderTablayout, 30.0F);
        fragments.add(new StoreNewOrderFragment());
        fragments.add(new StoreCancelFragment());
        fragments.add(new StoreFinishFragment());
        OrderFragmentAdapter adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(new String[]{"新订单", "已取消", "已完成"});
        storeOrderViewpager.setAdapter(adapter);
        // Links tab taps and page swipes in both directions; at this point the support TabLayout
        // rebuilds its tabs from the adapter's pages.
        storeOrderTablayout.setupWithViewPager(storeOrderViewpager);
        // A limit of 1 keeps one page on each side of the current one, so while page 0 is shown
        // the third fragment's view is not kept.
        storeOrderViewpager.setOffscreenPageLimit(1);
        storeOrderViewpager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_order_layout;
    }

}
