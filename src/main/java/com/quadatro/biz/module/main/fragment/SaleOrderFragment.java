/*
 * Shows the logged-in agent's sale orders as a paged list with pull-to-refresh and load-more.
 * lazyLoad starts a load only once the view exists and BaseFragment's userVisible flag is set.
 * loadOrders then reads the agent's id from batteryPrefs and asks SaleOrderFragmentPresenter for
 * page 1. Replies come back through showSaleOrders or showLoadError. The refreshing and
 * loadingMore flags record which gesture is waiting, so the right animation is stopped when a
 * reply arrives, and pageNum and total drive paging at ten orders per page. Tapping an order opens
 * OrderInfoActivity with that order as the "bean" extra.
 */
package com.quadatro.biz.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.OrderEntity;
import com.quadatro.biz.module.main.fragment.adapter.SaleOrderAdapter;
import com.quadatro.biz.module.order.OrderInfoActivity;
import com.quadatro.biz.module.presenter.SaleOrderFragmentPresenter;
import com.quadatro.biz.module.presenter.SaleOrderView;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderFragment extends BaseFragment implements SaleOrderView {

  @BindView(R.id.sale_order_RecyclerView)
  RecyclerView saleOrderRecyclerView;
  @BindView(R.id.sale_order_RefreshLayout)
  TwinklingRefreshLayout saleOrderRefreshLayout;
  /**
   * Set only after initViews has created the presenter and adapter. lazyLoad checks it so that no
   * request runs against objects that do not exist yet.
   */
  private boolean viewCreated;
  private List<OrderEntity.DataBean.ItemsBean> orders;
  private Unbinder unbinder;
  private SaleOrderAdapter adapter;
  private int agentId;
  /**
   * The last page actually shown. A load-more request asks for pageNum + 1, and pageNum only
   * advances once showSaleOrders receives that reply.
   */
  private int pageNum;
  /**
   * The total order count from the last reply, 0 before any reply; onLoadMore turns it into a page
   * count.
   */
  private int total;
  private ProgressLayout headerLayout;
  private BallPulseView footerView;
  private boolean refreshing;
  private boolean loadingMore;
  private SaleOrderFragmentPresenter presenter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    KLog.d("SaleOrderFragment", "public View onCreateView");
    // Inflated with no parent, so the layout params of the root element are not applied here.
    View view = View.inflate(getActivity(), R.layout.sale_order_layout, null);
    unbinder = ButterKnife.bind(this, view);
    initViews();
    viewCreated = true;
    lazyLoad();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    KLog.d("SaleOrderFragment", "public View onResume");
  }

  private void initViews() {
    presenter = new SaleOrderFragmentPresenter(getActivity(), this);

    saleOrderRefreshLayout.setEnableLoadmore(true);
    //初始化recyclerView
    saleOrderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    //分割线
    RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
        10, ContextCompat.getColor(getActivity(), R.color.windowbgColor));
    saleOrderRecyclerView.addItemDecoration(divider);
    //fixed尺寸
    saleOrderRecyclerView.setHasFixedSize(true);
    saleOrderRecyclerView.setNestedScrollingEnabled(false);

    orders = new ArrayList<>();
    adapter = new SaleOrderAdapter(getActivity());
    saleOrderRecyclerView.setAdapter(adapter);
    adapter.setItemClickListener((view, position) -> {
      // position indexes orders, the same list that showSaleOrders passes to the adapter.
      OrderEntity.DataBean.ItemsBean bean = orders.get(position);
      Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
      //意图
      intent.putExtra("bean", bean);
      startActivity(intent);
    });

    headerLayout = new ProgressLayout(getActivity());
    footerView = new BallPulseView(getActivity());

    footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
        ContextCompat.getColor(getActivity(), R.color.yellowColor),
        ContextCompat.getColor(getActivity(), R.color.inActiveColor));
    saleOrderRefreshLayout.setHeaderView(headerLayout);
    saleOrderRefreshLayout.setBottomView(footerView);
    saleOrderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        refreshing = true;
        loadingMore = false;
        // A refresh goes back through lazyLoad, so it only runs while the fragment is visible, and
        // loadOrders restarts at page 1.
        lazyLoad();
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        refreshing = false;
        loadingMore = true;
        // The page count rounds total / 10 up. With total 25 it is 24 / 10 + 1 = 3, so load-more
        // from page 2 requests page 3 and from page 3 shows the toast. With total 0, Java's
        // integer division gives -1 / 10 = 0, so there is 1 page and nothing more is loaded.
        if (pageNum < (total - 1) / 10 + 1) {
          presenter.loadSaleOrders(agentId, pageNum + 1);
        } else {
          Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
          loadingMore = false;
          refreshLayout.finishLoadmore();
        }
      }
    });
  }

  /**
   * 调用接口 加载数据
   */
  public void loadOrders() {
    // Only loads when the stored is_agent value is 0. A missing key reads as -1 and takes the else
    // branch, which only stops a pending refresh or load-more animation.
    if (MyApplication.batteryPrefs.getInt("is_agent", -1) == 0) {
      // Reads -1 when no id is stored, and that -1 is passed to the presenter unchanged.
      agentId = MyApplication.batteryPrefs.getInt("id", -1);
      pageNum = 1;
      presenter.loadSaleOrders(agentId, pageNum);
    } else {
      showLoadError();
    }
  }

  @Override
  protected void lazyLoad() {
    if (!viewCreated || !userVisible) { //view初始化 并且 对用户可见的时候调用请求方法
      return;
    }
    KLog.d("SaleOrderFragment可见", "protected void onVisible()");
    //调用接口 加载数据
    loadOrders();
  }

  @Override
  public void showSaleOrders(OrderEntity entity) {
    if (loadingMore) {
      // This has to happen before the showLoadError call below, which resets loadingMore to false.
      pageNum = pageNum + 1;
    }
    // Used here only to stop the pending animation and reset the flags; no error is reported.
    showLoadError();
    total = entity.getData().getPageInfo().getTotal();

    if (entity.getData().getItems() == null) {
      Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
      adapter.setItems(null);
      adapter.notifyDataSetChanged();
      return;
    }

    // Page 1 replaces the list, which covers both the first load and a refresh. Any later page is
    // appended to what is already shown.
    if (pageNum == 1) {
      orders.clear();
    }
    orders.addAll(entity.getData().getItems());
    adapter.setItems(orders);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showLoadError() {
    // Only stops the gesture that is actually pending. No message is shown, so a failed load
    // simply ends its animation.
    if (refreshing) {
      saleOrderRefreshLayout.finishRefreshing();
      refreshing = false;
    }
    if (loadingMore) {
      saleOrderRefreshLayout.finishLoadmore();
      loadingMore = false;
    }
  }

  @Override
  public void onDestroyView() {
    // Releases the bound views, then calls the presenter's unsubscribe before the header and
    // footer views are dropped.
    unbinder.unbind();
    presenter.unsubscribe();
    headerLayout = null;
    footerView = null;
    super.onDestroyView();
  }
}
