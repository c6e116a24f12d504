/*
 * Lists the stores of the current agent, lets the user search, pull to refresh and toggle each
 * store's switch, and routes a tap on a store to a screen chosen by the "isFrom" extra. The agent
 * id comes from batteryPrefs key "id" (-1 when absent) and is passed to SelectStorePresenter for
 * every load, search and bind request. Results come back through the SelectStoreView callbacks:
 * showStores, showLoadError, onStoreBound and showBindError. The needRefresh, position and status
 * fields carry state from the user's action to the callback that answers it. For "stockAllocation"
 * the chosen store is returned to the caller with result code 34 instead of opening a new screen.
 */
package com.quadatro.biz.module.rent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.AgentBusinessEntity;
import com.quadatro.biz.module.order.InventoryManagementActivity;
import com.quadatro.biz.module.order.LeaseOrderActivity;
import com.quadatro.biz.module.presenter.SelectStorePresenter;
import com.quadatro.biz.module.presenter.SelectStoreView;
import com.quadatro.biz.module.rent.adapter.SelectStoreAdapter;
import com.quadatro.biz.module.stock.BatteryStockActivity;
import com.quadatro.biz.module.without.CapitalnActivity;
import com.quadatro.biz.util.ToastUtils;
import com.jude.utils.JUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SelectStoreActivity extends BaseActivity implements SelectStoreView {

    @BindView(R.id.order_RecyclerView)
    RecyclerView orderRecyclerView;
    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout orderRefreshLayout;
    @BindView(R.id.select_store_edit_search)
    EditText selectStoreEditSearch;

    /**
     * Read once in initViews; when null or empty, taps on stores do nothing.
     */
    private String isFrom;    //从那里跳转过来的
    private ProgressLayout progressLayout;
    private SelectStoreAdapter adapter;
    private SelectStorePresenter presenter;
    /**
     * Set only by pull-to-refresh, so the refresh header is finished exactly once when the
     * presenter answers; the first load and searches leave it false.
     */
    private boolean needRefresh;
    /**
     * Adapter position of the last toggled switch, kept so showBindError can restore that row.
     */
    private int position;
    /**
     * Status sent with the last bind request: 0 when the switch was turned on, 1 when it was
     * turned off.
     */
    private int status;

    @Override
    protected int getLayoutId() {
        return R.layout.select_store_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("选择门店");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        Intent intent = getIntent();
        isFrom = intent.getStringExtra("isFrom");
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initData() {
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this)
                .color(Color.parseColor("#f4f4f4"))
                .size(2)
                .margin(0, 0)
                .build());
        orderRecyclerView.setHasFixedSize(true);
        orderRecyclerView.setNestedScrollingEnabled(false);
        adapter = new SelectStoreAdapter();
        adapter.bindToRecyclerView(orderRecyclerView);
        // Shown by the adapter whenever its data list is empty, including after a search with no
        // matches.
        adapter.setEmptyView(createEmptyView());

        orderRefreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is offered; the list is never extended by load-more.
        orderRefreshLayout.setEnableLoadmore(false);
        progressLayout = new ProgressLayout(this);
        progressLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.yellowColor),
                ContextCompat.getColor(this, R.color.inActiveColor));
        orderRefreshLayout.setHeaderView(progressLayout);
        orderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Must be set before loading, so that the presenter's answer ends the refresh
                // animation.
                needRefresh = true;
                // With no stored id this sends the string "-1".
                presenter.loadStores(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)));
            }
        });

        adapter.setOnItemClickListener((adapter1, view, position1) -> {
            AgentBusinessEntity.DataBean dataBean = (AgentBusinessEntity.DataBean) adapter1.getItem(position1);
            if (dataBean == null) return;
            // Without a route key the tap is ignored.
            if (TextUtils.isEmpty(isFrom)) {
                return;
            }
            switch (isFrom) {
                case "stock":
                    // Each routed screen gets identity "agent" and the store's biz_id as a String
                    // extra.
                    openBizActivity(InventoryManagementActivity.class, "agent", String.valueOf(dataBean.getBiz_id()));
                    break;
                case "leaseOrder":
                    openBizActivity(LeaseOrderActivity.class, "agent", String.valueOf(dataBean.getBiz_id()));
                    break;
                case "rentBill":
                    openBizActivity(RentBillActivity.class, "agent", String.valueOf(dataBean.getBiz_id()));
                    break;
                case "divide":
                    openBizActivity(CapitalnActivity.class, "agent", String.valueOf(dataBean.getBiz_id()));
                    break;
                case "batteryStock":
                    openBizActivity(BatteryStockActivity.class, "agent", String.valueOf(dataBean.getBiz_id()));
                    break;
                case "stockAllocation":
                    // Reuses this screen's own launching intent as the result data, so any extras
                    // it arrived with are returned alongside the store fields.
                    Intent intent = getIntent();
                    intent.putExtra("new_biz_user_id", dataBean.getBiz_user_id());
                    intent.putExtra("name", dataBean.getName());
                    intent.putExtra("mobile", dataBean.getPhone());
                    intent.putExtra("shop_name", dataBean.getShop_name());
                    intent.putExtra("shop_img", dataBean.getShop_img());
                    setResult(34, intent);
                    finish();
                    break;
                default:
                    break;
            }
        });

        // The adapter shows a row as checked when is_rest is 0, so checked maps to status 0;
        // turning a switch off sends status "1".
        adapter.setSwitchChangeListener((position1, isChecked, biz_id) -> {
            this.position = position1;
            if (isChecked) {
                status = 0;
            } else {
                status = 1;
            }
            String biz_id_Agent = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
            presenter.bindStore(biz_id_Agent, String.valueOf(biz_id), String.valueOf(status));
        });

        // The listeners above read presenter only when they fire, so creating it here, before the
        // first load, is enough.
        presenter = new SelectStorePresenter(this, this);
        presenter.loadStores(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)));
    }

    /**
     * The second argument is sent as the "identity" extra and the third as "biz_id".
     */
    private void openBizActivity(Class<? extends Activity> activity, String biz_id_Agent, String stringExtra) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("identity", biz_id_Agent);
        intent.putExtra("biz_id", stringExtra);
        startActivity(intent);
    }

    /**
     * Full-screen TextView so the "no stores" text is centred in the list area.
     */
    private View createEmptyView() {
        TextView emptyView = new TextView(this);
        emptyView.setWidth(JUtils.getScreenWidth());
        emptyView.setHeight(JUtils.getScreenHeight());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无门店");
        return emptyView;
    }

    @Override
    public void showStores(AgentBusinessEntity agentBusinessEntity) {
        showLoadError();
        List<AgentBusinessEntity.DataBean> data = agentBusinessEntity.getData();
        adapter.setNewData(data);
    }

    @Override
    public void showLoadError() {
        // Does nothing for the first load or a search, because only onRefresh sets the flag.
        if (needRefresh) {
            orderRefreshLayout.finishRefreshing();
            needRefresh = false;
        }
    }

    @Override
    public void onStoreBound() {
        ToastUtils.showToast(this, "操作成功");
    }

    @Override
    public void showBindError() {
        AgentBusinessEntity.DataBean dataBean = adapter.getData().get(position);
        if (dataBean != null) {
            dataBean.setIs_rest(status == 0 ? 1 : 0);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Removes every space from the keyword, so "ab c" is sent as "abc". The results arrive through
     * showStores, and needRefresh stays false during a search.
     */
    public void search(View view) {
        String key = selectStoreEditSearch.getText().toString().replace(" ", "");
        String biz_id_Agent = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        presenter.searchStores(biz_id_Agent, key);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's pending work before the activity is torn down, so no callback
        // touches the destroyed views.
        presenter.unsubscribe();
        progressLayout = null;
        super.onDestroy();
    }
}
