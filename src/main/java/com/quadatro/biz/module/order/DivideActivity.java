/*
 * Sets up a screen with a titled toolbar and back icon over a list and refresh layout. initData is
 * empty, so the list shows no items.
 */
package com.quadatro.biz.module.order;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 描述： 分成
 */

public class DivideActivity extends BaseActivity {
    @BindView(R.id.order_RecyclerView)
    RecyclerView orderRecyclerView;
    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout orderRefreshLayout;

    @Override
    protected void initViews() {
        setTitleText("分成");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.divide_layout;
    }

    @Override
    protected void initData() {

    }

}
