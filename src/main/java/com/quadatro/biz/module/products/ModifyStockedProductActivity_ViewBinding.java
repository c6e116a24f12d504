/*
 * Binds the stocked-product modification screen to its layout with Butter Knife: it fills the
 * activity's two lists and the remark field, and routes the submit button through a debounced
 * listener to onViewClicked(). unbind() nulls those fields, detaches the listener and clears the
 * target. A second call throws.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class ModifyStockedProductActivity_ViewBinding<T extends ModifyStockedProductActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can remove the submit listener.
   */
  private View submitButtonView;

  @UiThread
  public ModifyStockedProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with an exception naming the field, before
    // initViews or initData can use it.
    target.modifyStockedProductRecy = Utils.findRequiredViewAsType(source, R.id.modify_stocked_product_recy, "field 'modifyStockedProductRecy'", RecyclerView.class);
    target.modifyStockedProductMarkEdit = Utils.findRequiredViewAsType(source, R.id.modify_stocked_product_mark_edit, "field 'modifyStockedProductMarkEdit'", EditText.class);
    target.modifyStockedPhotoRecy = Utils.findRequiredViewAsType(source, R.id.modify_stocked_photo_Recy, "field 'modifyStockedPhotoRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.modify_stocked_product_btu, "method 'onViewClicked'");
    submitButtonView = view;
    // Debouncing drops a second tap that arrives while the first is still being handled;
    // onViewClicked adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The nulled target marks a completed unbind, so a repeated call fails here instead of
    // dereferencing the cleared button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.modifyStockedProductRecy = null;
    target.modifyStockedProductMarkEdit = null;
    target.modifyStockedPhotoRecy = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    this.target = null;
  }
}
