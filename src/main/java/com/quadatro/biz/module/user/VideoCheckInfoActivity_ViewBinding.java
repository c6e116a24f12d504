/*
 * Attaches the views of a video check screen to fields of its activity and sends clicks on three
 * buttons to one handler, then undoes all of it on unbind. The constructor looks up each view by
 * id in the source view and stores it in the target's fields. It also keeps its own reference to
 * each clickable view so that unbind can detach the listeners later. unbind is valid once after
 * construction; a second call throws.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.quadatro.biz.R;

public class VideoCheckInfoActivity_ViewBinding<T extends VideoCheckInfoActivity> implements Unbinder {
  protected T target;

  private View deniedView;

  private View okView;

  private View submitView;

  @UiThread
  public VideoCheckInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error message.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JZVideoPlayerStandard.class);
    target.videoCheckInfoNormalLayout = Utils.findRequiredViewAsType(source, R.id.video_check_info_normal_layout, "field 'videoCheckInfoNormalLayout'", RelativeLayout.class);
    target.videoCheckInfoEdit = Utils.findRequiredViewAsType(source, R.id.video_check_info_edit, "field 'videoCheckInfoEdit'", EditText.class);
    target.videoCheckInfoReasonLayout = Utils.findRequiredViewAsType(source, R.id.video_check_info_reason_layout, "field 'videoCheckInfoReasonLayout'", LinearLayout.class);
    // All three buttons call the same onViewClicked, so the activity must tell them apart by the
    // id of the view it receives. The debouncing listener ignores repeated clicks that arrive in
    // quick succession.
    view = Utils.findRequiredView(source, R.id.video_check_info_denied, "method 'onViewClicked'");
    // Kept so unbind can remove this listener; the anonymous listener holds a reference to target.
    deniedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_check_info_ok, "method 'onViewClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_check_info_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.jzVideo = null;
    target.videoCheckInfoNormalLayout = null;
    target.videoCheckInfoEdit = null;
    target.videoCheckInfoReasonLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer keep the
    // activity reachable through the listeners.
    deniedView.setOnClickListener(null);
    deniedView = null;
    okView.setOnClickListener(null);
    okView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
