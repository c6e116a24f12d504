/*
 * Product management screen with two pager pages, SaleingFragment and UndercarFragment, with their
 * tabs linked to the pager. initData must run before updateTabTitles, because it creates the
 * adapter that updateTabTitles changes.
 */
package com.quadatro.biz.module.products;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.module.main.fragment.SaleingFragment;
import com.quadatro.biz.module.main.fragment.UndercarFragment;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理页
 */
public class ProductAdminActivity extends BaseActivity {

    @BindView(R.id.product_admin_Tablayout)
    TabLayout productAdminTablayout;
    @BindView(R.id.product_admin_viewpager)
    ViewPager productAdminViewpager;

    private OrderFragmentAdapter adapter;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.product_admin_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("商品管理");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        // setupWithViewPager below replaces these tabs with one per adapter page.
        productAdminTablayout.addTab(productAdminTablayout.newTab());
        productAdminTablayout.addTab(productAdminTablayout.newTab());
        fragments.add(new SaleingFragment());
        fragments.add(new UndercarFragment());
        adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        // The titles follow page order: the first belongs to SaleingFragment and the second to
        // UndercarFragment.
        adapter.setTitles(new String[] {"出售中", "已下架"});
        productAdminViewpager.setAdapter(adapter);
        productAdminTablayout.setupWithViewPager(productAdminViewpager);

        productAdminViewpager.setOffscreenPageLimit(1);
        productAdminViewpager.setCurrentItem(0);
    }

    /**
     * The array should list one title per page, in page order. notifyDataSetChanged makes the
     * linked TabLayout rebuild its tabs, so the new titles show.
     */
    public void updateTabTitles(String[] title){
        adapter.setTitles(title);
        adapter.notifyDataSetChanged();
    }


}
