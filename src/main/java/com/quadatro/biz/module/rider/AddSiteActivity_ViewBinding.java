/*
 * Connects an AddSiteActivity to its inflated layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also routes the city, send-code and submit
 * views to the activity's single onViewClicked(View) handler. Those three clickable views are kept
 * here as well, so unbind() can later detach their listeners. unbind() may run only once after
 * construction; it clears the activity fields and the listeners so the views are no longer
 * referenced through this binding.
 */
package com.quadatro.biz.module.rider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class AddSiteActivity_ViewBinding<T extends AddSiteActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener; the two View fields below serve the same
   * purpose.
   */
  private View cityView;

  private View sendCodeView;

  private View subBtuView;

  @UiThread
  public AddSiteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.addSiteCompany = Utils.findRequiredViewAsType(source, R.id.add_site_company, "field 'addSiteCompany'", EditText.class);
    target.addSitePeople = Utils.findRequiredViewAsType(source, R.id.add_site_people, "field 'addSitePeople'", EditText.class);
    target.addSiteName = Utils.findRequiredViewAsType(source, R.id.add_site_name, "field 'addSiteName'", EditText.class);
    // The city view is both a field and a click source, so it is found once as a plain View and
    // then cast, rather than being looked up twice.
    view = Utils.findRequiredView(source, R.id.add_site_city, "field 'addSiteCity' and method 'onViewClicked'");
    target.addSiteCity = Utils.castView(view, R.id.add_site_city, "field 'addSiteCity'", TextView.class);
    cityView = view;
    // All three listeners pass the clicked view through, so onViewClicked must tell the city,
    // send-code and submit views apart by their ids. DebouncingOnClickListener ignores further
    // clicks until the main thread has processed the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addSiteDetailAddress = Utils.findRequiredViewAsType(source, R.id.add_site_detail_address, "field 'addSiteDetailAddress'", EditText.class);
    target.addSiteRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_site_recyclerView, "field 'addSiteRecyclerView'", RecyclerView.class);
    target.addSiteChargeName = Utils.findRequiredViewAsType(source, R.id.add_site_charge_name, "field 'addSiteChargeName'", EditText.class);
    target.addSiteChargeMobile = Utils.findRequiredViewAsType(source, R.id.add_site_charge_mobile, "field 'addSiteChargeMobile'", EditText.class);
    target.addSiteCheckCode = Utils.findRequiredViewAsType(source, R.id.add_site_check_code, "field 'addSiteCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_site_send_code, "field 'addSiteSendCode' and method 'onViewClicked'");
    target.addSiteSendCode = Utils.castView(view, R.id.add_site_send_code, "field 'addSiteSendCode'", Button.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The submit view has no field on the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.add_site_sub_btu, "method 'onViewClicked'");
    subBtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addSiteCompany = null;
    target.addSitePeople = null;
    target.addSiteName = null;
    target.addSiteCity = null;
    target.addSiteDetailAddress = null;
    target.addSiteRecyclerView = null;
    target.addSiteChargeName = null;
    target.addSiteChargeMobile = null;
    target.addSiteCheckCode = null;
    target.addSiteSendCode = null;

    // The listeners are cleared because each anonymous listener holds the activity.
    cityView.setOnClickListener(null);
    cityView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    subBtuView.setOnClickListener(null);
    subBtuView = null;

    this.target = null;
  }
}
