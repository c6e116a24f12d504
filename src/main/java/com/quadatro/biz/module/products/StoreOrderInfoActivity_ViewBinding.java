/*
 * Butter Knife binding for the order detail screen. The constructor looks up every view field in
 * the source view and writes it into the activity. It also attaches a debouncing click listener to
 * the next row and the three action buttons, each forwarding to onViewClicked. unbind clears those
 * fields, detaches the four listeners and drops the target, and may run only once.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class StoreOrderInfoActivity_ViewBinding<T extends StoreOrderInfoActivity> implements Unbinder {
  /**
   * Activity that receives the bound views; null once unbound.
   */
  protected T target;

  /**
   * Raw clickable views, kept so that unbind can remove their listeners after the typed fields are
   * cleared.
   */
  private View nextView;
  private View cancelView;
  private View logisticView;
  private View confirmView;

  @UiThread
  public StoreOrderInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.storeOrderInfoId = Utils.findRequiredViewAsType(source, R.id.store_order_info_id, "field 'storeOrderInfoId'", TextView.class);
    target.storeOrderInfoStatus = Utils.findRequiredViewAsType(source, R.id.store_order_info_status, "field 'storeOrderInfoStatus'", TextView.class);
    target.storeOrderInfoTime = Utils.findRequiredViewAsType(source, R.id.store_order_info_time, "field 'storeOrderInfoTime'", TextView.class);
    View view;
    // Looked up untyped first so the same View can both be cast into the field and take the
    // listener; the description names the field and the method for the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.store_order_info_next, "field 'storeOrderInfoNext' and method 'onViewClicked'");
    // castView throws if the view is not a LinearLayout.
    target.storeOrderInfoNext = Utils.castView(view, R.id.store_order_info_next, "field 'storeOrderInfoNext'", LinearLayout.class);
    nextView = view;
    // Butter Knife's debouncing listener ignores a click on any debounced view until its posted
    // re-enable runs, so two very fast taps, such as cancel then confirm, reach onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes on the clicked view, and onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    // Views without handlers use findRequiredViewAsType, which finds and casts them in one step.
    target.storeOrderInfoBtuLayout = Utils.findRequiredViewAsType(source, R.id.store_order_info_btuLayout, "field 'storeOrderInfoBtuLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.store_order_info_cancelBtu, "field 'storeOrderInfoCancelBtu' and method 'onViewClicked'");
    target.storeOrderInfoCancelBtu = Utils.castView(view, R.id.store_order_info_cancelBtu, "field 'storeOrderInfoCancelBtu'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_order_info_logisticBtu, "field 'storeOrderInfoLogisticBtu' and method 'onViewClicked'");
    target.storeOrderInfoLogisticBtu = Utils.castView(view, R.id.store_order_info_logisticBtu, "field 'storeOrderInfoLogisticBtu'", Button.class);
    logisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_order_info_confirmBtu, "field 'storeOrderInfoConfirmBtu' and method 'onViewClicked'");
    target.storeOrderInfoConfirmBtu = Utils.castView(view, R.id.store_order_info_confirmBtu, "field 'storeOrderInfoConfirmBtu'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id or wrong type among the remaining fields throws from the constructor and leaves
    // the later fields unset.
    target.storeOrderInfoTotalPrice = Utils.findRequiredViewAsType(source, R.id.store_order_info_totalPrice, "field 'storeOrderInfoTotalPrice'", TextView.class);
    target.storeOrderInfoTotalWeight = Utils.findRequiredViewAsType(source, R.id.store_order_info_totalWeight, "field 'storeOrderInfoTotalWeight'", TextView.class);
    target.storeOrderInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_order_info_recyclerView, "field 'storeOrderInfoRecyclerView'", RecyclerView.class);
    target.storeOrderInfoPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_order_info_PhotosRecyclerView, "field 'storeOrderInfoPhotosRecyclerView'", RecyclerView.class);
    target.storeOrderInfoMark = Utils.findRequiredViewAsType(source, R.id.store_order_info_mark, "field 'storeOrderInfoMark'", TextView.class);
    target.storeOrderInfoCarName = Utils.findRequiredViewAsType(source, R.id.store_order_info_carName, "field 'storeOrderInfoCarName'", TextView.class);
    target.storeOrderInfoCarPhone = Utils.findRequiredViewAsType(source, R.id.store_order_info_carPhone, "field 'storeOrderInfoCarPhone'", TextView.class);
    target.storeOrderInfoCarId = Utils.findRequiredViewAsType(source, R.id.store_order_info_carId, "field 'storeOrderInfoCarId'", TextView.class);
    target.storeOrderInfoExprexssPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_order_info_exprexss_PhotosRecyclerView, "field 'storeOrderInfoExprexssPhotosRecyclerView'", RecyclerView.class);
    target.storeOrderInfoExprexssMark = Utils.findRequiredViewAsType(source, R.id.store_order_info_exprexss_mark, "field 'storeOrderInfoExprexssMark'", TextView.class);
    target.storeOrderInfoExprexssLayout = Utils.findRequiredViewAsType(source, R.id.store_order_info_exprexssLayout, "field 'storeOrderInfoExprexssLayout'", LinearLayout.class);
    target.storeOrderInfoRealAmount = Utils.findRequiredViewAsType(source, R.id.store_order_info_real_amount, "field 'storeOrderInfoRealAmount'", TextView.class);
    target.storeOrderInfoRealMark = Utils.findRequiredViewAsType(source, R.id.store_order_info_real_mark, "field 'storeOrderInfoRealMark'", TextView.class);
    target.storeOrderInfoRealLayout = Utils.findRequiredViewAsType(source, R.id.store_order_info_real_layout, "field 'storeOrderInfoRealLayout'", LinearLayout.class);
    target.storeOrderInfoArrow = Utils.findRequiredViewAsType(source, R.id.store_order_info_arrow, "field 'storeOrderInfoArrow'", ImageView.class);
  }

  /**
   * Clears the 23 view fields so the activity no longer holds the views, then removes the
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeOrderInfoId = null;
    target.storeOrderInfoStatus = null;
    target.storeOrderInfoTime = null;
    target.storeOrderInfoNext = null;
    target.storeOrderInfoBtuLayout = null;
    target.storeOrderInfoCancelBtu = null;
    target.storeOrderInfoLogisticBtu = null;
    target.storeOrderInfoConfirmBtu = null;
    target.storeOrderInfoTotalPrice = null;
    target.storeOrderInfoTotalWeight = null;
    target.storeOrderInfoRecyclerView = null;
    target.storeOrderInfoPhotosRecyclerView = null;
    target.storeOrderInfoMark = null;
    target.storeOrderInfoCarName = null;
    target.storeOrderInfoCarPhone = null;
    target.storeOrderInfoCarId = null;
    target.storeOrderInfoExprexssPhotosRecyclerView = null;
    target.storeOrderInfoExprexssMark = null;
    target.storeOrderInfoExprexssLayout = null;
    target.storeOrderInfoRealAmount = null;
    target.storeOrderInfoRealMark = null;
    target.storeOrderInfoRealLayout = null;
    target.storeOrderInfoArrow = null;

    // Removing each listener drops the view's reference to the activity, which it held through the
    // captured target.
    nextView.setOnClickListener(null);
    nextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    logisticView.setOnClickListener(null);
    logisticView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    // Last step; only after this does another unbind call throw.
    this.target = null;
  }
}
