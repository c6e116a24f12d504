/*
 * Connects MineFragment's @BindView fields and its onViewClicked handler to the views of an
 * inflated layout, and undoes that again. The constructor runs when ButterKnife.bind is called. It
 * finds each required id in the source view, assigns it to the target's package-visible field,
 * then puts a click listener on four layouts that all forward to onViewClicked, which switches on
 * the view id. unbind clears those fields, the listeners and the target, so the fragment no longer
 * holds the views. A second call to unbind throws.
 */
package com.quadatro.biz.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Set to null in unbind; a null value marks bindings that are already released.
   */
  protected T target;

  /**
   * The four click layouts are kept only so unbind can remove their listeners.
   */
  private View redPointLayoutView;

  private View settingLayoutView;

  private View storeLayoutView;

  private View callLayoutView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type;
    // the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobile'", TextView.class);
    target.storeStatus = Utils.findRequiredViewAsType(source, R.id.store_status, "field 'storeStatus'", SwitchButton.class);
    target.mineRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_refreshLayout, "field 'mineRefreshLayout'", TwinklingRefreshLayout.class);
    target.userRedPoint = Utils.findRequiredViewAsType(source, R.id.user_red_point, "field 'userRedPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_red_point_layout, "method 'onViewClicked'");
    redPointLayoutView = view;
    // The debouncing listener drops clicks that arrive before it re-enables on the next
    // main-thread pass, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_layout, "method 'onViewClicked'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_store_layout, "method 'onViewClicked'");
    storeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_call_layout, "method 'onViewClicked'");
    callLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.userIcon = null;
    target.userNickname = null;
    target.userMobile = null;
    target.storeStatus = null;
    target.mineRefreshLayout = null;
    target.userRedPoint = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    redPointLayoutView.setOnClickListener(null);
    redPointLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    storeLayoutView.setOnClickListener(null);
    storeLayoutView = null;
    callLayoutView.setOnClickListener(null);
    callLayoutView = null;

    this.target = null;
  }
}
