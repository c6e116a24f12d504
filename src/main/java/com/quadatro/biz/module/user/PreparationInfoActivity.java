/*
 * Shows the application-materials screen with a toolbar back arrow, and its single button opens
 * RegisterActivity. The activity passes itself to registerActivity in initViews and calls
 * finishActivities with its own class in onDestroy; RegisterActivity also calls finishActivities
 * with this class after a successful registration.
 */
package com.quadatro.biz.module.user;

import android.content.Intent;

import butterknife.OnClick;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;

/**
 * 类描述：申请准备资料
 */
public class PreparationInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.preparation_info_layout;
    }

    @Override
    protected void initViews() {
        registerActivity(this);
        setTitleText("准备资料");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.apply_submit_next_btu)
    public void onViewClicked() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishActivities(PreparationInfoActivity.class);
    }
}
