/*
 * Shows a paged list of the user's purchase orders and handles paying for one of them. The
 * presenter does the fetching and reports back through the BuyOrderView callbacks. A pull to
 * refresh resets to page 1, a load-more asks for the next page, and the isRefreshing and
 * isLoadingMore flags tell the callbacks which spinner to stop. Tapping pay first fetches user
 * info, then opens a bottom popup with the amount and a balance. That popup's button opens a
 * password popup whose confirm settles the order, and a successful settlement reloads page 1. Both
 * popups dim the window, and onDismiss restores it.
 */
package com.quadatro.biz.module.order;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.BuyOrderEntity;
import com.quadatro.biz.entity.UserInfoEntity;
import com.quadatro.biz.module.main.fragment.adapter.BuyOrderAdapter;
import com.quadatro.biz.module.presenter.BuyOrderFragmentPresenter;
import com.quadatro.biz.module.presenter.BuyOrderView;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class BuyOrderActivity extends BaseActivity implements PopupWindow.OnDismissListener, BuyOrderView {

  @BindView(R.id.buy_order_Recy)
  RecyclerView buyOrderRecy;
  @BindView(R.id.buy_order_RefreshLayout)
  TwinklingRefreshLayout buyOrderRefreshLayout;

  private BuyOrderAdapter buyOrderAdapter;
  private ProgressLayout refreshHeader2;
  private BallPulseView refreshFooter;
  private BuyOrderFragmentPresenter presenter;

  /**
   * One-based number of the last page merged into orders. For load-more it advances only after the
   * page arrives, so a failed request retries the same page.
   */
  private int pageIndex = 1;
  private boolean isRefreshing = false;
  private boolean isLoadingMore = false;

  /**
   * The total number of orders reported by the server, refreshed with every page and used to find
   * the last page.
   */
  private int totalCount;

  private PopupWindow paymentPopup;
  private PopupWindow passwordPopup;

  /**
   * Set when pay is tapped and read only after the user info arrives, which carries the tapped
   * order across the asynchronous fetch.
   */
  private View paymentAnchorView;
  /**
   * Balance text shown in the payment popup. It must be set before bindPaymentPopup runs.
   */
  private String blockedBalance;
  private BuyOrderEntity.DataBean.OrdersBean selectedOrder;

  /**
   * Pages build up in this list, and the adapter is handed this same list on every update.
   */
  private List<BuyOrderEntity.DataBean.OrdersBean> orders = new ArrayList<>();


  @Override
  protected int getLayoutId() {
    return R.layout.order_list_layout;
  }

  @Override
  protected void initViews() {
    setTitleText("进货订单");
    getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    presenter = new BuyOrderFragmentPresenter(this, this);
  }

  @Override
  protected void initData() {
    buyOrderRecy.setLayoutManager(new LinearLayoutManager(this));
    RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(this, R.color.windowbgColor));
    buyOrderRecy.addItemDecoration(recycleViewDivider);
    buyOrderRecy.setHasFixedSize(true);
    buyOrderRecy.setNestedScrollingEnabled(false);

    refreshHeader2 = new ProgressLayout(this);
    refreshFooter = new BallPulseView(this);

    refreshFooter.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
    refreshFooter.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
    refreshHeader2.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.yellowColor), ContextCompat.getColor(this, R.color.inActiveColor));
    buyOrderRefreshLayout.setEnableLoadmore(true);
    buyOrderRefreshLayout.setHeaderView(refreshHeader2);
    buyOrderRefreshLayout.setBottomView(refreshFooter);

    buyOrderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        isRefreshing = true;
        isLoadingMore = false;
        pageIndex = 1;
        // The user id comes from shared preferences under key "id", falling back to -1 when
        // absent. The other requests read it the same way.
        presenter.fetchOrders(MyApplication.batteryPrefs.getInt("id", -1), pageIndex);
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        isRefreshing = false;
        isLoadingMore = true;

        // five orders per page
        if (pageIndex < ((totalCount - 1) / 5 + 1)) {
          presenter.fetchOrders(MyApplication.batteryPrefs.getInt("id", -1), pageIndex + 1);
        } else {
          Toast.makeText(BuyOrderActivity.this, "没有更多订单", Toast.LENGTH_SHORT).show();
          // The flag is cleared here so a later onLoadFailed does not finish the footer a second
          // time.
          isLoadingMore = false;
          refreshLayout.finishLoadmore();
        }
      }
    });

    buyOrderAdapter = new BuyOrderAdapter(this);
    buyOrderRecy.setAdapter(buyOrderAdapter);

    buyOrderAdapter.setCancelOrderListener(bean -> presenter.confirmOrder(MyApplication.batteryPrefs.getInt("id", -1), bean));
    // The popup is not shown here. It opens from onUserInfoLoaded once the balance is known.
    buyOrderAdapter.setPaymentOrderListener((ordersBean, anchorView) -> {
      selectedOrder = ordersBean;
      paymentAnchorView = anchorView;
      presenter.fetchUserInfo(MyApplication.batteryPrefs.getInt("id", -1));
    });

    // The first page is requested only after the adapter is attached, so the result has a list to
    // fill.
    presenter.fetchOrders(MyApplication.batteryPrefs.getInt("id", -1), pageIndex);
  }

  private void showPaymentPopup(BuyOrderEntity.DataBean.OrdersBean ordersBean, View anchorView) {
    // A second pay tap while the popup is open does nothing, so only one popup window exists at a
    // time.
    if (paymentPopup != null && paymentPopup.isShowing()) {
      return;
    }
    View view = LayoutInflater.from(this).inflate(R.layout.payment_popupwindow, null);
    paymentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    paymentPopup.setBackgroundDrawable(new ColorDrawable(0));
    paymentPopup.setFocusable(true);
    paymentPopup.setOutsideTouchable(true);
    paymentPopup.setAnimationStyle(R.style.PopupWindow);
    paymentPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    // Dismissal runs onDismiss, which undims the window.
    paymentPopup.setOnDismissListener(this);
    bindPaymentPopup(ordersBean, view);
    setBackgroundAlpha(0.5f);
  }

  private void bindPaymentPopup(BuyOrderEntity.DataBean.OrdersBean ordersBean, View view) {
    LinearLayout closeOne = view.findViewById(R.id.close_one);
    TextView balance = view.findViewById(R.id.payment_balance);
    TextView availableBalance = view.findViewById(R.id.payment_available_balance);
    balance.setText("¥ " + ordersBean.getReal_amount());
    availableBalance.setText("¥ " + blockedBalance);
    Button paymentButton = view.findViewById(R.id.payment_btu);
    closeOne.setOnClickListener(v -> paymentPopup.dismiss());
    paymentButton.setOnClickListener(v -> {
      // The order matters. Dismissing first runs onDismiss, which resets the alpha to 1, and the
      // password popup then dims the window back to 0.5. In the reverse order the window would end
      // up undimmed behind the password popup.
      paymentPopup.dismiss();
      showPasswordPopup(getWindow().getDecorView());
    });
  }

  /**
   * Only an exact 1 clears the dim flag; any other value adds it. The alpha and flags take effect
   * when the attributes are written back.
   */
  public void setBackgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = bgAlpha;
    if (bgAlpha == 1) {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    getWindow().setAttributes(lp);
  }

  private void showPasswordPopup(View anchorView) {
    if (passwordPopup != null && passwordPopup.isShowing()) {
      return;
    }

    View view = LayoutInflater.from(this).inflate(R.layout.check_user_password_popuwindow, null);
    passwordPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    passwordPopup.setBackgroundDrawable(new ColorDrawable(0));
    passwordPopup.setFocusable(true);
    passwordPopup.setOutsideTouchable(true);
    passwordPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    passwordPopup.setOnDismissListener(this);
    bindPasswordPopup(view);
    setBackgroundAlpha(0.5f);
  }

  private void bindPasswordPopup(View view) {
    EditText checkPassword = view.findViewById(R.id.check_password);
    checkPassword.setFocusable(true);
    checkPassword.setFocusableInTouchMode(true);
    // Focus is requested so that typing goes straight into the password field.
    checkPassword.requestFocus();
    TextView confirm = view.findViewById(R.id.confirm);
    TextView cancle = view.findViewById(R.id.cancle);
    confirm.setOnClickListener(v -> {
      String password = checkPassword.getText().toString().trim();
      // The password is trimmed, and the user and order ids go as strings with a fixed "1" as the
      // last argument. The popup stays open until onPaymentRequired or cancel closes it.
      presenter.settleOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), password, String.valueOf(selectedOrder.getOrder_id()), "1");
    });
    cancle.setOnClickListener(v -> passwordPopup.dismiss());
  }

  @Override
  public void onDismiss() {
    // Serves both popups, since each registers this activity as its dismiss listener.
    setBackgroundAlpha(1f);
  }

  @Override
  public void onOrdersLoaded(BuyOrderEntity entity) {
    totalCount = entity.getData().getPageInfo().getTotal();
    // Load-more moves pageIndex only here, so it matches the page just merged.
    if (isLoadingMore) {
      pageIndex++;
    }
    // Reused to stop whichever spinner is running and clear both flags, since that is all
    // onLoadFailed does.
    onLoadFailed();
    // A null order list empties the list on page 1; later pages keep the orders already shown.
    if (entity.getData().getOrders() == null) {
      Toast.makeText(this, "没有查询到您的订单", Toast.LENGTH_SHORT).show();
      if (pageIndex == 1) {
        orders.clear();
      }
      buyOrderAdapter.setItems(orders);
      buyOrderAdapter.notifyDataSetChanged();
    } else {
      // A refresh or the first load replaces the list, and later pages append. For example, page
      // 2's five orders are placed after page 1's five.
      if (pageIndex == 1) {
        orders.clear();
      }
      orders.addAll(entity.getData().getOrders());
      buyOrderAdapter.setItems(orders);
      buyOrderAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onLoadFailed() {
    if (isRefreshing) {
      buyOrderRefreshLayout.finishRefreshing();
      isRefreshing = false;
    }
    if (isLoadingMore) {
      buyOrderRefreshLayout.finishLoadmore();
      isLoadingMore = false;
    }
  }

  @Override
  public void onOrderConfirmed(BuyOrderEntity.DataBean.OrdersBean ordersBean) {
    // Marks the bean passed back by the presenter in place. The change shows up after the redraw
    // if that bean is one held in orders.
    ordersBean.setOrder_status(5);
    buyOrderAdapter.setItems(orders);
    buyOrderAdapter.notifyDataSetChanged();
  }

  @Override
  public void onUserInfoLoaded(UserInfoEntity entity) {
    // The balance is stored first because the popup's binding reads it.
    blockedBalance = entity.getData().getBlocked_balances();
    showPaymentPopup(selectedOrder, paymentAnchorView);
  }

  @Override
  public void onPaymentRequired() {
    passwordPopup.dismiss();
  }

  @Override
  public void onSettlementReady() {
    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
    // Resets to page 1 so onOrdersLoaded replaces the list with fresh data.
    pageIndex = 1;
    presenter.fetchOrders(MyApplication.batteryPrefs.getInt("id", -1), pageIndex);
  }

  @Override
  protected void onDestroy() {
    // Unsubscribing first stops presenter callbacks from reaching views that are being torn down.
    presenter.unsubscribe();
    refreshHeader2 = null;
    refreshFooter = null;
    // Open popups are dismissed so their windows do not outlive the activity.
    if (paymentPopup != null) {
      if (paymentPopup.isShowing()) paymentPopup.dismiss();
      paymentPopup = null;
    }
    if (passwordPopup != null) {
      if (passwordPopup.isShowing()) passwordPopup.dismiss();
      passwordPopup = null;
    }
    super.onDestroy();
  }
}
