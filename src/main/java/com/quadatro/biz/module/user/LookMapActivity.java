/*
 * Shows a fixed, non-scrollable map centred on the lat/lng passed in the intent, with a flag image
 * that pulses after map movement. initData sets up the BaiduMap taken from the MapView, registers
 * this activity as its status listener and then animates to the target point.
 * onMapStatusChangeFinish drives the flag animation. onDestroy tears the map down before the
 * activity itself.
 */
package com.quadatro.biz.module.user;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;

public class LookMapActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener {


    @BindView(R.id.red_flag)
    ImageView redFlag;
    @BindView(R.id.bmapView)
    MapView bmapView;

    private BaiduMap baiduMap;
    private double lat, lng;

    @Override
    protected int getLayoutId() {
        return R.layout.look_map_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("查看定位");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Missing extras default to 0.0, which centres the map at latitude 0, longitude 0.
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lng = getIntent().getDoubleExtra("lng", 0.0);

    }

    @Override
    protected void initData() {
        /**
         * 去除百度地图logo，显示比例尺
         */
        bmapView.removeViewAt(1);
        bmapView.showScaleControl(true);
        baiduMap = bmapView.getMap();
        //禁止手势滑动
        baiduMap.getUiSettings().setScrollGesturesEnabled(false);
        // Zoom 17 is set first. The later newLatLng update changes only the centre, so this zoom
        // is kept.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(Float.parseFloat("17")).build());
        baiduMap.setMapStatus(mapStatusUpdate);
        //设置为普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //添加OnMapStatusChangeListener监听
        baiduMap.setOnMapStatusChangeListener(this);

        moveMapTo(lat, lng, 0.f);
    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        float from = (float) 0.90;
        float to = (float) 1.1;
        // Scales the flag from 90% to 110% of its size over 1000 ms. Since fillAfter is not set,
        // the flag returns to normal size when the animation ends.
        startScaleAnimation(redFlag, from, to, 10, 1000);
    }

    /**
     * 缩放出现效果
     */
    private void startScaleAnimation(View view, float from, float to, float start, long during) {
        if (view == null) return;
        // No pivot is given, so the scaling grows from the view's top-left corner and not from its
        // centre.
        Animation anim = new ScaleAnimation(from, to, from, to);
        anim.setDuration(during);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(anim);
        view.startAnimation(set);

    }


    public void moveMapTo(double lat, double lng, float mCurrentZoom) {
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng));
        baiduMap.animateMapStatus(u);
    }

    @Override
    protected void onDestroy() {
        //关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        // The location layer is switched off and the map is cleared before the reference is
        // dropped. bmapView.onDestroy then runs before super.onDestroy.
        baiduMap.clear();
        baiduMap = null;
        bmapView.onDestroy();
        super.onDestroy();
    }
}
