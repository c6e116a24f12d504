/*
 * Connects WriteInvoiceActivity to its layout. Six required views are looked up by id and stored
 * in the activity's fields, and three clickable views get listeners that forward to onViewClicked.
 * The clickable views are also kept here so unbind can detach their listeners. unbind clears the
 * activity fields, the listeners and finally the target, and throws if called twice.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class WriteInvoiceActivity_ViewBinding<T extends WriteInvoiceActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View writeInvoiceScanLayout;

  private View writeInvoiceLookDemo;

  private View writeInvoiceSubmitBtu;

  @UiThread
  public WriteInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.writeInvoiceLookImageView = Utils.findRequiredViewAsType(source, R.id.write_invoice_look_imageView, "field 'writeInvoiceLookImageView'", ImageView.class);
    target.writeInvoiceCode = Utils.findRequiredViewAsType(source, R.id.write_invoice_code, "field 'writeInvoiceCode'", EditText.class);
    target.writeInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.write_invoice_number, "field 'writeInvoiceNumber'", EditText.class);
    target.writeInvoiceSumBalance = Utils.findRequiredViewAsType(source, R.id.write_invoice_sum_balance, "field 'writeInvoiceSumBalance'", EditText.class);
    target.writeInvoiceDate = Utils.findRequiredViewAsType(source, R.id.write_invoice_date, "field 'writeInvoiceDate'", EditText.class);
    target.writeInvoiceValoremBalance = Utils.findRequiredViewAsType(source, R.id.write_invoice_valorem_balance, "field 'writeInvoiceValoremBalance'", EditText.class);
    // The description string names the method being bound; it is used in the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.write_invoice_scan_layout, "method 'onViewClicked'");
    writeInvoiceScanLayout = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a fast double tap does not call onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_invoice_look_demo, "method 'onViewClicked'");
    writeInvoiceLookDemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.write_invoice_submit_btu, "method 'onViewClicked'");
    writeInvoiceSubmitBtu = view;
    // Submit goes through the same debounced path, which limits duplicate submitInvoice calls from
    // rapid taps.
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
    // A null target means unbind already ran, and the view references below would be null too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.writeInvoiceLookImageView = null;
    target.writeInvoiceCode = null;
    target.writeInvoiceNumber = null;
    target.writeInvoiceSumBalance = null;
    target.writeInvoiceDate = null;
    target.writeInvoiceValoremBalance = null;

    // Removing each listener before dropping the reference stops the views from holding the
    // activity through the captured target.
    writeInvoiceScanLayout.setOnClickListener(null);
    writeInvoiceScanLayout = null;
    writeInvoiceLookDemo.setOnClickListener(null);
    writeInvoiceLookDemo = null;
    writeInvoiceSubmitBtu.setOnClickListener(null);
    writeInvoiceSubmitBtu = null;

    this.target = null;
  }
}
