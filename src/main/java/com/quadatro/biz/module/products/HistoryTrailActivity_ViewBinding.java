/*
 * Connects HistoryTrailActivity's map, seek bar, labels, play controls and modify-time button to
 * views found by id under source. The modify-time button, the play layout and the two speed
 * buttons all send clicks to a single onViewClicked(View). unbind nulls the fields, removes the
 * four listeners and fails if it is called a second time.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.quadatro.biz.R;
import com.quadatro.biz.widget.BubbleSeekBar;

public class HistoryTrailActivity_ViewBinding<T extends HistoryTrailActivity> implements Unbinder {
  protected T target;

  /**
   * These four view references exist only so that unbind can remove their click listeners later.
   */
  private View modifyTimeView;

  private View playLayoutView;

  private View accSpeedView;

  private View decSpeedView;

  @UiThread
  public HistoryTrailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has an unexpected type, and the
    // message names the field.
    target.historyTrailMapView = Utils.findRequiredViewAsType(source, R.id.history_trail_mapView, "field 'historyTrailMapView'", MapView.class);
    target.historyTrailSeekbar = Utils.findRequiredViewAsType(source, R.id.history_trail_seekbar, "field 'historyTrailSeekbar'", BubbleSeekBar.class);
    target.historyTrailSeekbarStart = Utils.findRequiredViewAsType(source, R.id.history_trail_seekbar_start, "field 'historyTrailSeekbarStart'", TextView.class);
    target.historyTrailSeekbarEnd = Utils.findRequiredViewAsType(source, R.id.history_trail_seekbar_end, "field 'historyTrailSeekbarEnd'", TextView.class);
    target.historyTrailPlayImg = Utils.findRequiredViewAsType(source, R.id.history_trail_play_img, "field 'historyTrailPlayImg'", ImageView.class);
    target.historyTrailPlayText = Utils.findRequiredViewAsType(source, R.id.history_trail_play_text, "field 'historyTrailPlayText'", TextView.class);
    target.historyTrailPlaySpeed = Utils.findRequiredViewAsType(source, R.id.history_trail_play_speed, "field 'historyTrailPlaySpeed'", TextView.class);
    // This view is both a field, cast to Button, and a click source, so the lookup message names
    // both uses.
    view = Utils.findRequiredView(source, R.id.history_trail_modify_time, "field 'historyTrailModifyTime' and method 'onViewClicked'");
    target.historyTrailModifyTime = Utils.castView(view, R.id.history_trail_modify_time, "field 'historyTrailModifyTime'", Button.class);
    modifyTimeView = view;
    // All four listeners call the same onViewClicked(v), so the activity has to tell the sources
    // apart by the view passed in, presumably by its id. Debouncing drops clicks that repeat in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_trail_play_layout, "method 'onViewClicked'");
    playLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_trail_acc_speed, "method 'onViewClicked'");
    accSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_trail_dec_speed, "method 'onViewClicked'");
    decSpeedView = view;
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
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historyTrailMapView = null;
    target.historyTrailSeekbar = null;
    target.historyTrailSeekbarStart = null;
    target.historyTrailSeekbarEnd = null;
    target.historyTrailPlayImg = null;
    target.historyTrailPlayText = null;
    target.historyTrailPlaySpeed = null;
    target.historyTrailModifyTime = null;

    // Removing each listener breaks the reference from the view back to the activity before the
    // stored view is dropped.
    modifyTimeView.setOnClickListener(null);
    modifyTimeView = null;
    playLayoutView.setOnClickListener(null);
    playLayoutView = null;
    accSpeedView.setOnClickListener(null);
    accSpeedView = null;
    decSpeedView.setOnClickListener(null);
    decSpeedView = null;

    this.target = null;
  }
}
