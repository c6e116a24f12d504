/*
 * Shows a GPS device's last position on a map and lets the user send lock or unlock instructions
 * to it, then read back their result. On start, ensureGpsToken checks for a token in shared
 * preferences; if there is none it asks the presenter for one, and otherwise it queries device
 * data. Each network call runs on its own thread and posts a Message to CarHandle: what 100 is a
 * sent instruction, 200 is an instruction result and 300 is device data. CarHandle parses the JSON
 * reply on the main thread. A reply code of 1004 stores that what value in pendingAction and
 * requests a new token, and showAccessToken saves the token and reruns that call. A successful
 * send opens a dialog whose 60-second presenter countdown then enables the button that queries the
 * result.
 */
package com.quadatro.biz.module.products;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.GetAccessTokenEntity;
import com.quadatro.biz.entity.InstParamEntity;
import com.quadatro.biz.module.products.presenter.CarControlPresenter;
import com.quadatro.biz.module.products.presenter.CarControlView;
import com.quadatro.biz.util.SendInstructionsUtil;
import com.quadatro.biz.util.ToastUtils;
import com.jude.utils.JUtils;
import com.socks.library.KLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarControlActivity extends BaseActivity implements CarControlView{


    /**
     * Views filled in by CarControlActivity_ViewBinding; clicks on the request layout reach
     * onViewClicked through that binding.
     */
    @BindView(R.id.car_control_mapView)
    MapView carControlMapView;
    @BindView(R.id.car_control_request_layout)
    LinearLayout carControlRequestLayout;
    @BindView(R.id.car_control_fresh_layout)
    View carControlFreshLayout;

    private BaiduMap baiduMap;//百度地图
    /**
     * Marker for the device's reported position; addMark removes the previous one before adding a
     * new one.
     */
    private Overlay carMarker;
    private CarControlPresenter presenter;
    private PopupWindow popupWindow;
    /**
     * These popup labels stay null until bindPopupViews runs; the what-300 branch calls
     * showControlPopup before writing to them.
     */
    private TextView addressView;//地址
    private TextView powerView;//电源
    private TextView startView;//启动状态
    private TextView speedView;//速度
    private TextView locTimeView;//定位时间
    private TextView activeTimeView;//激活时间
    private TextView productSnView;//编号
    private Dialog dialog;
    /**
     * Receives worker-thread results and handles them on the main thread.
     */
    private CarHandle handler;
    private String productSn;
    private String imei;
    private Gson gson=new Gson();
    /**
     * The instruction last chosen by the lock or unlock button is kept in fields, so
     * sendControlInstruction can be rerun unchanged after a token refresh.
     */
    private String instId;
    private String instTemplate;
    /**
     * Holds the what code (100, 200 or 300) of the call that got reply code 1004; while it is
     * still 0, showAccessToken falls back to queryDeviceInfo.
     */
    private int pendingAction;
    private List<String> params=new ArrayList<>();
    private String gpsVersion;
    /**
     * Assigned in showResultDialog; the countdown callbacks write to it, so they depend on a
     * result dialog having been shown first.
     */
    private TextView confirmButton;


    /**
     * 地址反编码
     */
    private void loadAddress(final LatLng latLng) {
        // A new geocoder is made for each lookup and destroyed in its own reverse-geocode callback
        // once the address text is set.
        GeoCoder geoCoder=GeoCoder.newInstance();
        OnGetGeoCoderResultListener geoCoderResultListener=new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Runs after showControlPopup has bound addressView, because loadAddress is only
                // called from the device-info branch.
                addressView.setText(reverseGeoCodeResult.getAddress());
                geoCoder.destroy();

            }
        };
        geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    protected void initViews() {
        setTitleText("车辆控制");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // The extra gps_code is stored as imei, and every device query and instruction is sent
        // with it; gpsVersion decides whether lock and unlock are allowed.
        productSn=getIntent().getStringExtra("productSn");
        imei=getIntent().getStringExtra("gps_code");
        gpsVersion=getIntent().getStringExtra("gps_version");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initData() {

        //控制layout bottom间距
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) carControlFreshLayout.getLayoutParams();
        layoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        // The bottom margin is a third of the screen height, so on a 1920 px tall screen it is 640
        // px.
        layoutParams.bottomMargin= JUtils.getScreenHeight()/3;
        carControlFreshLayout.setLayoutParams(layoutParams);


        // Removes the map view's child at index 1, then shows the scale control and hides the zoom
        // buttons.
        carControlMapView.removeViewAt(1);
        carControlMapView.showScaleControl(true);
        carControlMapView.showZoomControls(false);
        baiduMap = carControlMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
        int []location = new int[2];
        carControlMapView.getLocationOnScreen(location);

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                //地图加载完成
                MapStatus ms = new MapStatus.Builder().zoom(14).build();
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
            }
        });

        // The handler and presenter must exist before ensureGpsToken, because it calls the
        // presenter and its worker threads post to the handler.
        handler=new CarHandle(this);
        presenter=new CarControlPresenter(this,this);

        ensureGpsToken();//确保gps有token

    }

    private void ensureGpsToken() {
        // With no stored token, a token is requested for the stored int "id" (-1 if absent).
        // showAccessToken then continues with pendingAction, which is still 0 here, so device data
        // is queried.
        if (TextUtils.isEmpty(MyApplication.batteryPrefs.getString("gpsToken",""))){
            //没有gpstoken
            presenter.requestAccessToken(MyApplication.batteryPrefs.getInt("id",-1));
        }else{
            //有token
            queryDeviceInfo();
        }
    }
    /**
     * 弹出控制窗口
     */
    private void showControlPopup() {
        // Returns early if the popup is already showing, so repeated refreshes reuse one popup and
        // its bound labels.
        if (popupWindow!=null&&popupWindow.isShowing()){
            return;
        }
        View view= LayoutInflater.from(this).inflate(R.layout.car_control_dialog_layout,null);
        // The popup is full screen width and wraps its height, and is not focusable. Because it is
        // not focusable, the back key still reaches onBackPressed, which closes the popup.
        popupWindow=new PopupWindow(view, JUtils.getScreenWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(getContentView(), Gravity.BOTTOM,0,0);
        // Bound after showing; every label field now points into this popup's view tree.
        bindPopupViews(view);
    }

    private void bindPopupViews(View view) {
        locTimeView= view.findViewById(R.id.car_control_locTime);
        productSnView= view.findViewById(R.id.car_control_productSn);
        addressView= view.findViewById(R.id.car_control_address);
        powerView= view.findViewById(R.id.car_control_power);
        startView= view.findViewById(R.id.car_control_start);
        speedView= view.findViewById(R.id.car_control_speed);
        activeTimeView=view.findViewById(R.id.car_control_activeTime);
        View lockButton=view.findViewById(R.id.car_control_lockBtu);//锁车
        View unLockButton=view.findViewById(R.id.car_control_unLockBtu);//解锁
        View historyButton=view.findViewById(R.id.car_control_trail);
        // productSn only comes from the intent, so it is written once here rather than on each
        // refresh.
        productSnView.setText(productSn);
        //绑定点击事件
        lockButton.setOnClickListener(v -> {
            //锁车
            if (TextUtils.isEmpty(gpsVersion)){
                return;
            }
            if (gpsVersion.equalsIgnoreCase("ET500")){
                // Cleared first so params never builds up across presses; after this it holds only
                // the instruction id.
                params.clear();
                instId="110600";
                instTemplate="LOCKCAR,10#";
                params.add(instId);
                sendControlInstruction();
            }else{
                ToastUtils.showToast(this,"设备暂不支持");
            }

        });
        unLockButton.setOnClickListener(v -> {
            if (TextUtils.isEmpty(gpsVersion)){
                return;
            }
            if (gpsVersion.equalsIgnoreCase("ET500")){
                // Same flow as lock, with a different id and template.
                params.clear();
                instId="110597";
                instTemplate="000#";
                params.add(instId);
                sendControlInstruction();
            }else{
                ToastUtils.showToast(this,"设备暂不支持");
            }

        });

        //历史轨迹
        historyButton.setOnClickListener(v -> {
            // Passes the same imei and gps_version on to HistoryTrailActivity.
            Intent intent=new Intent(CarControlActivity.this,HistoryTrailActivity.class);
            intent.putExtra("imei",imei);
            intent.putExtra("gps_version",gpsVersion);
            startActivity(intent);
        });
    }

    /**
     * 弹出提示对话框
     */
    private void showResultDialog(String type,boolean flag,String content) {
        // While a dialog is showing, any new result dialog is dropped rather than stacked.
        if (dialog!=null&&dialog.isShowing()){
            return;
        }
        dialog = new Dialog(this,R.style.MyDialogStyle);
        View canelView= LayoutInflater.from(this).inflate(R.layout.permission_dialog,null);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(canelView,layoutParams);
        dialog.getWindow().getDecorView().setPadding(50,0,50,0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        //绑定view
        TextView titleView= canelView.findViewById(R.id.dialog_title);
        TextView contentView= canelView.findViewById(R.id.dialog_content);
        contentView.setGravity(Gravity.CENTER);
        TextView canelButton= canelView.findViewById(R.id.cancle);
        confirmButton= canelView.findViewById(R.id.confirm);
        View buttonLayout=canelView.findViewById(R.id.btu_layout);
        TextView updateButton= canelView.findViewById(R.id.update);
        titleView.setText("友情提示");
        contentView.setText(content);
        // Only a successful "sendAction" gets the two-button layout and a 60-second countdown.
        // Meanwhile showCountdown keeps confirm disabled and shows the seconds left, until
        // onCountdownEnd enables it. Every other type and flag, including a successful
        // "lookAction", gets a single dismiss button.
        if (type.equalsIgnoreCase("sendAction")){
            if (flag){
                updateButton.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                presenter.startCountdown(60);
                canelButton.setText("取消");

            }else{
                updateButton.setText("我知道了");
                updateButton.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);

            }

        }else{
            updateButton.setText("我知道了");
            updateButton.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
        }
        //绑定点击事件
        canelButton.setOnClickListener(v -> {
            //取消并停止倒计时
            dialog.dismiss();
            // Cancelling removes the presenter's countdown subscription from its subscription set,
            // but only when both exist.
            if (presenter.getSubscriptions()!=null&&presenter.subscription!=null){
                presenter.getSubscriptions().remove(presenter.subscription);
            }

        });
        updateButton.setOnClickListener(v -> {
            dialog.dismiss();

        });
        confirmButton.setOnClickListener(v -> {
            //执行查询指令
            dialog.dismiss();
            // Confirm triggers the result query only for a successful send; in any other case it
            // just closes the dialog.
            if (type.equalsIgnoreCase("sendAction")&&flag){
                lookControlResult();
            }

        });
    }

    /**
     * 发送设备控制指令
     */
    private void sendControlInstruction() {
        // Without an imei, the user gets a toast and no progress indicator or thread is started.
        if (TextUtils.isEmpty(imei)){
            ToastUtils.showToast(this,"imei不能为空");
            return;
        }
        presenter.showProgress(this);
        // On IOException no message is posted, so only the progress indicator is dismissed and no
        // dialog appears.
        new Thread(()-> {
            InstParamEntity instParamEntity = new InstParamEntity();
            instParamEntity.setInst_id(instId);
            instParamEntity.setInst_template(instTemplate);
            instParamEntity.setIs_cover(true);
            instParamEntity.setParams(params);
            String json1 = gson.toJson(instParamEntity);
            KLog.i("json=" + json1);
            try {
                // The token is read from preferences when the request is sent, so a retry after
                // showAccessToken uses the new token.
                String result = SendInstructionsUtil.sendInstruction(MyApplication.batteryPrefs.getString("gpsToken", ""), TextUtils.isEmpty(imei)?"":imei, json1, gpsVersion);
                Message message = Message.obtain();
                message.what = 100;
                message.obj = result;
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                presenter.dismissProgress();
            }
        }).start();



    }

    /**
     * 查询设备控制结果
     */
    private void lookControlResult() {
        if (TextUtils.isEmpty(imei)){
            ToastUtils.showToast(this,"imei不能为空");
            return;
        }
        presenter.showProgress(this);
        new Thread(()-> {
            try {
                // The reply is posted as what 200 and handled by the result branch of CarHandle.
                String result = SendInstructionsUtil.queryInstructionResult(MyApplication.batteryPrefs.getString("gpsToken", ""), imei,gpsVersion);
                Message message = Message.obtain();
                message.what = 200;
                message.obj = result;
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                presenter.dismissProgress();
            }
        }).start();


    }

    /**
     * 查询设备数据
     */
    private void queryDeviceInfo() {
        // Unlike the send and result methods, this does not check imei first; the reply is posted
        // as what 300.
        presenter.showProgress(this);
        new Thread(()-> {
            try {
                String result= SendInstructionsUtil.queryLocationByImei(MyApplication.batteryPrefs.getString("gpsToken",""),imei,gpsVersion);
                Message message=Message.obtain();
                message.what=300;
                message.obj=result;
                handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                presenter.dismissProgress();
            }
        }).start();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.car_control_request_layout, R.id.car_control_fresh_image})
    public void onViewClicked(View view) {
        // The request layout asks the presenter for permissions; the refresh image fetches device
        // data again.
        switch (view.getId()) {
            case R.id.car_control_request_layout:
                presenter.requestPermissions();
                break;
            case R.id.car_control_fresh_image:
                //重新请求
              queryDeviceInfo();
                break;
        }
    }
    private void addMark(LatLng latLng) {
        // Each call creates a new marker at latLng and pans the camera to it, keeping the current
        // zoom.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.marker_light);
        OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        if (carMarker!=null){
            carMarker.remove();
        }
        carMarker=baiduMap.addOverlay(overlayOptions);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 显示当前位置
     */
    private void moveMapToLocation() {
            // Uses the phone's own fix from the presenter, not the device's position. It centres
            // the map on that fix and sets the location dot with that accuracy radius and a fixed
            // direction of 100.
            BDLocation location=presenter.location;
            if (location==null){
                return;
            }
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),location.getLongitude()));
            baiduMap.animateMapStatus(msu);
            //构建定位数据
            MyLocationData myLocationData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            //设置定位数据
            baiduMap.setMyLocationData(myLocationData);

    }

    @Override
    public void onLocationUpdated() {
        if (presenter.location!=null){
            // Only network-type fixes move the map; other fix types are ignored.
            if (presenter.location.getLocType()==BDLocation.TypeNetWorkLocation){
                moveMapToLocation();
            }

        }

    }

    @Override
    public void showAccessToken(GetAccessTokenEntity getAccessTokenEntity) {
        // When data is null nothing is saved and the pending call is not rerun; a null or empty
        // token is stored as "".
        if (getAccessTokenEntity.getData()!=null){
            String token=getAccessTokenEntity.getData().getAccess_token();
            String old_token=TextUtils.isEmpty(token)?"":token;
            MyApplication.batteryPrefs.edit().putString("gpsToken",old_token).apply();
            // Reruns the call that got reply code 1004, using the fields it left behind, such as
            // instId and params for a send.
            switch (pendingAction){
                case 300:
                    //查询设备信息
                    queryDeviceInfo();
                    break;
                case 100:
                    //发送开关锁指令
                    sendControlInstruction();
                    break;
                case 200:
                    //查询设备结果
                    lookControlResult();
                    break;
                default:
                    queryDeviceInfo();
                    break;
            }
        }


    }

    @Override
    public void onCountdownEnd() {
        // Both countdown callbacks write to the confirm button of the last dialog shown.
        confirmButton.setEnabled(true);
        confirmButton.setText("查看结果");
    }

    @Override
    public void showCountdown(int seconds) {
        confirmButton.setEnabled(false);
        confirmButton.setText(String.valueOf(seconds).concat("s后查看结果"));
    }

    @SuppressLint("HandlerLeak")
    private class CarHandle extends Handler {
        private final WeakReference<CarControlActivity> activityRef;

        private CarHandle(CarControlActivity activity){
            this.activityRef=new WeakReference<CarControlActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final CarControlActivity activity=activityRef.get();
            // Messages that arrive after the activity has been collected or destroyed are dropped.
            if (activity!=null&&activity.carControlMapView!=null){
                switch (msg.what){
                    case 100:
                        //发送设备控制指令
                        presenter.dismissProgress();
                        String result= (String) msg.obj;
                        KLog.i("result="+result);
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            int code=jsonObject.optInt("code");
                            String message=jsonObject.optString("message");
                            // Code 0 opens the success dialog with its countdown. A non-zero code
                            // with an empty message is ignored. Code 1004 starts a token refresh
                            // that resends the instruction, and any other code opens a failure
                            // dialog.
                            if (code==0){
                                showResultDialog("sendAction",true,message);
                            }else{
                                if (!TextUtils.isEmpty(message)){
                                    if (code==1004){
                                        pendingAction=100;
                                        presenter.requestAccessToken(MyApplication.batteryPrefs.getInt("id", -1));
                                    }else{
                                        showResultDialog("sendAction",false,message);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 200:
                        //查询设备控制结果
                        presenter.dismissProgress();
                        String lookResult= (String) msg.obj;
                        KLog.i("lookResult="+lookResult);
                        try {
                            JSONObject jsonObject=new JSONObject(lookResult);
                            int code=jsonObject.optInt("code");
                            String message=jsonObject.optString("message");
                            if (code==0){
                                JSONArray jsonArray=jsonObject.optJSONArray("result");
                                JSONObject object=jsonArray.optJSONObject(0);
                                // Shows the content of the first result element, or falls back to
                                // the reply message when that element is missing.
                                String content=object!=null?object.optString("content"):message;
                                // The "lookAction" type always gets the single dismiss button,
                                // whatever the flag.
                                showResultDialog("lookAction",true,content);
                            }else{
                                if (!TextUtils.isEmpty(message)){
                                    if (code==1004){
                                        pendingAction=200;
                                        presenter.requestAccessToken(MyApplication.batteryPrefs.getInt("id", -1));
                                    }else {
                                        showResultDialog("lookAction",false,message);

                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 300:
                        //车辆信息
                        presenter.dismissProgress();
                        // The popup is shown before parsing, so its labels exist even when the
                        // reply is an error or cannot be parsed.
                        showControlPopup();
                        String deveceInfo= (String) msg.obj;
                        KLog.i("deveceInfo="+deveceInfo);
                        try {
                            JSONObject jsonObject=new JSONObject(deveceInfo);
                            int code=jsonObject.optInt("code");
                            String message=jsonObject.optString("message");
                            if (code==0){
                                JSONArray jsonArray=jsonObject.optJSONArray("result");
                                JSONObject object=jsonArray.optJSONObject(0);
                                if (object!=null){
                                    int status=object.optInt("status");
                                    int powerStatus=object.optInt("powerStatus");
                                    String gpsTime=object.optString("gpsTime");
                                    String hbTime=object.optString("hbTime");
                                    // optDouble returns NaN when the field is missing, and that
                                    // value is passed on to the marker and geocoder.
                                    double lat=object.optDouble("lat");
                                    double lott=object.optDouble("lng");
                                    String speed=object.optString("speed");

                                    locTimeView.setText(gpsTime);
                                    activeTimeView.setText(hbTime);
                                    // A speed of "35" is shown as "35km/h", and an empty one as
                                    // "0km/h".
                                    if (!TextUtils.isEmpty(speed)){
                                        speedView.setText(speed.concat("km/h"));
                                    }else{
                                        speedView.setText(String.valueOf(0).concat("km/h"));
                                    }
                                    // Status values other than 0 or 1 leave the label as it was.
                                    if (powerStatus==1){
                                        powerView.setText("电源：已接通");
                                    }else if (powerStatus==0){
                                        powerView.setText("电源：未接通");
                                    }
                                    if (status==1){
                                        startView.setText("状态：在线");
                                    }else if (status==0){
                                        startView.setText("状态：离线");
                                    }
                                   LatLng srcLatLng=new LatLng(lat,lott);
                                    loadAddress(srcLatLng);
                                    addMark(srcLatLng);
                                }
                            }else{
                                if (!TextUtils.isEmpty(message)){
                                    if (code==1004){
                                        pendingAction=300;
                                        presenter.requestAccessToken(MyApplication.batteryPrefs.getInt("id", -1));
                                    }else{
                                        // Other error codes are only shown as a toast, since this
                                        // branch has no result dialog.
                                        ToastUtils.showToast(CarControlActivity.this,message);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The first back press closes the popup and drops its reference, and a second back press
        // leaves the activity. The next device-data reply builds a new popup.
        if (popupWindow!=null){
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
                popupWindow=null;
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }

    }


    @Override
    protected void onDestroy() {
        // The map is destroyed and its field cleared before super.onDestroy; CarHandle checks that
        // field before handling any message.
        baiduMap.setMyLocationEnabled(false);
        carControlMapView.onDestroy();
        carControlMapView=null;
        if (popupWindow!=null){
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (dialog!=null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog=null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // Inflated by BaseActivity and must contain every id that the binding class looks up.
        return R.layout.car_control_layiut;
    }
}
