/*
 * Drives the vehicle monitoring screen: it fetches an access token for a user, runs a one-second
 * countdown and, once the listed permissions are granted, takes a single Baidu location fix,
 * reporting each result through CarControlView. requestPermissions is the entry to location: a
 * grant for request code 100 leads to startLocation, which configures a one-shot LocationClient
 * and ties its shutdown to the hosting activity's destruction. The context passed in must be a
 * BaseActivity, since the permission, lifecycle and location callbacks cast it. The public
 * subscription, dialog and location fields hold the latest countdown, rationale dialog and fix,
 * and each new run replaces them.
 */
package com.quadatro.biz.module.products.presenter;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 车辆监控P
 */

public class CarControlPresenter extends BasePresenter {
    private Context context;
    private CarControlView view;
    /**
     * Holds only the most recently started countdown; a second startCountdown call overwrites it.
     */
    public Subscription subscription;
    public Dialog dialog;
    /**
     * Null until the first non-null fix arrives; it is written on the UI thread just before
     * view.onLocationUpdated, so the view can read it there.
     */
    public BDLocation location;
    /**
     * Replaced by each startLocation call; MyLocationListener stops whichever client this field
     * points to when a fix arrives.
     */
    private LocationClient locationClient;

    public CarControlPresenter(Context context, CarControlView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取车辆监控中的accessToken
     *
     * @param user_id 用户ID
     */
    public void requestAccessToken(int user_id) {
        // Progress is shown on subscribe and dismissed after either completion or error; errors
        // are left to HttpFunc, since only onNext is overridden.
        addSubscription(ApiModel.getInstance().getAccessToken(user_id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object obj) {
                        handleAccessToken((GetAccessTokenEntity) obj);
                    }

                    private void handleAccessToken(GetAccessTokenEntity t) {
                        // HttpFunc's own onNext runs with the entity before the view sees it.
                        super.onNext(t);
                        view.showAccessToken(t);
                    }
                }));
    }

    /**
     * 启动倒计时
     *
     * @param time 初始化倒计时时间
     */
    public void startCountdown(int time) {
        // interval emits 0, 1, 2, ... starting at once, map turns each into the seconds remaining,
        // and take(time + 1) stops after zero. With time = 3 the view gets 3, 2, 1, 0 at 0 s, 1 s,
        // 2 s and 3 s, then onCompleted; with time = 0 it gets only 0. observeOn keeps every view
        // call on the main thread.
        subscription = Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(value -> time - value.intValue())
                .take(time + 1)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onNext(Integer value) {
                        showCountdown(value);
                    }

                    @Override
                    public void onCompleted() {
                        view.onCountdownEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the countdown the same way normal completion does, so the
                        // view has a single end signal for both.
                        view.onCountdownEnd();
                    }

                    private void showCountdown(Integer value) {
                        view.showCountdown(value);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 重要功能前申请权限
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void requestPermissions() {
        // Request code 100 must match the checks in permissionListener, or neither a grant nor a
        // denial is acted on.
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
        // Runs when the library asks for a rationale after an earlier denial; each call builds a
        // new dialog in the dialog field, and its texts are filled in after show().
        dialog = new Dialog(context, R.style.MyDialogStyle);//创建Dialog并设置样式主题
        View view = LayoutInflater.from(context).inflate(R.layout.permission_dialog, null);//获取自定义布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(view, layoutParams);//添加布局
        // setPadding takes pixels, so the 50 side margin looks different across screen densities.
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
            // Both buttons dismiss the dialog first; cancel ends the pending request, while resume
            // asks the system again.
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
        // Location starts from here only for request code 100; any other code is ignored.
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            //权限允许时
            if (requestCode == 100) {
                //权限都允许开始定位
                startLocation();
            }
        }

        // A plain denial does nothing; the toast pointing to system settings appears only when the
        // library reports some denied permission as refused for good for this BaseActivity.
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
        // Registered right after start, so the client is stopped and its listener removed even if
        // the activity is destroyed before any fix arrives.
        stopLocationOnDestroy(locationClient, myLocationListener);
    }

    /**
     * 页面销毁时停止定位并注销监听
     */
    private void stopLocationOnDestroy(final LocationClient client, final BDLocationListener listener) {
        // Precondition: context is a BaseActivity; otherwise this cast throws ClassCastException.
        final Activity activity = (BaseActivity) context;
        // The callback is registered on the Application and so sees every activity; the identity
        // check limits cleanup to this presenter's activity.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    client.unRegisterLocationListener(listener);
                    client.stop();
                    // Removing itself after cleanup keeps a callback from lingering for each
                    // startLocation call.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    /**
     * A non-static inner class, so it reads the presenter's context, view and locationClient
     * fields directly.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // A null result returns before stop(), leaving the client running until a non-null fix
            // or the destroy callback.
            if (location == null) {
                return;
            }
            ((BaseActivity) context).runOnUiThread(() -> {
                CarControlPresenter.this.location = location;
                view.onLocationUpdated();
            });
            // Runs at once on the delivering thread, so the client may be stopped before the
            // posted UI block runs; with scanSpan 0 this ends the single-shot request.
            locationClient.stop();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }
}
