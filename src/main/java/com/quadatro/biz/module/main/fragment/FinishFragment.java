/*
 * Shows the user's sell orders with status "4" in a pull-to-refresh list, ten per page, and opens
 * SellOrderInfoActivity for a tapped item. lazyLoad loads page 1 once the views are bound and the
 * fragment is visible, and load-more asks SellOrderPresenter for the next page. The presenter
 * answers through showSellOrders or showLoadError, which merge results into items and stop the
 * spinner named by the refreshing and loadingMore flags.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.SellOrderEntity;
import com.quadatro.biz.module.main.fragment.adapter.SellOrderAdapter;
import com.quadatro.biz.module.order.SellOrderInfoActivity;
import com.quadatro.biz.module.presenter.SellOrderPresenter;
import com.quadatro.biz.module.presenter.SellOrderView;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class FinishFragment extends BaseFragment implements SellOrderView {

  Unbinder unbinder;
  @BindView(R.id.saleing_RecyclerView) RecyclerView saleingRecyclerView;
  @BindView(R.id.saleing_RefreshLayout) TwinklingRefreshLayout saleingRefreshLayout;
  /**
   * Set once the views are bound; lazyLoad does nothing before that.
   */
  private boolean ready;
  private int page = 1;
  /**
   * Status filter sent with every request.
   */
  private final String status = "4";
  private ProgressLayout headerLayout;
  private BallPulseView bottomView;
  private boolean refreshing;
  private boolean loadingMore;
  private SellOrderPresenter presenter;
  private SellOrderAdapter adapter;
  /**
   * Shared with the adapter, so click positions index it directly.
   */
  private List<SellOrderEntity.DataBean.ItemsBean> items = new ArrayList<>();
  private int total;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
    unbinder = ButterKnife.bind(this, view);
    initViews();
    ready = true;
    lazyLoad();
    return view;
  }

  private void initViews() {
    saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    RecycleViewDivider divider =
        new RecycleViewDivider(getActivity(), LinearLayout.VERTICAL, 10,
            ContextCompat.getColor(getActivity(), R.color.windowbgColor));
    saleingRecyclerView.addItemDecoration(divider);
    saleingRecyclerView.setHasFixedSize(true);
    saleingRecyclerView.setNestedScrollingEnabled(false);
    adapter = new SellOrderAdapter(getActivity());
    adapter.setShowStatus(true);
    saleingRecyclerView.setAdapter(adapter);
    adapter.setItemClickListener((view, position) -> {
      Intent intent = new Intent(getActivity(), SellOrderInfoActivity.class);
      // The item at the clicked position is passed as the extra "itemsBean"; position indexes
      // items, the same list the adapter shows.
      intent.putExtra("itemsBean", items.get(position));
      startActivity(intent);
    });
    headerLayout = new ProgressLayout(getActivity());
    bottomView = new BallPulseView(getActivity());
    bottomView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    bottomView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

    headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
        ContextCompat.getColor(getActivity(), R.color.yellowColor),
        ContextCompat.getColor(getActivity(), R.color.inActiveColor));
    saleingRefreshLayout.setHeaderView(headerLayout);
    saleingRefreshLayout.setBottomView(bottomView);
    saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        refreshing = true;
        loadingMore = false;
        // Refresh goes through lazyLoad, which restarts at page 1.
        lazyLoad();
      }

      @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        refreshing = false;
        loadingMore = true;
        // page count at 10 orders per page
        if (page < (total - 1) / 10 + 1) {
          // For total 25, (25 - 1) / 10 + 1 = 3 pages; for total 0, truncating division gives 1
          // page, so nothing more is fetched.
          page++;
          presenter.loadSellOrders(
              String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
              status,
              String.valueOf(page));
        } else {
          Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
          // No request is made here, so the spinner is stopped directly.
          refreshLayout.finishLoadmore();
        }
      }
    });
    // Created after the listeners are attached, which works because they only call it when a
    // gesture fires, and the first lazyLoad runs after initViews returns.
    presenter = new SellOrderPresenter(getActivity(), this);
  }

  @Override protected void lazyLoad() {
    if (!ready || !userVisible) {
      return;
    }
    // Every call restarts at page 1, which also makes this the refresh handler.
    page = 1;
    presenter.loadSellOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), status,
        String.valueOf(page));
  }

  @Override public void showSellOrders(SellOrderEntity result) {
    // A response without data is handled as a failed load.
    if (result.getData() == null) {
      showLoadError();
      return;
    }
    // Stored before the item check so the page count follows the latest response.
    total = result.getData().getPageInfo().getTotal();
    // Ends whichever spinner is active.
    finishLoading();
    if (result.getData().getItems() != null) {
      if (page == 1) {
        items.clear();
      }
      items.addAll(result.getData().getItems());
      adapter.setItems(items);
      adapter.notifyDataSetChanged();
    } else {
      Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
      // Page 1 with no items empties the list; later pages keep the items already shown.
      if (page == 1) {
        items.clear();
      }
      adapter.setItems(items);
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void showLoadError() {
    // A failed load-more rolls page back so the next attempt asks for the same page again.
    if (loadingMore && page > 1) page--;
    finishLoading();
  }

  /**
   * Stops only the spinner whose flag is set and clears that flag.
   */
  private void finishLoading() {
    if (refreshing) {
      saleingRefreshLayout.finishRefreshing();
      refreshing = false;
    }
    if (loadingMore) {
      saleingRefreshLayout.finishLoadmore();
      loadingMore = false;
    }
  }

  @Override public void onDestroyView() {
    // Unbinds the views and unsubscribes the presenter before calling super.
    unbinder.unbind();
    presenter.unsubscribe();
    headerLayout = null;
    bottomView = null;
    super.onDestroyView();
  }
}
