/*
 * Shows a paged, pull-to-refresh list of rent bills that match filter values passed in the
 * launching Intent. initViews reads those values, sets the title from the status, creates the
 * presenter and requests page 1. initData sets up the list, its adapter and the refresh header and
 * footer, whose listener either reloads page 1 or asks for the next page. The presenter answers
 * through showRentBills or showLoadError. Those methods use the isRefreshing and isLoadingMore
 * flags to close the matching spinner, and they share page, total and items with the request code.
 */
package com.quadatro.biz.module.rent;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.RentBillEntity;
import com.quadatro.biz.module.presenter.RentBillFilterPresenter;
import com.quadatro.biz.module.presenter.RentBillFilterView;
import com.quadatro.biz.module.rent.adapter.RentBillAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class RentBillFilterActivity extends BaseActivity
    implements RentBillFilterView {

  @Override protected int getLayoutId() {
    return R.layout.app_include_list_layout;
  }

  private RentBillFilterPresenter presenter;
  private RentBillAdapter adapter;

  @BindView(R.id.order_RecyclerView)
  RecyclerView saleingRecyclerView;
  @BindView(R.id.order_RefreshLayout)
  TwinklingRefreshLayout saleingRefreshLayout;

  private ProgressLayout headerLayout;
  private BallPulseView footerView3;

  /**
   * Bills gathered across every page loaded so far; the list is cleared when a page-1 result
   * arrives and extended for later pages.
   */
  private List<RentBillEntity.DataBean.ItemsBean> items = new ArrayList<>();

  /**
   * These flags record which gesture started the pending request, so the response knows which
   * spinner to finish.
   */
  private boolean isRefreshing;
  private boolean isLoadingMore;

  /**
   * page is 1-based; total is the item count from the latest response and bounds how far load-more
   * can go.
   */
  private int page = 1;
  private int pageSize = 10;
  private int total;

  /**
   * These values come from the Intent extras and are passed unchanged to every request.
   */
  private String status, identity, bizId, typeVal, typeKey;

  /**
   * Resetting page to 1 makes showRentBills replace the list rather than append to it. The user id
   * comes from prefs and is -1 when none is stored.
   */
  private void loadFirstPage(){
    page = 1;
    presenter.filterRentBills(String.valueOf(
        MyApplication.batteryPrefs.getInt("id", -1)), status,
        typeKey, typeVal, String.valueOf(page),
        String.valueOf(pageSize),identity,bizId);
  }

  @Override protected void initViews() {

    status = getIntent().getStringExtra("status");
    typeKey = getIntent().getStringExtra("type_key");
    typeVal = getIntent().getStringExtra("type_val");
    identity = getIntent().getStringExtra("identity");
    bizId = getIntent().getStringExtra("biz_id");

    // "0" picks the unpaid title; any other value, including a missing extra, picks the paid
    // title.
    if ("0".equals(status)){
      setTitleText("未缴纳");
    }else {
      setTitleText("已缴纳");
    }
    getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

    presenter = new RentBillFilterPresenter(this,this);
    loadFirstPage();
  }

  @Override protected void initData() {

    saleingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    RecycleViewDivider divider =
        new RecycleViewDivider(this,LinearLayoutManager.VERTICAL, 10,
            ContextCompat.getColor(this, R.color.windowbgColor));
    saleingRecyclerView.addItemDecoration(divider);
    saleingRecyclerView.setHasFixedSize(true);
    saleingRecyclerView.setNestedScrollingEnabled(false);
    adapter = new RentBillAdapter(RentBillFilterActivity.this);
    saleingRecyclerView.setAdapter(adapter);

    headerLayout = new ProgressLayout(this);
    footerView3 = new BallPulseView(this);
    footerView3.setAnimatingColor(ContextCompat.getColor(this,R.color.colorPrimary));
    footerView3.setNormalColor(ContextCompat.getColor(this,R.color.colorPrimary));
    headerLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
        ContextCompat.getColor(this, R.color.yellowColor),
        ContextCompat.getColor(this, R.color.inActiveColor));
    saleingRefreshLayout.setHeaderView(headerLayout);
    saleingRefreshLayout.setBottomView(footerView3);

    saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      // pull down: reload from the first page
      @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        isRefreshing = true;
        isLoadingMore = false;
        loadFirstPage();
      }

      // pull up: load the next page while there are more
      @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        isRefreshing = false;
        isLoadingMore = true;
        // (total - 1) / pageSize + 1 is the page count rounded up: total 25 with pageSize 10 gives
        // 24/10+1 = 3, so page 2 may advance to 3. Total 0 gives -1/10+1 = 1, so no further page
        // is requested.
        if (page < (total - 1) / pageSize + 1){
          page++;
          presenter.filterRentBills(String.valueOf(
              MyApplication.batteryPrefs.getInt("id", -1)), status,
              typeKey, typeVal, String.valueOf(page),
              String.valueOf(pageSize),identity,bizId);
        }else {
          // No request is sent on this branch, so no response will close the footer; it is
          // finished here directly.
          Toast.makeText(RentBillFilterActivity.this,"没有更多账单了",Toast.LENGTH_SHORT).show();
          refreshLayout.finishLoadmore();
        }
      }
    });
  }

  @Override public void showRentBills(RentBillEntity entity) {
    if (entity.getData() != null){
      // total is refreshed on every successful response, so the page bound follows the server's
      // current count.
      total = entity.getData().getPageInfo().getTotal();
      if (isLoadingMore){
        // isLoadingMore is cleared before calling showLoadError, so that method only finishes a
        // pending pull-down refresh and does not step page back after a successful load-more.
        saleingRefreshLayout.finishLoadmore();
        isLoadingMore = false;
      }
      showLoadError();
      if (entity.getData().getItems() != null){

        // The page-1 result replaces the accumulated bills; any other page is appended to them.
        if (page == 1){
          items.clear();
        }
        items.addAll(entity.getData().getItems());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
      }else {
        Toast.makeText(RentBillFilterActivity.this,"没有查询到您的账单",Toast.LENGTH_SHORT).show();
        // When the response has no items, the adapter is given null and the list shows empty.
        adapter.setItems((List) null);
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * This method also runs on the success path. On a failed load-more, page is stepped back to undo
   * the increment, so page 3 returns to 2 and the next pull asks for page 3 again.
   */
  @Override public void showLoadError() {
    if (isRefreshing){
      saleingRefreshLayout.finishRefreshing();
      isRefreshing = false;
    }
    if (isLoadingMore){
      saleingRefreshLayout.finishLoadmore();
      isLoadingMore = false;
      page--;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The presenter is told to unsubscribe when the activity is destroyed, and the refresh header
    // and footer references are dropped.
    presenter.unsubscribe();
    headerLayout = null;
    footerView3 = null;
  }
}
