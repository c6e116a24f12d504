/*
 * Shows a Baidu map, asks for one high-accuracy location fix, and centers the map on preview
 * coordinates from the launching intent or, lacking them, on the device fix. In save mode each
 * finished pan stores the map center, shows an info window over it and pulses the flag image; the
 * right toolbar button then returns that point's latitude and longitude as the activity result.
 * The latLng field is shared: the location callback and the pan handler both overwrite it, and
 * saving returns whichever wrote last. The location button re-centers on the last fix kept in the
 * location field.
 */
package com.quadatro.biz.module.map;

import android.content.Intent;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.socks.library.KLog;

public class MapActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener {

    @BindView(R.id.bmapView)
    MapView bmapView;

    @BindView(R.id.request_layout)
    LinearLayout requestLayout;
    @BindView(R.id.red_flag)
    ImageView redFlag;
    private BaiduMap baiduMap;
    private InfoWindow infoWindow;
    /**
     * Set from the "save" intent extra; it enables the save button, the pan tracking and the info
     * window.
     */
    private boolean saveMode;
    private LocationClient locationClient;
    private BDLocationListener locationListener = new MyLocationListener();
    /**
     * Point returned on save; null until a fix or a finished pan in save mode arrives, and saving
     * does nothing while it is null.
     */
    private LatLng latLng;
    /**
     * Optional string coordinates from the intent; when present they take priority over the device
     * fix for the first centering.
     */
    private String previewLatitude;
    private String previewLongitude;
    /**
     * Last fix received; null before the first callback, in which case the location button does
     * nothing.
     */
    private BDLocation location;

    /**
     * Cleared by the first fix, so later fixes update the stored state without moving the camera.
     */
    private boolean firstLocation = true;

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        // Hides the info window while the map moves so it does not stay over a point that has
        // shifted; a new one is built when the move finishes.
        if (infoWindow != null) {
            baiduMap.hideInfoWindow();
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (saveMode) {
            // The target is the map center, the point the flag image marks.
            latLng = mapStatus.target;

            TextView tv = new TextView(getApplicationContext());
            tv.setText("从这里定位经纬度");
            tv.setTextColor(ContextCompat.getColor(this,R.color.ActiveColor));
            tv.setBackgroundResource(R.drawable.infowindow_shape);

            infoWindow = new InfoWindow(tv, latLng, -56);
            baiduMap.showInfoWindow(infoWindow);
            // 1秒缩放动画
            scaleView(redFlag, 0.9f, 1.1f, 10f, 1000L);

        }
    }

    /**
     * Grows the view from 0.9 to 1.1 of its size over the duration; the pivotless ScaleAnimation
     * constructor scales around the view's top-left corner, and without fill-after the view
     * returns to normal size at the end.
     */
    private void scaleView(View v, float from, float to, float pivotValue, long duration) {
        if (v == null) {
            return;
        }
        Animation scaleAnim = new ScaleAnimation(from, to, from, to);

        scaleAnim.setDuration(duration);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnim);
        v.startAnimation(animationSet);
    }

    @OnClick({R.id.activity_right_tv, R.id.request_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_right_tv:
                // With no point there is nothing to return, so the tap is ignored and the activity
                // stays open.
                if (latLng == null) {
                    break;
                }
                // Reuses the launching intent as result data, so its original extras travel back
                // with the coordinates under result code 1.
                Intent intent = getIntent();
                intent.putExtra("latitude", latLng.latitude);
                intent.putExtra("longitude", latLng.longitude);
                setResult(1, intent);
                finish();
                break;
            case R.id.request_layout:
                // 尚未收到定位结果时不移动地图
                if (location != null) {
                    updateLocation(location.getLatitude(), location.getLongitude(), location.getRadius());
                }
                break;
        }
    }

    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Posting to the UI thread keeps the field writes and map calls on the main thread
                // whatever thread the SDK calls back on.
                runOnUiThread(() -> {
                    MapActivity.this.location = location;
                    KLog.i(location.getCity());
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    if (firstLocation) {
                        //只在首次定位时移动地图
                        firstLocation = false;
                        KLog.i("preview_latitude=" + previewLatitude);
                        KLog.i("preview_longitude=" + previewLongitude);

                        KLog.i("getLocType=" + location.getLocType());
                        KLog.i("getAddrStr=" + location.getAddrStr());
                        KLog.i("getLatitude=" + location.getLatitude());
                        KLog.i("getLongitude=" + location.getLongitude());
                        // Either preview string being non-empty selects the preview coordinates;
                        // the fix's radius is still used as the accuracy.
                        if (!TextUtils.isEmpty(previewLatitude) || !TextUtils.isEmpty(previewLongitude)) {
                            // 地图状态更新
                            updateLocation(Double.parseDouble(previewLatitude), Double.parseDouble(previewLongitude), location.getRadius());
                        } else {
                            // 地图状态更新
                            updateLocation(location.getLatitude(), location.getLongitude(), location.getRadius());
                        }
                    }
                });
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    @Override
    protected void initViews() {
        setTitleText("地图位置");
        // Extras read here are used later by the first location callback and by pan handling.
        saveMode = getIntent().getBooleanExtra("save", false);
        if (saveMode) {
            setRightButton(true, "保存", 0);
        }
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        previewLatitude = getIntent().getStringExtra("preview_latitude");
        previewLongitude = getIntent().getStringExtra("preview_longitude");

    }

    @Override
    protected void initData() {
        bmapView.removeViewAt(1);
        bmapView.showScaleControl(true);
        baiduMap = bmapView.getMap();
        // Starts at zoom level 17 before any fix arrives; later centering keeps this zoom.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(Float.parseFloat("17")).build()));
        int[] location = new int[2];
        requestLayout.getLocationOnScreen(location);
        //地图加载完成后把比例尺放到定位按钮上方
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Runs once the map has loaded, by which point the location button has been laid
                // out; the scale control goes at the button's left edge, 50 pixels above its top.
                bmapView.setScaleControlPosition(new Point(requestLayout.getLeft(), requestLayout.getTop()-50));
            }
        });

        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // Pan events come back to this activity's three map status methods.
        baiduMap.setOnMapStatusChangeListener(this);
        initLocation();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.map_layout;
    }

    /**
     * The listener is registered before start() so the requested fix has a receiver.
     */
    private void initLocation() {
        // 定位初始化
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置坐标类型为百度经纬度坐标
        option.setCoorType("bd09ll");
        //单次定位
        option.setScanSpan(0);
        //需要地址信息
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);

        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Moves the my-location marker to the given point with the given accuracy radius and animates
     * the camera there; newLatLng changes only the center, so zoom is kept.
     */
    public void updateLocation(double lat, double lng, float accuracy) {
        KLog.d("bd", "++++++++++++++++++++++++++++++++++");
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(accuracy)
                // 方向固定为100
                .direction(100).latitude(lat)
                .longitude(lng).build();
        baiduMap.setMyLocationData(locData);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng));
        //动画过渡移动到该坐标
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding lifecycle calls keeps the map view paused and resumed with the activity.
        bmapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped before baiduMap is cleared and nulled, since the
        // callback's first-fix path uses the map; the map view is destroyed before
        // super.onDestroy.
        if (infoWindow != null) {
            baiduMap.hideInfoWindow();
        }
        infoWindow = null;
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        baiduMap.clear();
        baiduMap = null;
        bmapView.onDestroy();
        super.onDestroy();
    }
}
