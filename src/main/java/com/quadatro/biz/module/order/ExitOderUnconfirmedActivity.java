/*
 * Shows the unconfirmed rent-exit record for one order and lets the user switch between two
 * fragment tabs. initViews reads the order id from the launching intent. initData then wires the
 * tabs and the log list and asks the presenter for the record. The presenter answers through
 * showUnconfirmed, showFeeSettlement, onPaySuccess, onSubmitSuccess and onReasonSubmitted.
 * onCheckedChanged adds each tab fragment the first time it is chosen, and after that only hides
 * and shows the fragments kept in the fragments list. Both finishing callbacks post an IndexEvent
 * with refresh set before closing the screen.
 */
package com.quadatro.biz.module.order;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.FeeSettlementEntity;
import com.quadatro.biz.entity.IndexEvent;
import com.quadatro.biz.entity.UnconfirmedEntity;
import com.quadatro.biz.module.order.adapter.ExitOderUnconfirmedLogsAdapter;
import com.quadatro.biz.module.order.fragment.BizFragment;
import com.quadatro.biz.module.order.fragment.UserFragment;
import com.quadatro.biz.module.order.presenter.ExitOderUnconfirmedPresenter;
import com.quadatro.biz.module.order.presenter.ExitOderUnconfirmedView;
import com.quadatro.biz.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExitOderUnconfirmedActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ExitOderUnconfirmedView {

    @BindView(R.id.exit_order_unconfirmed_name)
    TextView exitOrderUnconfirmedName;
    @BindView(R.id.exit_order_unconfirmed_mobile)
    TextView exitOrderUnconfirmedMobile;
    @BindView(R.id.exit_order_unconfirmed_productName)
    TextView exitOrderUnconfirmedProductName;
    @BindView(R.id.exit_order_unconfirmed_productSn)
    TextView exitOrderUnconfirmedProductSn;
    @BindView(R.id.exit_order_unconfirmed_logs)
    RecyclerView exitOrderUnconfirmedLogs;
    @BindView(R.id.tab_user)
    RadioButton tabUser;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private UserFragment userFragment;
    private BizFragment bizFragment;
    private ExitOderUnconfirmedLogsAdapter logsAdapter;
    /**
     * Holds every fragment added to frame_content, whether it was created here or found again by
     * tag, so that hideAllFragments can hide them all before one is shown.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    public String orderId;
    public ExitOderUnconfirmedPresenter presenter;
    /**
     * Set to 1 when the user tab is chosen and 2 for the biz tab; it starts at 1 to match the tab
     * checked in initData.
     */
    public int tabType = 1;

    @Override
    protected void initViews() {
        setTitleText("处理退租未确认");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // May be null if the extra is missing; it is passed unchanged to the presenter here and
        // again in onPaySuccess.
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void initData() {
        // Attached before tabUser is checked so that the check change reaches onCheckedChanged,
        // which puts the first fragment on screen.
        radioGroup.setOnCheckedChangeListener(this);
        tabUser.setChecked(true);
        exitOrderUnconfirmedLogs.setLayoutManager(new LinearLayoutManager(this));
        logsAdapter = new ExitOderUnconfirmedLogsAdapter();
        logsAdapter.bindToRecyclerView(exitOrderUnconfirmedLogs);
        logsAdapter.setEmptyView(createFullScreenTextView("暂无记录"));
        // Tapping a child view of a log row opens ReasonInfoActivity for that row's ref_id, sent
        // as a string; a null item at the position is ignored.
        logsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            UnconfirmedEntity.DataBean.ItemsBean itemsBean = (UnconfirmedEntity.DataBean.ItemsBean) adapter.getItem(position);
            if (itemsBean != null) {
                Intent toReason = new Intent(ExitOderUnconfirmedActivity.this, ReasonInfoActivity.class);
                toReason.putExtra("ref_id", String.valueOf(itemsBean.getRef_id()));
                startActivity(toReason);
            }
        });
        presenter = new ExitOderUnconfirmedPresenter(this, this);
        // The user id comes from the preferences key "id"; with no stored id it becomes the string
        // "-1".
        String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        presenter.loadUnconfirmed(userId, orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exit_order_unconfirmed_layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // On the first call the list is empty, so fragments the FragmentManager already holds
        // under the "user" and "biz" tags (for example after recreation) are picked up instead of
        // adding second copies.
        if (fragments.isEmpty()) {
            userFragment = (UserFragment) manager.findFragmentByTag("user");
            bizFragment = (BizFragment) manager.findFragmentByTag("biz");
            if (userFragment != null) {
                fragments.add(userFragment);
            }
            if (bizFragment != null) {
                fragments.add(bizFragment);
            }
        }
        // Every known fragment is hidden first; the chosen one is then either shown or, if it does
        // not exist yet, added and recorded in the list.
        hideAllFragments(transaction);
        switch (i) {
            case R.id.tab_user:
                tabType = 1;
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.frame_content, userFragment, "user");
                    fragments.add(userFragment);
                } else {
                    transaction.show(userFragment);
                }
                break;
            case R.id.tab_biz:
                tabType = 2;
                if (bizFragment == null) {
                    bizFragment = new BizFragment();
                    transaction.add(R.id.frame_content, bizFragment, "biz");
                    fragments.add(bizFragment);
                } else {
                    transaction.show(bizFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss does not throw once the activity state has been saved, at the
        // cost that this change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void hideAllFragments(FragmentTransaction transaction) {
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
    }

    @Override
    public void showUnconfirmed(UnconfirmedEntity entity) {
        // If data is null nothing on screen changes; otherwise the four header fields are filled
        // and the log list is replaced with items, falling back to the empty view set in initData
        // when there are none.
        UnconfirmedEntity.DataBean data = entity.getData();
        if (data != null) {
            String productName = data.getProduct_name();
            String userName = data.getUser_name();
            String userPhone = data.getUser_phone();
            String productSn = data.getProduct_sn();
            List<UnconfirmedEntity.DataBean.ItemsBean> items = data.getItems();
            exitOrderUnconfirmedName.setText(userName);
            exitOrderUnconfirmedMobile.setText(userPhone);
            exitOrderUnconfirmedProductName.setText(productName);
            exitOrderUnconfirmedProductSn.setText(productSn);
            logsAdapter.setNewData(items);
        }
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showToast(ExitOderUnconfirmedActivity.this, "提交成功");
        IndexEvent indexEvent = new IndexEvent();
        indexEvent.setRefresh(true);
        // Observers of IndexEvent get refresh set to true before this screen closes.
        EventBus.getDefault().post(indexEvent);
        finish();
    }

    @Override
    public void onPaySuccess() {
        Handler handler = new Handler();
        // Waits 300 ms on this thread's looper, then submits the exit reason with an empty reason
        // text for the same user and order.
        handler.postDelayed(() -> {
            String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
            presenter.submitExitReason(userId, orderId, "");
        }, 300);
    }

    @Override
    public void showFeeSettlement(FeeSettlementEntity entity) {
        FeeSettlementEntity.DataBean data = entity.getData();
        if (data != null) {
            String endDate = data.getEnd_date();
            String overDueDays = data.getOverdue_days();
            String overDueMoney = data.getOverdue_money();
            String overDueTotal = data.getOverdue_total();
            // Writes straight into bizFragment's views, so it relies on the biz tab having been
            // added and its views created. The raw strings are only wrapped, e.g. an overdue_total
            // of "12.5" shows as "¥12.5".
            bizFragment.bizDays.setText(overDueDays.concat("天"));
            bizFragment.bizEndDay.setText("(".concat(endDate).concat("到期)"));
            bizFragment.bizDayly.setText(overDueMoney.concat("元/天"));
            bizFragment.bizFeeSum.setText("¥".concat(overDueTotal));
        }
    }

    @Override
    public void onReasonSubmitted() {
        IndexEvent indexEvent = new IndexEvent();
        indexEvent.setRefresh(true);
        EventBus.getDefault().post(indexEvent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // presenter is created in initData, so this relies on initData having run before the
        // activity is destroyed.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
