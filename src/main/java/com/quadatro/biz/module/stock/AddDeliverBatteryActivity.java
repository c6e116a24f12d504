/*
 * Shows pages of battery stock for one store and lets the user pick up to two batteries to hand
 * over, then posts them in an AddDeliverBatteryEvent and closes. Rows come from two paths, and
 * both land in showDeliverResult. The presenter handles the first load, pull-to-refresh, load-more
 * and the reload after a BatteryStockEvent. A debounced search stream calls ApiModel directly.
 * Those handlers share pageIndex, totalCount and isDefaultQuery, which decides whether paging
 * repeats the default type query or the code search. Picks live in selectedList, are mirrored by
 * each row's check flag, and are shown in a bottom list with delete buttons and a confirm footer.
 */
package com.quadatro.biz.module.stock;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.AddDeliverBatteryEvent;
import com.quadatro.biz.entity.BatteryStockEntity;
import com.quadatro.biz.entity.BatteryStockEvent;
import com.quadatro.biz.module.presenter.AddDeliverBatteryPresenter;
import com.quadatro.biz.module.presenter.AddDeliverBatteryView;
import com.quadatro.biz.module.stock.adapter.AddDeliverBatteryAdapter;
import com.quadatro.biz.module.stock.adapter.CheckBatteryAdapter;
import com.quadatro.biz.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subjects.PublishSubject;

public class AddDeliverBatteryActivity extends BaseActivity implements AddDeliverBatteryView {

