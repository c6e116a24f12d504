/*
 * Shows the user's buy orders in a pull-to-refresh list and lets each order be cancelled or paid.
 * Lists come from BuyOrderFragmentPresenter at five per page: refresh reloads page 1 and load-more
 * fetches the next page. The presenter answers through the BuyOrderView callbacks, which merge
 * results into orders and stop the spinner named by the refreshing and loadingMore flags. Paying
 * is a chain of steps: the adapter's payment callback saves the order and its view, user info is
 * fetched, a bottom popup shows the amount and balance, and its button opens a password popup that
 * calls settleOrder. Both popups dim the window to half alpha, and onDismiss restores it.
 */
package com.quadatro.biz.module.main.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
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

/**
 * Registered as the dismiss listener of both popups, so closing either one brings the window back
 * to full alpha.
 */
public class BuyOrderFragment extends BaseFragment implements PopupWindow.OnDismissListener, BuyOrderView {

  Unbinder unbinder;
  @BindView(R.id.buy_order_Recy) RecyclerView buyOrderRecy;
  @BindView(R.id.buy_order_RefreshLayout) TwinklingRefreshLayout buyOrderRefreshLayout;
  private BuyOrderAdapter orderAdapter;
  private BuyOrderFragmentPresenter presenter;
  /**
   * Last page requested, starting at 1; load-more raises it and a failed load-more lowers it
   * again.
   */
  private int page;
  private ProgressLayout headerLayout;
  private BallPulseView bottomView;
  /**
   * Total order count from the last response's page info; the load-more check derives the page
   * count from it.
   */
  private int total;
  /**
   * refreshing and loadingMore record which spinner is running, so finishLoading stops only that
   * one; each gesture sets one flag and clears the other.
   */
  private boolean refreshing;
  private boolean loadingMore;
  /**
   * Owned by the fragment and handed to the adapter on each update; page 1 replaces its contents
   * and later pages append to it.
   */
  private List<BuyOrderEntity.DataBean.OrdersBean> orders = new ArrayList<>();
  /**
   * Set once the views are bound; lazyLoad does nothing before that.
   */
  private boolean created;
  private PopupWindow paymentPopup;
  private PopupWindow passwordPopup;
  /**
   * Balance text from the latest user info, shown by fillPaymentPopup.
   */
  private String availableBalance;
  /**
   * Kept across the payment tap, the user-info callback and both popups, since these steps run in
   * separate callbacks.
   */
  private BuyOrderEntity.DataBean.OrdersBean selectedOrder;
  private View anchorView;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = View.inflate(getActivity(), R.layout.buy_order_layout, null);
    unbinder = ButterKnife.bind(this, view);
    initViews();
    // The flag is set before lazyLoad so that a fragment that is already visible loads at once.
    created = true;
    lazyLoad();
    return view;
  }

  private void initViews() {
    // Created first because the listeners set up below call it.
    presenter = new BuyOrderFragmentPresenter(getActivity(), this);
    buyOrderRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
    RecycleViewDivider divider =
        new RecycleViewDivider(getActivity(), LinearLayout.VERTICAL, 10,
            ContextCompat.getColor(getActivity(), R.color.windowbgColor));
    buyOrderRecy.addItemDecoration(divider);
    buyOrderRecy.setHasFixedSize(true);
    buyOrderRecy.setNestedScrollingEnabled(false);
    headerLayout = new ProgressLayout(getActivity());
    bottomView = new BallPulseView(getActivity());
    bottomView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    bottomView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
    headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
        ContextCompat.getColor(getActivity(), R.color.yellowColor),
        ContextCompat.getColor(getActivity(), R.color.inActiveColor));
    buyOrderRefreshLayout.setEnableLoadmore(true);
    buyOrderRefreshLayout.setHeaderView(headerLayout);
    buyOrderRefreshLayout.setBottomView(bottomView);
    buyOrderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        refreshing = true;
        loadingMore = false;
        // Refresh goes through lazyLoad, which resets page to 1 when the fragment is visible.
        lazyLoad();
      }

      @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        refreshing = false;
        loadingMore = true;
        // page count at 5 orders per page
        if (page < (total - 1) / 5 + 1) {
          // For total 12, (12 - 1) / 5 + 1 = 3 pages, so pages 1 and 2 can still advance; for
          // total 0, Java's truncating division gives 0 + 1 = 1, so nothing more is fetched.
          page++;
          presenter.fetchOrders(MyApplication.batteryPrefs.getInt("id", -1), page);
        } else {
          // No request is made here, so the spinner is stopped directly instead of through a
          // callback.
          Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
          refreshLayout.finishLoadmore();
        }
      }
    });
    orderAdapter = new BuyOrderAdapter(getActivity());
    buyOrderRecy.setAdapter(orderAdapter);
    // Cancelling sends the user id stored under "id" (-1 when absent) and the order to the
    // presenter's confirmOrder.
    orderAdapter.setCancelOrderListener(
        order -> presenter.confirmOrder(MyApplication.batteryPrefs.getInt("id", -1), order));
    orderAdapter.setPaymentOrderListener((order, view) -> {
      // Saves the order and its view for onUserInfoLoaded, which opens the payment popup once the
      // balance arrives.
      selectedOrder = order;
      anchorView = view;
      presenter.fetchUserInfo(MyApplication.batteryPrefs.getInt("id", -1));
    });
  }

  private void showPaymentPopup(BuyOrderEntity.DataBean.OrdersBean paymentItem, View view) {
    // A second tap while the popup is open does nothing, so only one payment popup exists at a
    // time.
    if (paymentPopup != null && paymentPopup.isShowing()) {
      return;
    }
    View popuView = LayoutInflater.from(getActivity()).inflate(R.layout.payment_popupwindow, null);
    paymentPopup = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // A transparent background, together with focusable and outside-touchable, lets a touch
    // outside the popup close it.
    paymentPopup.setBackgroundDrawable(new ColorDrawable(0));
    paymentPopup.setFocusable(true);
    paymentPopup.setOutsideTouchable(true);
    paymentPopup.setAnimationStyle(R.style.PopupWindow);
    paymentPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    // Dismissal by any route calls onDismiss, which restores the window alpha.
    paymentPopup.setOnDismissListener(this);
    fillPaymentPopup(paymentItem, popuView);
    setWindowAlpha(0.5f);
  }

  private void fillPaymentPopup(BuyOrderEntity.DataBean.OrdersBean paymentItem, View popuView) {
    LinearLayout closeOne = popuView.findViewById(R.id.close_one);
    TextView paymentBalance = popuView.findViewById(R.id.payment_balance);
    // This local shadows the field, so the field is read through this.availableBalance.
    TextView availableBalance = popuView.findViewById(R.id.payment_available_balance);
    paymentBalance.setText("¥ " + paymentItem.getReal_amount());
    availableBalance.setText("¥ " + this.availableBalance);
    Button paymentBtu = popuView.findViewById(R.id.payment_btu);
    closeOne.setOnClickListener(v -> paymentPopup.dismiss());
    paymentBtu.setOnClickListener(v -> {
      // Dismissing calls onDismiss and restores full alpha first; showPasswordPopup then dims the
      // window again. anchorView only supplies the window the popup is shown in.
      paymentPopup.dismiss();
      showPasswordPopup(anchorView);
    });
  }

  /**
   * An alpha of 1 clears FLAG_DIM_BEHIND and any other value sets it, so 0.5 draws the activity
   * window at half opacity. The exact float compare works because callers pass the literals 1f or
   * 0.5f.
   */
  public void setWindowAlpha(float alpha) {
    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
    params.alpha = alpha;
    if (params.alpha == 1f) {
      getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    getActivity().getWindow().setAttributes(params);
  }

  private void showPasswordPopup(View view) {
    // Same guard as the payment popup: a second call while it shows is ignored.
    if (passwordPopup != null && passwordPopup.isShowing()) {
      return;
    }
    View popuView =
        LayoutInflater.from(getActivity()).inflate(R.layout.check_user_password_popuwindow, null);
    passwordPopup = new PopupWindow(popuView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    passwordPopup.setBackgroundDrawable(new ColorDrawable(0));
    passwordPopup.setFocusable(true);
    passwordPopup.setOutsideTouchable(true);
    passwordPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    passwordPopup.setOnDismissListener(this);
    initPasswordPopup(popuView);
    setWindowAlpha(0.5f);
  }

  private void initPasswordPopup(View popuView) {
    EditText checkPassword = popuView.findViewById(R.id.check_password);
    // Focus is requested so typing goes into the password field as soon as the popup opens.
    checkPassword.setFocusable(true);
    checkPassword.setFocusableInTouchMode(true);
    checkPassword.requestFocus();
    TextView confirm = popuView.findViewById(R.id.confirm);
    TextView cancle = popuView.findViewById(R.id.cancle);
    confirm.setOnClickListener(v -> {
      // The password is trimmed; settleOrder gets the user id, the password, the selected order's
      // id and the fixed value "1", all as strings.
      final String password = checkPassword.getText().toString().trim();
      presenter.settleOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), password,
          String.valueOf(selectedOrder.getOrder_id()), String.valueOf(1));
    });
    cancle.setOnClickListener(v -> passwordPopup.dismiss());
  }

  @Override public void onDismiss() {
    setWindowAlpha(1f);
  }

  /**
   * Loads page 1 only when the stored is_agent value is 0; for any other value, including -1 when
   * it is unset, it just stops any running spinner.
   */
  public void loadOrders() {
    if (MyApplication.batteryPrefs.getInt("is_agent", -1) == 0) {
      page = 1;
      presenter.fetchOrders(MyApplication.batteryPrefs.getInt("id", -1), page);
    } else {
      finishLoading();
    }
  }

  @Override protected void lazyLoad() {
    // Needs both the bound views and the userVisible flag; a skipped call leaves the list and page
    // unchanged.
    if (!created || !userVisible) {
      return;
    }
    loadOrders();
  }

  @Override public void onOrdersLoaded(BuyOrderEntity result) {
    // total is stored before the null check, so the page count updates even when the page has no
    // orders.
    total = result.getData().getPageInfo().getTotal();
    // Success stops whichever spinner, refresh or load-more, is running.
    finishLoading();
    if (result.getData().getOrders() == null) {
      Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
      // Page 1 empties the list; later pages keep the orders already shown.
      if (page == 1) {
        orders.clear();
      }
      // The adapter is still given the list and notified, so a cleared page 1 shows as empty.
      orderAdapter.setItems(orders);
      orderAdapter.notifyDataSetChanged();
    } else {
      if (page == 1) {
        orders.clear();
      }
      orders.addAll(result.getData().getOrders());
      orderAdapter.setItems(orders);
      orderAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onLoadFailed() {
    // A failed load-more did not fetch its page, so the next attempt requests it again.
    if (loadingMore && page > 1) {
      page--;
    }
    finishLoading();
  }

  /**
   * Ending a spinner only when its flag is set keeps a refresh result from closing a load-more and
   * the reverse; each flag is cleared once it is used.
   */
  private void finishLoading() {
    if (refreshing) {
      buyOrderRefreshLayout.finishRefreshing();
      refreshing = false;
    }
    if (loadingMore) {
      buyOrderRefreshLayout.finishLoadmore();
      loadingMore = false;
    }
  }

  @Override public void onOrderConfirmed(BuyOrderEntity.DataBean.OrdersBean order) {
    // The status is set on the instance passed back and the list is redrawn from orders, without a
    // reload.
    order.setOrder_status(5);
    orderAdapter.setItems(orders);
    orderAdapter.notifyDataSetChanged();
  }

  @Override public void onUserInfoLoaded(UserInfoEntity result) {
    // Stores the balance field read from the user info, then opens the payment popup for the order
    // and view saved by the payment callback.
    this.availableBalance = result.getData().getBlocked_balances();
    showPaymentPopup(selectedOrder, anchorView);
  }

  @Override public void onPaymentRequired() {
    // Only the password popup closes; its dismissal restores the window alpha.
    passwordPopup.dismiss();
  }

  @Override public void onSettlementReady() {
    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
    // Reloads page 1 through lazyLoad, so the list only refreshes while the fragment is visible.
    lazyLoad();
  }

  @Override public void onDestroyView() {
    // Views are unbound and the presenter unsubscribed first; any popup still showing is dismissed
    // so none outlives the view, and super runs last.
    unbinder.unbind();
    presenter.unsubscribe();
    headerLayout = null;
    bottomView = null;
    if (paymentPopup != null) {
      if (paymentPopup.isShowing()) {
        paymentPopup.dismiss();
      }
      paymentPopup = null;
    }

    if (passwordPopup != null) {
      if (passwordPopup.isShowing()) {
        passwordPopup.dismiss();
      }
      passwordPopup = null;
    }
    super.onDestroyView();
  }
}
