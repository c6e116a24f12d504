/*
 * Shows sales orders in four tabs backed by a pager, with one fragment per order stage. initData
 * builds the fragment list and a matching titles array, hands both to OrderFragmentAdapter, and
 * ties the tab strip to the pager so the tabs follow the pages.
 */
package com.quadatro.biz.module.products;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.module.main.fragment.FinishFragment;
import com.quadatro.biz.module.main.fragment.NewOrderFragment;
import com.quadatro.biz.module.main.fragment.WaitDeliverFragment;
import com.quadatro.biz.module.main.fragment.WaitPayFragment;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SellOrderActivity extends BaseActivity {
    @BindView(R.id.sell_order_tablayout)
    TabLayout sellOrderTablayout;
    @BindView(R.id.sell_order_viewpager)
    ViewPager sellOrderViewpager;
    private List<BaseFragment> fragments = new ArrayList<>();
    private OrderFragmentAdapter orderAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.sell_order_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("销售订单");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        // Four tabs are added here, but setupWithViewPager below rebuilds the tabs from the
        // adapter's page titles.
        sellOrderTablayout.addTab(sellOrderTablayout.newTab());
        sellOrderTablayout.addTab(sellOrderTablayout.newTab());
        sellOrderTablayout.addTab(sellOrderTablayout.newTab());
        sellOrderTablayout.addTab(sellOrderTablayout.newTab());

        fragments.add(new NewOrderFragment());
        fragments.add(new WaitPayFragment());
        fragments.add(new WaitDeliverFragment());
        fragments.add(new FinishFragment());


        orderAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        // The titles array must line up with the fragments list by index. Title 0 labels
        // NewOrderFragment, and so on up to FinishFragment at index 3.
        String[] titles = {"新订单", "待支付", "待发货", "完成"};
        orderAdapter.setTitles(titles);
        sellOrderViewpager.setAdapter(orderAdapter);
        sellOrderTablayout.setupWithViewPager(sellOrderViewpager);
        // Keeps one page on each side of the current one alive. With four pages, at most three
        // fragments are held at once, for example pages 0, 1 and 2 while page 1 is shown.
        sellOrderViewpager.setOffscreenPageLimit(1);
        sellOrderViewpager.setCurrentItem(0);

    }
}
