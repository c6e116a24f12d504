/*
 * Shows lease orders in three tabs of a ViewPager and reloads the first tab's list when a
 * LeaseOrderEvent asks for it. The event handler only stores the event's flag, and the reload
 * itself happens in onResume. A flag posted while another screen is in front is therefore acted on
 * when the user comes back. A search button opens LeaseOrderSearchActivity with the same biz_id
 * extra this activity was started with. EventBus registration lasts from initViews to onDestroy.
 */
package com.quadatro.biz.module.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.LeaseOrderEvent;
import com.quadatro.biz.module.main.fragment.LeaseCompleteOrderFragment;
import com.quadatro.biz.module.main.fragment.LeaseNewOrderFragment;
import com.quadatro.biz.module.main.fragment.LeasingOrderFragment;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaseOrderActivity extends BaseActivity {


    @BindView(R.id.recycling_battery_Tablayout)
    TabLayout recyclingBatteryTablayout;
    @BindView(R.id.recycling_battery_viewpager)
    ViewPager recyclingBatteryViewpager;

    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Kept in a field, unlike the other two fragments, because onResume reloads it.
     */
    private LeaseNewOrderFragment newOrderFragment;
    private OrderFragmentAdapter adapter;
    private String[] titles = new String[]{
            "待处理",
            "租赁中",
            "已完成"
    };
    private String bizId;
    /**
     * Set by the event handler and cleared by onResume once read. It starts null, so a resume
     * before any event does nothing.
     */
    private String flag;

    @Override
    protected int getLayoutId() {
        return R.layout.lease_order_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("租赁订单");
        setRightButton(true, "搜索", 0);
        // May be null if the extra was not supplied; the value is passed on as it is to the search
        // screen.
        bizId = getIntent().getStringExtra("biz_id");
        setRightClickListener(v -> {
            Intent intent = new Intent(LeaseOrderActivity.this, LeaseOrderSearchActivity.class);
            intent.putExtra("biz_id", bizId);
            startActivity(intent);
        });
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());

        newOrderFragment = new LeaseNewOrderFragment();
        fragments.add(newOrderFragment);
        fragments.add(new LeasingOrderFragment());
        fragments.add(new LeaseCompleteOrderFragment());
        adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        recyclingBatteryViewpager.setAdapter(adapter);
        //关联viewpager
        recyclingBatteryTablayout.setupWithViewPager(recyclingBatteryViewpager);

        // A limit of 1 keeps only the pages next to the current one, so while tab 0 is shown, tab
        // 2 is outside that range.
        recyclingBatteryViewpager.setOffscreenPageLimit(1);

        recyclingBatteryViewpager.setCurrentItem(0);
    }

    /**
     * 更新tab的标题
     */
    public void setTabTitle(String title, int position) {
        // position must be 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException before
        // the adapter is touched.
        titles[position] = title;
        adapter.setTitles(titles);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(flag)) {
            // Four flags reload the pending-order list and any other non-empty flag is dropped.
            // The flag is cleared in both cases, so one event causes at most one reload.
            switch (flag) {
                case "freshLeaseNewOrder":
                case "freshLeaseExitOrder":
                case "isCancelExitSuccessful":
                case "refreshOrder":
                    newOrderFragment.reload();
                    break;
                default:
                    break;
            }
            flag = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaseOrderActivityEvent(LeaseOrderEvent leaseOrderEvent) {
        flag = leaseOrderEvent.getFlag();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
