/*
 * Backs the history trail screen: it fetches an access token for a user through HistoryTrailView
 * and, after the listed permissions are granted, takes one Baidu location fix that it hands
 * straight to the hosting HistoryTrailActivity. requestPermissions starts the location path, and a
 * grant for request code 100 calls startLocation, which configures a one-shot LocationClient. When
 * a fix arrives it is stored in the public location field on the UI thread, the activity shows its
 * time popup and moves to the current location, and the client is stopped. The context must be a
 * HistoryTrailActivity, since the callbacks cast it.
 */
package com.quadatro.biz.module.products.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quadatro.biz.R;
import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.GetAccessTokenEntity;
import com.quadatro.biz.module.products.HistoryTrailActivity;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;


/**
 * 历史轨迹P
 */

public class HistoryTrailPresenter extends BasePresenter {
    private Context context;
    private HistoryTrailView view;
    public Dialog dialog;
    private LocationClient locationClient;
    /**
     * Null until a fix arrives; it is set on the UI thread before the activity's showTimePopup and
     * moveToCurrentLocation, so both can read it.
     */
    public BDLocation location;

    public HistoryTrailPresenter(Context context, HistoryTrailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取车辆监控中的accessToken
     *
     * @param user_id 用户ID
     */
    public void requestAccessToken(int user_id) {
        // Progress shows on subscribe and is dismissed after completion or error; error handling
        // is left to HttpFunc, since only onNext is overridden.
        addSubscription(ApiModel.getInstance().getAccessToken(user_id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object obj) {
                        handleAccessToken((GetAccessTokenEntity) obj);
                    }

                    private void handleAccessToken(GetAccessTokenEntity t) {
                        // HttpFunc's onNext gets the entity before the view does.
                        super.onNext(t);
                        view.showAccessToken(t);
                    }
                }));
    }

    /**
     * 重要功能前申请权限
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void requestPermissions() {
        // Request code 100 has to match the value checked in both permissionListener callbacks.
        AndPermission.with(context)
                .requestCode(100)
                .permission(
                        "android.permission.READ_PHONE_STATE",           // 获取手机信息 权限
                        "android.permission.ACCESS_COARSE_LOCATION",     // 定位权限
                        "android.permission.ACCESS_FINE_LOCATION",       // 定位权限
                        "android.permission.READ_EXTERNAL_STORAGE",      // 读写存储
                        "android.permission.WRITE_EXTERNAL_STORAGE")     // 读写储存
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    /**
     * 权限回调处理
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        // Called for a request that was denied before; each call replaces the dialog field with a
        // new dialog. Cancel ends the request, while the confirm button resumes it.
        dialog = new Dialog(context, R.style.MyDialogStyle);//创建Dialog并设置样式主题
        View view = LayoutInflater.from(context).inflate(R.layout.permission_dialog, null);//获取自定义布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(view, layoutParams);//添加布局
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);//设置左右边距
        dialog.show();//显示对话框

        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView dialogContent = view.findViewById(R.id.dialog_content);
        TextView cancel = view.findViewById(R.id.cancle);
        TextView gantee = view.findViewById(R.id.confirm);

        dialogTitle.setText("友情提示");
        dialogContent.setText("您已拒绝过获取手机信息/定位/读写存储权限，没有这些权限无法为您推荐附近服务网点");
        cancel.setText("取消");
        gantee.setText("去授权");
        //取消
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();
        });
        //确定
        gantee.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();
        });
    };

    /**
     * 权限状态
     */
    private PermissionListener permissionListener = new PermissionListener() {
        // Location starts only on a grant for request code 100.
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            //权限允许时
            if (requestCode == 100) {
                //权限都允许开始定位
                startLocation();
            }
        }

        // Only a permission refused for good produces the settings toast; an ordinary denial is
        // silent and no location is taken.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            //权限拒绝
            if (requestCode == 100) {
                // 是否有不再提示并拒绝的权限。
                if (AndPermission.hasAlwaysDeniedPermission((BaseActivity) context, deniedPermissions)) {
                    // 用自定义的提示语。
                    Toast.makeText(context, "获取手机信息/定位/读写存储权限获取失败，无法为您推荐附近服务网点，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 开始定位
     */
    private void startLocation() {
        //声明LocationClient类
        locationClient = new LocationClient(context.getApplicationContext());
        //注册监听函数
        MyLocationListener myLocationListener = new MyLocationListener();
        // Each call makes a new client and stores it in locationClient, which MyLocationListener
        // later stops.
        locationClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(0);// 设置发起定位请求的间隔，单位ms，0即仅定位一次
        option.setIsNeedAddress(true);// 设置需要地址信息
        option.setOpenGps(true);// 设置使用gps
        option.setLocationNotify(false);// 设置GPS有效时不按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);// 设置需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(true);// 定位SDK内部是一个SERVICE，并放到了独立进程，设置在stop的时候不杀死这个进程
        option.SetIgnoreCacheException(false);// 设置是否收集CRASH信息
        option.setEnableSimulateGps(false);// 设置是否需要过滤GPS仿真结果
        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null result is dropped without stopping the client, so the client keeps running
            // until a non-null fix comes.
            if (location == null) {
                return;
            }
            ((BaseActivity) context).runOnUiThread(() -> {
                // Checked inside the posted block because the activity may begin finishing between
                // the location callback and the UI run; in that case the fix is dropped and
                // neither activity method is called.
                if (((BaseActivity) context).isFinishing()) {
                    return;
                }
                // These debug logs print the coordinates, location type code and address parts of
                // each accepted fix.
                KLog.d("getLatitude", "getLatitude=" + String.valueOf(location.getLatitude()));
                KLog.d("getLongitude", "getLongitude=" + String.valueOf(location.getLongitude()));
                KLog.d("getLocType", "getLocType=" + location.getLocType());
                KLog.d("getAddrStr", "getAddrStr=" + location.getAddrStr());
                KLog.d("getAddress", "getAddress=" + location.getAddress());
                KLog.d("getStreet", "getStreet=" + location.getStreet());
                // Stored before the two activity calls, which run in this order: time popup first,
                // then the move to the current location.
                HistoryTrailPresenter.this.location = location;
                ((HistoryTrailActivity)context).showTimePopup();
                ((HistoryTrailActivity)context).moveToCurrentLocation();
            });
            // Stops the client at once on the delivering thread, possibly before the UI block
            // runs, so with scanSpan 0 only one fix is used.
            locationClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }
}
