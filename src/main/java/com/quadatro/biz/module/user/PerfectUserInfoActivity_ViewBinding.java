/*
 * Connects PerfectUserInfoActivity to its layout through ButterKnife. The constructor looks up
 * each view by id under source, stores typed references in the activity's fields, and gives seven
 * views a debounced click listener that calls the activity's onViewClicked(View). The clicked
 * views are also kept in private fields here, because several are never stored on the activity and
 * unbind needs them to detach the listeners. Construction must happen on the UI thread after the
 * layout exists, and unbind may only be called once afterwards.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class PerfectUserInfoActivity_ViewBinding<T extends PerfectUserInfoActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each of these seven View fields holds one clicked view so that unbind can remove its listener;
   * they are filled only in the constructor.
   */
  private View prefectPickerCityView;

  private View prefectStoreFaceView;

  private View prefectStoreInView;

  private View prefectStoreInDemoView;

  private View prefectStoreFaceDemoView;

  private View prefectSubmitView;

  private View prefectMapView;

  @UiThread
  public PerfectUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.prefectStoreName = Utils.findRequiredViewAsType(source, R.id.prefect_storeName, "field 'prefectStoreName'", EditText.class);
    // findRequiredView throws an exception that includes the description string if the id is
    // missing under source, and castView throws the same way if the view is not a TextView, so a
    // layout mismatch fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.prefect_picker_city, "field 'prefectPickerCity' and method 'onViewClicked'");
    target.prefectPickerCity = Utils.castView(view, R.id.prefect_picker_city, "field 'prefectPickerCity'", TextView.class);
    prefectPickerCityView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // and passes on the clicked View, so one onViewClicked method serves all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.prefectStreet = Utils.findRequiredViewAsType(source, R.id.prefect_street, "field 'prefectStreet'", EditText.class);
    target.prefectLatLon = Utils.findRequiredViewAsType(source, R.id.prefect_lat_lon, "field 'prefectLatLon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prefect_store_face, "field 'prefectStoreFace' and method 'onViewClicked'");
    target.prefectStoreFace = Utils.castView(view, R.id.prefect_store_face, "field 'prefectStoreFace'", ImageView.class);
    prefectStoreFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.prefectPickerRecyclerView = Utils.findRequiredViewAsType(source, R.id.prefect_picker_recyclerView, "field 'prefectPickerRecyclerView'", RecyclerView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.prefectStoreInDemoLayout = Utils.findRequiredView(source, R.id.prefect_store_in_demo_layout, "field 'prefectStoreInDemoLayout'");
    // From here on the clicked views are only wired to onViewClicked and never assigned to the
    // activity, so these private fields are the only references this class keeps to them.
    view = Utils.findRequiredView(source, R.id.prefect_store_in, "method 'onViewClicked'");
    prefectStoreInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prefect_store_in_demo, "method 'onViewClicked'");
    prefectStoreInDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prefect_store_face_demo, "method 'onViewClicked'");
    prefectStoreFaceDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prefect_submit, "method 'onViewClicked'");
    prefectSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prefect_map, "method 'onViewClicked'");
    prefectMapView = view;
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
    // A second call finds target already null and throws instead of touching the already-cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.prefectStoreName = null;
    target.prefectPickerCity = null;
    target.prefectStreet = null;
    target.prefectLatLon = null;
    target.prefectStoreFace = null;
    target.prefectPickerRecyclerView = null;
    target.prefectStoreInDemoLayout = null;

    // Each anonymous listener captures target, so leaving one attached would keep the activity
    // reachable from its views after unbinding.
    prefectPickerCityView.setOnClickListener(null);
    prefectPickerCityView = null;
    prefectStoreFaceView.setOnClickListener(null);
    prefectStoreFaceView = null;
    prefectStoreInView.setOnClickListener(null);
    prefectStoreInView = null;
    prefectStoreInDemoView.setOnClickListener(null);
    prefectStoreInDemoView = null;
    prefectStoreFaceDemoView.setOnClickListener(null);
    prefectStoreFaceDemoView = null;
    prefectSubmitView.setOnClickListener(null);
    prefectSubmitView = null;
    prefectMapView.setOnClickListener(null);
    prefectMapView = null;

    this.target = null;
  }
}
