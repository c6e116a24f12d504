/*
 * Looks up the MapView and the flag ImageView by id in source and stores them in LookMapActivity's
 * package-private fields. unbind nulls both fields, and it throws on a second call because target
 * is already cleared.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.quadatro.biz.R;

public class LookMapActivity_ViewBinding<T extends LookMapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LookMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.redFlag = Utils.findRequiredViewAsType(source, R.id.red_flag, "field 'redFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bmapView = null;
    target.redFlag = null;

    this.target = null;
  }
}
