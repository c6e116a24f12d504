/*
 * Binds the view fields of a StoreSettingActivity (or subclass) to views found by resource id
 * under a source view, and sends clicks on nine of those views to the target's single
 * onViewClicked(View) method through ButterKnife's DebouncingOnClickListener. The constructor does
 * every lookup and listener hookup at once. The private View fields keep only the clickable views,
 * so that unbind can later detach their listeners. unbind reverses the binding: it nulls each
 * bound field on the target, removes the listeners and drops the target, and it may run only once
 * per instance.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

/**
 * T is bounded by StoreSettingActivity so a subclass can reuse this binding, and the target's
 * bound fields must be non-private because this class assigns them directly.
 */
public class StoreSettingActivity_ViewBinding<T extends StoreSettingActivity> implements Unbinder {
    /**
     * This is non-null from construction until unbind, and unbind uses null here to mark a binding
     * that was already cleared.
     */
    protected T target;
    /**
     * Each of these fields holds exactly one view that got a click listener, and
     * edit_picker_city_layout's view has no field on the target, so its field here is the only
     * kept reference.
     */
    private View previewStoreMapView;
    private View editMapView;
    private View editStoreFaceView;
    private View editStoreFaceDemoView;
    private View editStoreInView;
    private View editStoreInDemoView;
    private View editStoreOpenView;
    private View editStoreCloseView;
    private View editPickerCityLayoutView;