    @BindView(R.id.add_deliver_battery_search)
    EditText addDeliverBatterySearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.bottom_recyclerView)
    RecyclerView bottomRecyclerView;

    private ProgressLayout headerLayout;
    private BallPulseView bottomLoadingView;
    /**
     * Records which gesture started the pending request, so finishRefresh closes only that
     * indicator and showDeliverResult can give back a load-more page.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private AddDeliverBatteryAdapter adapter;
    /**
     * One-based page of the current query; refresh, search and stock events all reset it to 1
     * before asking for page 1.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Total row count from the last response that had data; load-more works out the page count
     * from it.
     */
    private int totalCount;
    private AddDeliverBatteryPresenter presenter;
    private PublishSubject<String> searchSubject;
    // 选中的电池列表
    private CheckBatteryAdapter selectedAdapter;
    /**
     * Every row loaded so far for the current query; this is the list the upper adapter shows.
     */
    private List<BatteryStockEntity.DataBean.ListBean> allList = new ArrayList<>();
    /**
     * The picked rows; toggleSelection refuses a third, so the list never holds more than two.
     */
    private List<BatteryStockEntity.DataBean.ListBean> selectedList = new ArrayList<>();
    //需要选择的电池数量
    private int requiredCount;

    private final String defaultType = "1";
    /**
     * True while the list shows the default type query. A non-empty search sets it false, so
     * refresh and load-more then repeat the code search with the box's current text.
     */
    private boolean isDefaultQuery = true;

    @Override
    protected int getLayoutId() {
        return R.layout.add_deliver_battery_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("选择电池");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        EventBus.getDefault().register(this);
        // Becomes -1 when the caller passes no "sum"; the footer checks act only on 1 or 2.
        requiredCount = getIntent().getIntExtra("sum", -1);

        presenter = new AddDeliverBatteryPresenter(this, this);
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f4f4f4"))
                .size(2)
                .margin(0, 0)
                .build());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new AddDeliverBatteryAdapter();
        adapter.setMode(2);
        recyclerView.setAdapter(adapter);

        // Tapping a row and tapping its checkbox both go through toggleSelection.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BatteryStockEntity.DataBean.ListBean bean = ((AddDeliverBatteryAdapter) adapter).getItem(position);
            toggleSelection((AddDeliverBatteryAdapter) adapter, bean, position);
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.add_deliver_battery_checkBox_item:
                    BatteryStockEntity.DataBean.ListBean bean = ((AddDeliverBatteryAdapter) adapter).getItem(position);
                    toggleSelection((AddDeliverBatteryAdapter) adapter, bean, position);
                    break;
            }
        });


        View empty = createEmptyView();
        adapter.setEmptyView(empty);

        // With no stock rows, the empty view offers a way to add stock. A successful save there
        // posts a BatteryStockEvent that reloads this list.
        empty.findViewById(R.id.add_deliver_battery_empty_btu)
                .setOnClickListener(v -> startActivity(new Intent(AddDeliverBatteryActivity.this, AddBatteryStockActivity.class)));

        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bottomRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f4f4f4"))
                .size(2)
                .margin(0, 0)
                .build());
        selectedAdapter = new CheckBatteryAdapter();
        bottomRecyclerView.setAdapter(selectedAdapter);

        View footer = createBatteryFooterView();
        footer.findViewById(R.id.add_deliver_battery_foot).setOnClickListener(v -> {
            // A required count of 1 rejects two picks and a count of 2 rejects fewer than two. Any
            // other count lets through whatever is picked, including nothing.
            if (requiredCount == 1 && selectedList.size() == 2) {
                ToastUtils.showToast(this, "您只能选择一个电池编码");
                return;
            }
            if (requiredCount == 2 && selectedList.size() < 2) {
                ToastUtils.showToast(this, "您需要选择两个电池编码");
                return;
            }
            AddDeliverBatteryEvent event = new AddDeliverBatteryEvent();
            event.setList(selectedList);
            EventBus.getDefault().post(event);
            finish();
        });
        selectedAdapter.addFooterView(footer);

        selectedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BatteryStockEntity.DataBean.ListBean bean = ((CheckBatteryAdapter) adapter).getItem(position);
            switch (view.getId()) {
                case R.id.check_battery_del_item:
                    // Matching by code unchecks every loaded row for this battery, whichever
                    // object the picked entry is.
                    if (!allList.isEmpty()) {
                        for (BatteryStockEntity.DataBean.ListBean listBean : allList) {
                            if (listBean.getCode().equals(bean.getCode())) {
                                listBean.setCheck(false);
                            }

                        }
                    }
                    // The upper list is redrawn in full so its checkboxes follow the removal, and
                    // the bottom list hides once the last pick is gone.
                    selectedList.remove(bean);
                    selectedAdapter.setNewData(selectedList);
                    this.adapter.notifyDataSetChanged();
                    if (selectedList.isEmpty()) {
                        bottomRecyclerView.setVisibility(View.GONE);
                    }
                    break;
            }
        });


        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        headerLayout = new ProgressLayout(this);
        bottomLoadingView = new BallPulseView(this);
        bottomLoadingView.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        bottomLoadingView.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
        headerLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.yellowColor),
                ContextCompat.getColor(this, R.color.inActiveColor));
        refreshLayout.setHeaderView(headerLayout);
        refreshLayout.setBottomView(bottomLoadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshing = true;
                isLoadingMore = false;
                pageIndex = 1;
                if (isDefaultQuery) {
                    presenter.deliverBattery(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", defaultType, String.valueOf(pageIndex), String.valueOf(pageSize));
                } else {
                    presenter.deliverBatteryByCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), addDeliverBatterySearch.getText().toString().replace(" ", ""),
                            String.valueOf(pageIndex), String.valueOf(pageSize));
                }

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshing = false;
                isLoadingMore = true;
                // (totalCount - 1) / pageSize + 1 is the page count rounded up. 45 rows give 44 /
                // 20 + 1 = 3 pages and 40 give 2. 0 gives -1 / 20 + 1 = 1, because Java division
                // truncates toward zero, so an empty result never loads more.
                if (pageIndex < ((totalCount - 1) / pageSize + 1)) {
                    pageIndex += 1;
                    if (isDefaultQuery) {
                        presenter.deliverBattery(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", defaultType, String.valueOf(pageIndex), String.valueOf(pageSize));
                    } else {
                        presenter.deliverBatteryByCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), addDeliverBatterySearch.getText().toString().replace(" ", ""),
                                String.valueOf(pageIndex), String.valueOf(pageSize));
                    }
                } else {
                    Toast.makeText(AddDeliverBatteryActivity.this, "没有更多电池了", Toast.LENGTH_SHORT).show();
                    // On the last page no request is made, so the load-more spinner is closed here
                    // because no response will arrive to close it.
                    refreshLayout.finishLoadmore();
                }
            }
        });


        // searchSubject is created a few lines below. The watcher reads it only on later edits, so
        // it has to exist before the user types.
        addDeliverBatterySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchSubject.onNext(s.toString());
            }
        });

        searchSubject = PublishSubject.create();
        // Waits until typing pauses for 600 ms. switchMap drops the answer of any earlier search
        // still in flight, so only the latest text reaches showDeliverResult.
        searchSubject.debounce(600, TimeUnit.MILLISECONDS)
                .switchMap(s -> {
                    // Text that is blank once spaces are stripped goes back to the default type
                    // query with an empty code; anything else searches by code. Either way paging
                    // restarts at page 1.
                    String temp = s.replace(" ", "");
                    if (!TextUtils.isEmpty(temp)) {
                        pageIndex = 1;
                        isDefaultQuery = false;
                        return ApiModel.getInstance().getBatteryStockByCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), temp, String.valueOf(pageIndex), String.valueOf(pageSize));
                    } else {
                        pageIndex = 1;
                        isDefaultQuery = true;
                        return ApiModel.getInstance().getBatteryStock(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", defaultType, String.valueOf(pageIndex), String.valueOf(pageSize));
                    }

                }).subscribe(new HttpFunc<BatteryStockEntity>(this) {
            @Override
            public void onNext(BatteryStockEntity onlyRespEntity) {
                super.onNext(onlyRespEntity);
                showDeliverResult(onlyRespEntity);
            }
        });

        // First load: page 1 of the default type query.
        presenter.deliverBattery(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", defaultType, String.valueOf(pageIndex), String.valueOf(pageSize));
    }

    private View createBatteryFooterView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // Inflated against its list for layout parameters but not attached; addFooterView and
        // setEmptyView place the footer and the empty view.
        return mLayoutInflater.inflate(R.layout.add_deliver_battery_foot_layout, bottomRecyclerView, false);
    }

    private View createEmptyView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        return mLayoutInflater.inflate(R.layout.add_deliver_battery_empty_layout, recyclerView, false);
    }

    private void toggleSelection(AddDeliverBatteryAdapter adapter, BatteryStockEntity.DataBean.ListBean bean, int position) {
        // Once two batteries are picked, every tap on the upper list only shows the limit toast,
        // even on a picked row. Picks then have to be removed from the bottom list.
        if (selectedList.size() < 2) {
            if (bean != null) {
                if (bean.getCheck()) {
                    bean.setCheck(false);
                    selectedList.remove(bean);
                } else {
                    bean.setCheck(true);
                    selectedList.add(bean);
                }
                // Only the tapped row is redrawn. The bottom list gets the whole selection again
                // and is visible only while something is picked.
                adapter.notifyItemChanged(position);
                selectedAdapter.setNewData(selectedList);
                if (selectedList.isEmpty()) {
                    bottomRecyclerView.setVisibility(View.GONE);
                } else {
                    bottomRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtils.showToast(this, "最多能选两个电池编码");
        }
    }

    @Override
    public void showDeliverResult(BatteryStockEntity entity) {
        if (entity.getData() != null) {
            finishRefresh();
            // totalCount is taken from every response with data, even one whose list is null.
            totalCount = entity.getData().getPageInfo().getTotal();
            if (entity.getData().getList() != null) {

                // Page 1 starts the rows over; later pages append to the rows already shown.
                if (pageIndex == 1) {
                    allList.clear();
                }
                // A reloaded row of a battery already chosen takes its place in the chosen list, so
                // tapping it again deselects it instead of adding the battery twice.
                for (BatteryStockEntity.DataBean.ListBean listBean : entity.getData().getList()) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (selectedList.get(i).getCode().equals(listBean.getCode())) {
                            listBean.setCheck(true);
                            selectedList.set(i, listBean);
                        }
                    }
                }
                allList.addAll(entity.getData().getList());

                adapter.setNewData(allList);
            } else {
                Toast.makeText(this, "没有查询到电池编码", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the rows already shown.
                if (pageIndex == 1) {
                    allList.clear();
                }
                adapter.setNewData(allList);
            }
        } else {
            // A response without data still ends the indicators, and a load-more gives its page
            // back so the next pull-up asks for it again.
            if (isLoadingMore && pageIndex > 1) {
                pageIndex -= 1;
            }
            finishRefresh();
        }
    }

    public void finishRefresh() {
        // Each flag is cleared with its indicator, so a later response, such as one from the
        // search stream, does not close that indicator again.
        if (isRefreshing) {
            refreshLayout.finishRefreshing();
            isRefreshing = false;
        }
        if (isLoadingMore) {
            refreshLayout.finishLoadmore();
            isLoadingMore = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryStockEvent(BatteryStockEvent event) {
        // Any event with a message reloads page 1 of the default query, whatever was searched.
        // isDefaultQuery and the search box keep their values, so a later refresh still follows
        // the last search mode.
        if (!TextUtils.isEmpty(event.getMsg())) {
            pageIndex = 1;
            presenter.deliverBattery(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", defaultType, String.valueOf(pageIndex), String.valueOf(pageSize));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initViews, so a closed screen stops receiving stock events.
        EventBus.getDefault().unregister(this);
        presenter.unsubscribe();
        headerLayout = null;
        bottomLoadingView = null;
    }
}
