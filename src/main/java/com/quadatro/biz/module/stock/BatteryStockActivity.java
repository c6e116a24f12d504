/*
 * Hosts three battery-stock lists, for not leased, leasing and due soon, in a ViewPager linked to
 * a TabLayout. The activity registers with EventBus in initViews and unregisters in onDestroy.
 * While registered, any BatteryStockEvent with a non-empty message reloads only the fragment
 * behind the selected tab. updateTabTitle lets callers relabel one tab.
 */
package com.quadatro.biz.module.stock;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.BatteryStockEvent;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;
import com.quadatro.biz.module.stock.fragment.DueFragment;
import com.quadatro.biz.module.stock.fragment.LeasingFragment;
import com.quadatro.biz.module.stock.fragment.NotLeaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatteryStockActivity extends BaseActivity {
    @BindView(R.id.inventory_management_tablayout)
    TabLayout inventoryManagementTablayout;
    @BindView(R.id.inventory_management_viewpager)
    ViewPager inventoryManagementViewpager;
    /**
     * The order here must match statusTitles and tab indexes 0 to 2, because onBatteryStockEvent
     * maps each tab index to a fragment.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private OrderFragmentAdapter adapter;
    private NotLeaseFragment notLeaseFragment = new NotLeaseFragment();
    private LeasingFragment leasingFragment = new LeasingFragment();
    private DueFragment dueFragment = new DueFragment();
    private String[] statusTitles = {"未租赁", "租赁中", "即将到期"};

    @Override
    protected int getLayoutId() {
        return R.layout.inventory_management_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("电池库存");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

        // These blank tabs are replaced when setupWithViewPager below rebuilds the tabs from the
        // adapter's pages and titles.
        inventoryManagementTablayout.addTab(inventoryManagementTablayout.newTab());
        inventoryManagementTablayout.addTab(inventoryManagementTablayout.newTab());
        inventoryManagementTablayout.addTab(inventoryManagementTablayout.newTab());
        fragments.add(notLeaseFragment);
        fragments.add(leasingFragment);
        fragments.add(dueFragment);

        adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(statusTitles);
        inventoryManagementViewpager.setAdapter(adapter);
        inventoryManagementTablayout.setupWithViewPager(inventoryManagementViewpager);

    }

    /**
     * status is a tab index from 0 to 2; any other value is out of the array's bounds. The adapter
     * only exists after initData. Example: ("未租赁(5)", 0) relabels the first tab.
     */
    public void updateTabTitle(String text, int status) {
        statusTitles[status] = text;
        adapter.setTitles(statusTitles);
        adapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread because the handler reads tab state and drives fragment
     * reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryStockEvent(BatteryStockEvent event) {
        if (!TextUtils.isEmpty(event.getMsg())) {
            // Only the first selected tab is handled, because every switch branch returns.
            for (int i = 0; i < inventoryManagementTablayout.getTabCount(); i++) {
                if (inventoryManagementTablayout.getTabAt(i).isSelected()) {
                    switch (i) {
                        case 0:
                            // The first fragment refreshes through refreshData, while the other
                            // two use reload.
                            notLeaseFragment.refreshData();
                            return;
                        case 1:
                            leasingFragment.reload();
                            return;
                        case 2:
                            dueFragment.reload();
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
