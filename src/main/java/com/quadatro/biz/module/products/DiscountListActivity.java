/*
 * Shows discounts in two swipeable tabs, unclaimed and claimed, each backed by its own fragment.
 * initViews reads plan_id from the intent into a public field. initData builds the fragment list,
 * hands it with tab titles to an OrderFragmentAdapter, and links the tab layout to the pager so
 * tabs and pages stay in step.
 */
package com.quadatro.biz.module.products;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;
import com.quadatro.biz.module.products.fragment.AlreadyUsedFragment;
import com.quadatro.biz.module.products.fragment.NotUsedFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscountListActivity extends BaseActivity{

    @BindView(R.id.product_admin_Tablayout)
    TabLayout productAdminTablayout;
    @BindView(R.id.product_admin_viewpager)
    ViewPager productAdminViewpager;
    private List<BaseFragment> fragments = new ArrayList<>();
    private OrderFragmentAdapter adapter;
    /**
     * Public and set before initData creates the fragments.
     */
    public String planId;
    @Override
    protected void initViews() {
        setTitleText("优惠列表");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        planId=getIntent().getStringExtra("plan_id");
    }

    @Override
    protected void initData() {
        productAdminTablayout.addTab(productAdminTablayout.newTab());
        productAdminTablayout.addTab(productAdminTablayout.newTab());

        fragments.add(new NotUsedFragment());
        fragments.add(new AlreadyUsedFragment());

        adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        // Titles are matched to fragments by position, so their order must match the list: index 0
        // is NotUsedFragment, index 1 is AlreadyUsedFragment.
        adapter.setTitles(new String[]{"未领取","已领取"});
        productAdminViewpager.setAdapter(adapter);
        productAdminTablayout.setupWithViewPager(productAdminViewpager);
        // With two fragments the limit is 1, so both pages stay alive when the user switches tabs.
        productAdminViewpager.setOffscreenPageLimit(fragments.size() - 1);
        productAdminViewpager.setCurrentItem(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_admin_layout;
    }
}
