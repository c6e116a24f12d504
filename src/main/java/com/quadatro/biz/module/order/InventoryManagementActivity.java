/*
 * Shows two inventory lists as tabs of a ViewPager and refreshes the visible one when an
 * InventoryEvent is posted. Both fragment instances are created with the activity and placed in
 * the adapter's list. They are also held in fields, so the event handler calls refresh() on the
 * same objects the pager was given. The titles array goes to the adapter and is rewritten by
 * setTabTitle, which then notifies the adapter. The activity registers with the default EventBus
 * in initViews and unregisters in onDestroy, so it receives events only between those two calls.
 */
package com.quadatro.biz.module.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.InventoryEvent;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;
import com.quadatro.biz.module.order.fragment.WarehousingInventoryFragment;
import com.quadatro.biz.module.order.fragment.YaomiInventoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InventoryManagementActivity extends BaseActivity {


    @BindView(R.id.inventory_management_tablayout)
    TabLayout inventoryManagementTablayout;
    @BindView(R.id.inventory_management_viewpager)
    ViewPager inventoryManagementViewpager;
    private List<BaseFragment> fragments = new ArrayList<>();
    private WarehousingInventoryFragment warehousingFragment = new WarehousingInventoryFragment();
    private YaomiInventoryFragment yaomiFragment = new YaomiInventoryFragment();
    private OrderFragmentAdapter adapter;
    /**
     * Index 0 labels the warehousing tab and index 1 the other tab, in the same order as the
     * fragments list.
     */
    private String[] titles = new String[]{
            "入库库存",
            "遥米库存"
    };
    private String flag;

    @Override
    protected int getLayoutId() {
        return R.layout.inventory_management_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("商品库存");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

        inventoryManagementTablayout.addTab(inventoryManagementTablayout.newTab());
        inventoryManagementTablayout.addTab(inventoryManagementTablayout.newTab());

        fragments.add(warehousingFragment);
        fragments.add(yaomiFragment);
        adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);
        inventoryManagementViewpager.setAdapter(adapter);
        //关联viewpager
        inventoryManagementTablayout.setupWithViewPager(inventoryManagementViewpager);
    }

    /**
     * There are only two slots: true rewrites the first tab's title and false the second, so no
     * index can go out of range.
     */
    public void setTabTitle(String title, boolean isWareHousing) {
        if (isWareHousing) {
            titles[0] = title;
        } else {
            titles[1] = title;
        }
        adapter.setTitles(titles);
        adapter.notifyDataSetChanged();
    }

    /**
     * MAIN delivers the event on the UI thread, so tabs and fragments can be touched here
     * directly. Any non-empty flag triggers a refresh, whatever its text, while a null or empty
     * flag does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaseOrderEvent(InventoryEvent inventoryEvent) {
        flag = inventoryEvent.getFlag();
        if (!TextUtils.isEmpty(flag)) {
            for (int i = 0; i < inventoryManagementTablayout.getTabCount(); i++) {
                TabLayout.Tab tabAt = inventoryManagementTablayout.getTabAt(i);
                // Only the selected tab is refreshed. For example, with the second tab selected, i
                // reaches 1, yaomiFragment.refresh() runs and the outer break ends the loop.
                if (tabAt.isSelected()) {
                    switch (i) {
                        case 0:
                            warehousingFragment.refresh();
                            break;
                        case 1:
                            yaomiFragment.refresh();
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
            flag = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
