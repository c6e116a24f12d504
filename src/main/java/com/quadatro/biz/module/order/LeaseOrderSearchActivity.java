/*
 * Search screen for lease orders. The user types a keyword and presses the keyboard's search
 * action, and matching orders load page by page into a RecyclerView inside a pull-to-refresh
 * layout. Each request goes through LeaseOrderPresenter.createOrder with the stored id, order type
 * "99", the page number, a page size of 10, an optional bizId and the keyword. Results come back
 * through showOrder or onRequestError. The callbacks share the page, isRefreshing and
 * isLoadingMore fields: page 1 replaces the list, later pages append to it, and the flags decide
 * which indicator gets stopped.
 */
package com.quadatro.biz.module.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.LeaseOrderEntity;
import com.quadatro.biz.module.main.fragment.adapter.LeaseOrderAdapter;
import com.quadatro.biz.module.presenter.LeaseOrderPresenter;
import com.quadatro.biz.module.presenter.LeaseOrderView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LeaseOrderSearchActivity extends BaseActivity implements LeaseOrderView {

  @BindView(R.id.lease_order_search_edittext) EditText leaseOrderSearchEdittext;
  /**
   * This is the list the adapter shows, and item clicks index into it by position. It grows with
   * each page loaded and is cleared only when page 1 arrives.
   */
  private List<LeaseOrderEntity.DataBean.ItemsBean> items = new ArrayList<>();
  @BindView(R.id.order_RecyclerView) RecyclerView orderRecyclerView;
  @BindView(R.id.order_RefreshLayout) TwinklingRefreshLayout orderRefreshLayout;
  private LeaseOrderAdapter adapter;
  private ProgressLayout headerLayout;
  private BallPulseView footerView2;
  private LeaseOrderPresenter presenter;
  /**
   * isRefreshing and isLoadingMore are set by the refresh callbacks and cleared in
   * finishIndicators. A keyboard search sets neither flag, so its result stops no indicator.
   */
  private boolean isRefreshing;
  private boolean isLoadingMore;
  /**
   * page is 1-based and names the page most recently requested.
   */
  private int page = 1;
  private final String orderType = "99";
  private int pageSize = 10;
  private MyHandler handler;
  private String bizId;
  /**
   * totalCount is the total reported by the last response, and onLoadMore uses it to work out the
   * number of pages.
   */
  private int totalCount;

  /**
   * The runnable is kept in a field so that onDestroy can remove exactly the instance that was
   * posted.
   */
  private Runnable refreshRunnable = this::loadFirstPage;

  /**
   * The handler holds the activity only through a WeakReference, so a pending message does not
   * keep a finished activity in memory.
   */
  private static class MyHandler extends Handler {

    private final WeakReference<LeaseOrderSearchActivity> activityRef;

    MyHandler(LeaseOrderSearchActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      LeaseOrderSearchActivity activity = activityRef.get();
      if (activity == null) {
        return;
      }
    }
  }

  @Override protected void initViews() {
    presenter = new LeaseOrderPresenter(this, this);
    // bizId may be missing. Requests then send an empty string in its place.
    bizId = getIntent().getStringExtra("biz_id");
    handler = new MyHandler(this);
  }

  @Override protected void initData() {

    // Returning true consumes only the search action. An empty or all-space keyword shows a toast
    // and loads nothing.
    leaseOrderSearchEdittext.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        if (TextUtils.isEmpty(leaseOrderSearchEdittext.getText().toString().trim())) {
          Toast.makeText(LeaseOrderSearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
        } else {
          hideKeyboard5();
          // The first-page load runs 300 ms later on this handler, after the keyboard has been
          // hidden.
          handler.postDelayed(refreshRunnable, 300);
        }
        return true;
      }
      return false;
    });

    orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    HorizontalDividerItemDecoration decoration =
        new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#f4f4f4"))
            .size(5)
            .build();
    orderRecyclerView.addItemDecoration(decoration);
    orderRecyclerView.setHasFixedSize(true);
    orderRecyclerView.setNestedScrollingEnabled(false);

    adapter = new LeaseOrderAdapter(this);
    orderRecyclerView.setAdapter(adapter);
    adapter.setItemClickListener((v, position) -> {
      // position indexes items, which is the same list handed to the adapter through setItems.
      LeaseOrderEntity.DataBean.ItemsBean data = items.get(position);
      Intent intent = new Intent(this, LeaseOrderInfoActivity.class);
      intent.putExtra("order_id", String.valueOf(data.getId()));
      startActivity(intent);
    });
    // The adapter's values are passed straight on as extras for the deliver screen.
    adapter.setDeliverGoodListener((orderId, productName, leaseType, needCheck) -> {
      Intent intent = new Intent(this, LeaseOrderDeliverActivity.class);
      intent.putExtra("order_id", orderId);
      intent.putExtra("product_name", productName);
      intent.putExtra("lease_type", leaseType);
      intent.putExtra("need_check", needCheck);
      startActivity(intent);
    });

    headerLayout = new ProgressLayout(this);
    footerView2 = new BallPulseView(this);
    footerView2.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
    footerView2.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
    headerLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
        ContextCompat.getColor(this, R.color.yellowColor),
        ContextCompat.getColor(this, R.color.inActiveColor));
    orderRefreshLayout.setHeaderView(headerLayout);
    orderRefreshLayout.setBottomView(footerView2);

    orderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      // 下拉刷新
      @Override public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        isRefreshing = true;
        isLoadingMore = false;
        loadFirstPage();
      }

      // 上拉加载下一页
      @Override public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        isRefreshing = false;
        isLoadingMore = true;
        // This rounds the page count up. With totalCount 25 it gives 24/10+1 = 3. With totalCount
        // 0 it gives 0+1 = 1, so page 1 < 1 is false and the "no more orders" toast is shown.
        int pageCount = (totalCount - 1) / pageSize + 1;
        // page advances before the request. A failed request steps it back in onRequestError.
        if (page < pageCount) {
          page++;
          String key = leaseOrderSearchEdittext.getText().toString().trim();
          // The stored id defaults to -1 when none has been saved.
          presenter.createOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
              orderType, String.valueOf(page), String.valueOf(pageSize),
              !TextUtils.isEmpty(bizId) ? bizId : "", key);
        } else {
          Toast.makeText(LeaseOrderSearchActivity.this, "没有更多订单", Toast.LENGTH_SHORT).show();
          refreshLayout.finishLoadmore();
        }
      }
    });
  }

  //隐藏键盘
  private void hideKeyboard5() {
    // The keyboard is hidden only when the search field has focus.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (leaseOrderSearchEdittext.hasFocus()) {
      if (imm != null) {
        imm.hideSoftInputFromWindow(leaseOrderSearchEdittext.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  /**
   * Called by both the keyboard search and pull-down refresh. Resetting page to 1 makes showOrder
   * clear the list before adding the results.
   */
  protected void loadFirstPage() {
    page = 1;
    // Every space is removed from the keyword here, not just the ones at the ends.
    String key = leaseOrderSearchEdittext.getText().toString().replace(" ", "");
    presenter.createOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), orderType,
        String.valueOf(page), String.valueOf(pageSize), !TextUtils.isEmpty(bizId) ? bizId : "",
        key);
  }

  @Override public void showOrderMessage(final String message) {

  }

  @Override public void showOrder(final LeaseOrderEntity entity) {
    if (entity.getData() != null) {
      // totalCount is updated before the items are checked, so even an empty result changes the
      // page count used by later load-more calls.
      totalCount = entity.getData().getPageInfo().getTotal();
      // Whichever indicator is running stops and its flag is cleared.
      finishIndicators();
      if (entity.getData().getItems() != null) {
        // On page 1 the old results are dropped. On page 2, ten new orders are added to the ten
        // already shown, giving 20.
        if (page == 1) {
          items.clear();
        }
        items.addAll(entity.getData().getItems());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
      } else {
        Toast.makeText(this, "没有查询到您的订单", Toast.LENGTH_SHORT).show();
        // Page 1 empties the list; later pages keep the orders already shown.
        if (page == 1) {
          items.clear();
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
      }
    } else {
      // A response with no data is handled the same way as a failed request.
      onRequestError();
    }
  }

  // A failed load-more steps page back, so the next pull-up asks for the same page again.
  @Override public void onRequestError() {
    // For example, if loading page 3 fails, page goes back to 2, and the next pull-up asks for
    // page 3 again. A failed refresh leaves page at 1.
    if (isLoadingMore && page > 1) page--;
    finishIndicators();
  }

  /**
   * Only the indicator whose flag is set is finished, so calling this when nothing is running does
   * nothing.
   */
  private void finishIndicators() {
    if (isRefreshing) {
      orderRefreshLayout.finishRefreshing();
      isRefreshing = false;
    }
    if (isLoadingMore) {
      orderRefreshLayout.finishLoadmore();
      isLoadingMore = false;
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.lease_order_search_layout;
  }

  @OnClick({ R.id.lease_order_search_cancel })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.lease_order_search_cancel:
        finish();
        break;
    }
  }

  /**
   * Removing the pending runnable stops a delayed search from calling loadFirstPage after the
   * screen is destroyed. The presenter is unsubscribed first.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.unsubscribe();
    if (handler != null) {
      if (refreshRunnable != null) {
        handler.removeCallbacks(refreshRunnable);
      }
      handler = null;
    }
    headerLayout = null;
    footerView2 = null;
  }
}
