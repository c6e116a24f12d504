/*
 * Binds the four annotated views of CancelExitOrderReasonActivity from the inflated layout and
 * sends clicks on the submit button to onViewClicked through a debouncing listener; unbind
 * releases all of them.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class CancelExitOrderReasonActivity_ViewBinding<T extends CancelExitOrderReasonActivity> implements Unbinder {
	protected T target;

	private View cancelButton;

	@UiThread
	public CancelExitOrderReasonActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the layout or the view has a different
		// type.
		target.cancelExitOrderReasonRecy = Utils.findRequiredViewAsType(source, R.id.cancel_exit_order_reason_recy, "field 'cancelExitOrderReasonRecy'", RecyclerView.class);
		target.cancelExitOrderImgRecy = Utils.findRequiredViewAsType(source, R.id.cancel_exit_order_img_recy, "field 'cancelExitOrderImgRecy'", RecyclerView.class);
		target.cancelExitOrderReasonEdittext = Utils.findRequiredViewAsType(source, R.id.cancel_exit_order_reason_edittext, "field 'cancelExitOrderReasonEdittext'", EditText.class);
		target.cancelExitOrderReasonEditlayout = Utils.findRequiredViewAsType(source, R.id.cancel_exit_order_reason_editlayout, "field 'cancelExitOrderReasonEditlayout'", LinearLayout.class);

		View view;
		view = Utils.findRequiredView(source, R.id.cancel_exit_order_reason_btu, "method 'onViewClicked'");
		this.cancelButton = view;
		// ButterKnife's debouncing listener drops a click that arrives before the previous one has
		// finished dispatching.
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
		// Bindings may be released only once; a second call throws because target is already null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.cancelExitOrderReasonRecy = null;
		target.cancelExitOrderImgRecy = null;
		target.cancelExitOrderReasonEdittext = null;
		target.cancelExitOrderReasonEditlayout = null;

		// The click listener is detached before the view reference is dropped, so the button no
		// longer calls back into the activity.
		this.cancelButton.setOnClickListener(null);
		this.cancelButton = null;

		this.target = null;
	}
}
