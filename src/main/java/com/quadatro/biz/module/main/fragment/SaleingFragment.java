/*
 * Lists the agent's products whose status matches statusOnSale or statusPending, with
 * pull-to-refresh, load-more and a dialog for taking a product off the shelf. lazyLoad asks
 * ProductAdminPresenter for page 1 once the view exists and userVisible is set. The presenter
 * replies through showProducts, onLoadError and showMessage. showProducts also writes the on-shelf
 * and off-shelf counts into the tab titles of the hosting ProductAdminActivity, so this fragment
 * only works inside that activity. pageNum is advanced when a load-more request is sent and
 * stepped back in onLoadError if that request fails.
 */
package com.quadatro.biz.module.main.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.ProductAdminEntity;
import com.quadatro.biz.module.presenter.ProductAdminPresenter;
import com.quadatro.biz.module.presenter.ProductAdminView;
import com.quadatro.biz.module.products.ProductAdminActivity;
import com.quadatro.biz.module.products.adapter.ProductAdminAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class SaleingFragment extends BaseFragment implements ProductAdminView {

  @BindView(R.id.saleing_RecyclerView)
  RecyclerView saleingRecyclerView;
  @BindView(R.id.saleing_RefreshLayout)
  TwinklingRefreshLayout saleingRefreshLayout;
  Unbinder unbinder;
  private ProductAdminAdapter adapter;
  /**
   * Always the same list instance is passed to the adapter, so the adapter shows exactly what this
   * list holds.
   */
  private List<ProductAdminEntity.DataBean.ItemsBean> products = new ArrayList<>();
  /**
   * A two-slot array that is reused for every reply: slot 0 holds the on-shelf title and slot 1
   * the off-shelf title.
   */
  private String[] tabTitles = new String[2];
  private ProgressLayout headerLayout;
  private BallPulseView footerView;
  private ProductAdminPresenter presenter;
  /**
   * These status codes are sent to the presenter as they are; the on-sale and pending codes pick
   * what this list shows.
   */
  private final String statusOnSale = "0";
  private final String statusOffShelf = "1";
  private final String statusPending = "2";
  private boolean viewCreated;
  /**
   * The page most recently requested. It starts at 1 and is reset to 1 on every refresh.
   */
  private int pageNum = 1;
  private boolean refreshing = false;
  private boolean loadingMore = false;
  private Dialog dialog;
  private int total;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The layout is inflated against container so its layout params apply, with attachToRoot false
    // because the fragment manager attaches the view.
    View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
    unbinder = ButterKnife.bind(this, view);
    initViews();
    viewCreated = true;
    lazyLoad();
    return view;
  }

  private void initViews() {
    saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL,
        10, ContextCompat.getColor(getActivity(), R.color.windowbgColor));
    saleingRecyclerView.addItemDecoration(divider);
    saleingRecyclerView.setHasFixedSize(true);
    saleingRecyclerView.setNestedScrollingEnabled(false);

    adapter = new ProductAdminAdapter(getActivity());
    saleingRecyclerView.setAdapter(adapter);

    headerLayout = new ProgressLayout(getActivity());
    footerView = new BallPulseView(getActivity());

    footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

    headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
        ContextCompat.getColor(getActivity(), R.color.yellowColor),
        ContextCompat.getColor(getActivity(), R.color.inActiveColor));
    saleingRefreshLayout.setHeaderView(headerLayout);
    saleingRefreshLayout.setBottomView(footerView);
    saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        refreshing = true;
        loadingMore = false;
        lazyLoad();
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        refreshing = false;
        loadingMore = true;
        // Rounds up to whole pages of ten: total 25 gives 24 / 10 + 1 = 3 pages, so load-more runs
        // on pages 1 and 2 and stops at 3.
        if (pageNum < (total - 1) / 10 + 1) {
          // Advanced before the request is sent; if the request fails, onLoadError steps it back.
          pageNum = pageNum + 1;
          //加载 售中 商品 数据
          presenter.loadAdminProducts(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
              statusOnSale, statusPending, pageNum);
        } else {
          Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
          refreshLayout.finishLoadmore();
          loadingMore = false;
        }
      }
    });

    // Created after the refresh listener is registered. That order works because the listeners use
    // the presenter only when they fire, and lazyLoad runs after initViews returns.
    presenter = new ProductAdminPresenter(getActivity(), this);
    adapter.setUnderCarListener(s -> {
      //点击 商品下架 弹出 dialog 选择是否下架
      showOffShelfDialog(s);
    });
  }

  @Override
  protected void lazyLoad() {
    if (!viewCreated || !userVisible) { //view初始化 并且 对用户可见的时候调用请求方法
      return;
    }
    // The first load and every refresh restart at page 1, which makes showProducts replace the
    // list instead of appending to it.
    pageNum = 1;
    //加载 售中 商品 数据
    presenter.loadAdminProducts(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
        statusOnSale, statusPending, pageNum);
  }

  @Override
  public void showProducts(ProductAdminEntity entity) {
    // A response without data ends the animation and gives a load-more page back, like an error.
    if (entity.getData() == null) {
      onLoadError();
      return;
    }
    // The animation is stopped before the data is used, so it ends even when the items turn out to
    // be null.
    finishLoading();
    total = entity.getData().getPageInfo().getTotal();
    int on_shelf_num = entity.getData().getPageInfo().getOn_shelf_num();
    int off_shelf_num = entity.getData().getPageInfo().getOff_shelf_num();
    tabTitles[0] = "售出中（" + on_shelf_num + "）";
    tabTitles[1] = "已下架（" + off_shelf_num + "）";
    ((ProductAdminActivity) getActivity()).updateTabTitles(tabTitles);
    if (entity.getData().getItems() == null) {
      Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
      // Page 1 empties the list; later pages keep the products already shown.
      if (pageNum == 1) {
        products.clear();
      }
      adapter.setItems(products);
      adapter.notifyDataSetChanged();
      return;
    }
    // Page 1 replaces the list; a load-more page is appended after what is already shown.
    if (pageNum == 1) {
      products.clear();
    }
    products.addAll(entity.getData().getItems());
    adapter.setItems(products);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showMessage(String message) {
    Toast.makeText(getActivity(), "商品下架成功", Toast.LENGTH_SHORT).show();
    for (ProductAdminEntity.DataBean.ItemsBean itemsBean : products) {
      // Compares the id as an int against each product's agent_product_id.
      if (itemsBean.getAgent_product_id() == Integer.parseInt(message)) {
        products.remove(itemsBean);
        // Stopping at the first match is required: removing from a list while the for-each loop
        // continues over it would throw ConcurrentModificationException.
        break;
      }
    }
    adapter.setItems(products);
    adapter.notifyDataSetChanged();
  }

  /**
   * 触发 下架商品的 dialog
   */
  public void showOffShelfDialog(String id) {
    dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.addContentView(view, params);
    Window dialogWindow = dialog.getWindow();
    View view1 = dialogWindow.getDecorView();
    // Adds 50-pixel padding on the left and right of the window, so the dialog does not reach the
    // screen edges even with a MATCH_PARENT width.
    view1.setPadding(50, 0, 50, 0);
    dialog.show();
    TextView dialogTitle = view.findViewById(R.id.dialog_title);
    TextView dialogContent = view.findViewById(R.id.dialog_content);
    TextView cancle = view.findViewById(R.id.cancle);
    TextView confirm = view.findViewById(R.id.confirm);
    dialogTitle.setText("友情提示");
    dialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
    dialogContent.setText("您确定要把商品下架吗？");
    cancle.setText("取消");
    confirm.setText("下架");

    cancle.setOnClickListener(v -> dialog.dismiss());

    // Sends the off-shelf status for this product; a successful reply arrives in showMessage,
    // which removes the product from the list.
    confirm.setOnClickListener(v -> {
      dialog.dismiss();
      presenter.updateProductStatus(
          String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), id,
          statusOffShelf);
    });
  }

  @Override
  public void onLoadError() {
    // Only a failed load-more gives its page back. For example, if page 3 was requested and
    // failed, pageNum returns to 2. The pageNum > 1 check keeps pageNum at 1 or above.
    if (loadingMore && pageNum > 1) {
      pageNum = pageNum - 1;
    }
    finishLoading();
  }

  /**
   * Stops whichever animation is pending and clears its flag; the refresh and load-more flags are
   * handled separately.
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

  @Override
  public void onDestroyView() {
    // The bound views are released first, then the presenter's unsubscribe is called.
    unbinder.unbind();
    presenter.unsubscribe();
    headerLayout = null;
    footerView = null;
    // A dialog that is still showing is dismissed so it does not outlive the view it was opened
    // from.
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }
    super.onDestroyView();
  }
}