    @UiThread
    public StoreSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted description strings are used only in error messages when a lookup or cast
        // fails.
        target.previewStoreName = Utils.findRequiredViewAsType(source, R.id.preview_storeName, "field 'previewStoreName'", TextView.class);
        target.previewUserName = Utils.findRequiredViewAsType(source, R.id.preview_userName, "field 'previewUserName'", TextView.class);
        target.previewUserMobile = Utils.findRequiredViewAsType(source, R.id.preview_userMobile, "field 'previewUserMobile'", TextView.class);
        target.previewStoreStatus = Utils.findRequiredViewAsType(source, R.id.preview_storeStatus, "field 'previewStoreStatus'", TextView.class);
        target.previewStoreAdress = Utils.findRequiredViewAsType(source, R.id.preview_storeAdress, "field 'previewStoreAdress'", TextView.class);
        // Each clickable view is found as a plain View first and then cast, so the same instance
        // receives both the typed field and the listener and can be kept for unbind; castView
        // fails if the layout's view is not of the requested class.
        View view = Utils.findRequiredView(source, R.id.preview_storeMap, "field 'previewStoreMap' and method 'onViewClicked'");
        target.previewStoreMap = Utils.castView(view, R.id.preview_storeMap, "field 'previewStoreMap'", RelativeLayout.class);
        previewStoreMapView = view;
        // Debouncing means a rapid double tap reaches onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call this same method, so the activity must tell the sources
                // apart, for example by v.getId().
                target.onViewClicked(v);
            }
        });
        target.previewStoreFace = Utils.findRequiredViewAsType(source, R.id.preview_store_face, "field 'previewStoreFace'", ImageView.class);
        target.previewStoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.preview_store_recyclerView, "field 'previewStoreRecyclerView'", RecyclerView.class);
        // EditText and TextView are mixed across these fields, and each class passed here must
        // match the widget declared in the layout or the cast fails.
        target.editStoreName = Utils.findRequiredViewAsType(source, R.id.edit_storeName, "field 'editStoreName'", EditText.class);
        target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_userName, "field 'editUserName'", TextView.class);
        target.editUserMobile = Utils.findRequiredViewAsType(source, R.id.edit_userMobile, "field 'editUserMobile'", TextView.class);
        target.editPickerCity = Utils.findRequiredViewAsType(source, R.id.edit_picker_city, "field 'editPickerCity'", TextView.class);
        target.editStreet = Utils.findRequiredViewAsType(source, R.id.edit_street, "field 'editStreet'", EditText.class);
        target.editLatLon = Utils.findRequiredViewAsType(source, R.id.edit_lat_lon, "field 'editLatLon'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.edit_map, "field 'editMap' and method 'onViewClicked'");
        target.editMap = Utils.castView(view1, R.id.edit_map, "field 'editMap'", RelativeLayout.class);
        editMapView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.edit_store_face, "field 'editStoreFace' and method 'onViewClicked'");
        target.editStoreFace = Utils.castView(view2, R.id.edit_store_face, "field 'editStoreFace'", ImageView.class);
        editStoreFaceView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.edit_store_face_demo, "field 'editStoreFaceDemo' and method 'onViewClicked'");
        target.editStoreFaceDemo = Utils.castView(view3, R.id.edit_store_face_demo, "field 'editStoreFaceDemo'", TextView.class);
        editStoreFaceDemoView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound without a click handler use findRequiredViewAsType, which finds and casts in
        // one step.
        target.editStoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_store_recyclerView, "field 'editStoreRecyclerView'", RecyclerView.class);
        View view4 = Utils.findRequiredView(source, R.id.edit_store_in, "field 'editStoreIn' and method 'onViewClicked'");
        target.editStoreIn = Utils.castView(view4, R.id.edit_store_in, "field 'editStoreIn'", ImageView.class);
        editStoreInView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.edit_store_in_demo, "field 'editStoreInDemo' and method 'onViewClicked'");
        target.editStoreInDemo = Utils.castView(view5, R.id.edit_store_in_demo, "field 'editStoreInDemo'", TextView.class);
        editStoreInDemoView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This layout is bound for the activity's use but gets no listener, unlike the demo text
        // view inside its group.
        target.editStoreInDemoLayout = Utils.findRequiredViewAsType(source, R.id.edit_store_in_demo_layout, "field 'editStoreInDemoLayout'", LinearLayout.class);
        View view6 = Utils.findRequiredView(source, R.id.edit_storeOpen, "field 'editStoreOpen' and method 'onViewClicked'");
        target.editStoreOpen = Utils.castView(view6, R.id.edit_storeOpen, "field 'editStoreOpen'", TextView.class);
        editStoreOpenView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.edit_storeClose, "field 'editStoreClose' and method 'onViewClicked'");
        target.editStoreClose = Utils.castView(view7, R.id.edit_storeClose, "field 'editStoreClose'", TextView.class);
        editStoreCloseView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two containers are typed only as View, so no cast is needed and any widget class
        // in the layout is accepted.
        target.storeSettingPreviewLayout = Utils.findRequiredView(source, R.id.store_setting_preview_layout, "field 'storeSettingPreviewLayout'");
        target.storeSettingEditLayout = Utils.findRequiredView(source, R.id.store_setting_edit_layout, "field 'storeSettingEditLayout'");
        target.previewStoreVisiable = Utils.findRequiredViewAsType(source, R.id.preview_storeVisiable, "field 'previewStoreVisiable'", TextView.class);
        // The earlier local variable is reused here; this view only receives a click listener and
        // sets no target field, which is why its description names just the method.
        view = Utils.findRequiredView(source, R.id.edit_picker_city_layout, "method 'onViewClicked'");
        editPickerCityLayoutView = view;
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
        // A local copy is null-checked so a second unbind fails loudly instead of clearing state
        // twice.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling each field leaves the target without references to the view hierarchy, and any
        // target code that touches these fields after unbind will see null.
        target.previewStoreName = null;
        target.previewUserName = null;
        target.previewUserMobile = null;
        target.previewStoreStatus = null;
        target.previewStoreAdress = null;
        target.previewStoreMap = null;
        target.previewStoreFace = null;
        target.previewStoreRecyclerView = null;
        target.editStoreName = null;
        target.editUserName = null;
        target.editUserMobile = null;
        target.editPickerCity = null;
        target.editStreet = null;
        target.editLatLon = null;
        target.editMap = null;
        target.editStoreFace = null;
        target.editStoreFaceDemo = null;
        target.editStoreRecyclerView = null;
        target.editStoreIn = null;
        target.editStoreInDemo = null;
        target.editStoreInDemoLayout = null;
        target.editStoreOpen = null;
        target.editStoreClose = null;
        target.storeSettingPreviewLayout = null;
        target.storeSettingEditLayout = null;
        target.previewStoreVisiable = null;

        // Listeners are removed before the view references are dropped, because each anonymous
        // listener captures target and would otherwise keep the activity reachable through the
        // views.
        previewStoreMapView.setOnClickListener(null);
        previewStoreMapView = null;
        editMapView.setOnClickListener(null);
        editMapView = null;
        editStoreFaceView.setOnClickListener(null);
        editStoreFaceView = null;
        editStoreFaceDemoView.setOnClickListener(null);
        editStoreFaceDemoView = null;
        editStoreInView.setOnClickListener(null);
        editStoreInView = null;
        editStoreInDemoView.setOnClickListener(null);
        editStoreInDemoView = null;
        editStoreOpenView.setOnClickListener(null);
        editStoreOpenView = null;
        editStoreCloseView.setOnClickListener(null);
        editStoreCloseView = null;
        editPickerCityLayoutView.setOnClickListener(null);
        editPickerCityLayoutView = null;

        // The target is cleared last, since the code above still reads it, and clearing it is what
        // makes a later unbind throw.
        this.target = null;
    }
}
