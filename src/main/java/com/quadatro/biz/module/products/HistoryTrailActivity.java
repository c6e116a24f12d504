/*
 * Lets the user pick a time window for one device, fetches that device's GPS track from a server,
 * draws it on a Baidu map and replays it with a moving marker, a seekbar and a speed control. The
 * popup fills startTime and endTime. fetchTrail queries on a plain thread and posts the raw JSON
 * to UIHandler as message 300. loadTrailPoints then parses and densifies the points on a pool
 * thread, posting message 100 to draw the raw line and 101 to hand over the densified list.
 * Playback, the seekbar listener and the handler share trailPoints, currentIndex and playing, all
 * on the main thread.
 */
package com.quadatro.biz.module.products;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.GetAccessTokenEntity;
import com.quadatro.biz.entity.LatLngEntity;
import com.quadatro.biz.module.products.presenter.HistoryTrailPresenter;
import com.quadatro.biz.module.products.presenter.HistoryTrailView;
import com.quadatro.biz.thread.ThreadManager;
import com.quadatro.biz.util.JodaTimeUtil;
import com.quadatro.biz.util.SendInstructionsUtil;
import com.quadatro.biz.util.ToastUtils;
import com.quadatro.biz.widget.BubbleSeekBar;
import com.jude.utils.JUtils;
import com.socks.library.KLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品历史轨迹
 */
public class HistoryTrailActivity extends BaseActivity implements HistoryTrailView {

    @BindView(R.id.history_trail_mapView)
    MapView           historyTrailMapView;
    @BindView(R.id.history_trail_modify_time)
    Button            historyTrailModifyTime;
    @BindView(R.id.history_trail_play_img)
    ImageView         historyTrailPlayImg;
    @BindView(R.id.history_trail_play_text)
    TextView          historyTrailPlayText;
    @BindView(R.id.history_trail_play_speed)
    TextView          historyTrailPlaySpeed;
    @BindView(R.id.history_trail_seekbar_start)
    TextView          historyTrailSeekbarStart;
    @BindView(R.id.history_trail_seekbar)
    BubbleSeekBar     historyTrailSeekbar;
    @BindView(R.id.history_trail_seekbar_end)
    TextView          historyTrailSeekbarEnd;

    /**
     * Supplies the progress dialog, the permission request, the last known location and the
     * access-token request used here; its token result comes back through showAccessToken.
     */
    private HistoryTrailPresenter presenter;
    /**
     * Created in initData and nulled in onDestroy; background tasks copy it into a local and skip
     * sending when it is null, so nothing is posted after tear-down.
     */
    private UIHandler             uiHandler;
    /**
     * Set to 300 when the trail query returns code 1004, just before a new token is requested.
     */
    private int                   pendingCode;
    /**
     * Device identifier from the launching intent; fetchTrail refuses to query when it is empty.
     */
    private String                imei;
    private PopupWindow           popupWindow;

    /**
     * Both hold "yyyy-MM-dd HH:mm:ss" strings that fetchTrail passes to the server; an empty value
     * blocks the look button.
     */
    private String     startTime;
    private String     endTime;
    private int        timeSelectType;//0:选择开始时间,1:选择结束时间
    private TextView   customerText;
    private TextView   weekText;
    private TextView   yesterdayText;
    private TextView   todayText;

    private TextView   startTimeText;
    private TextView   endTimeText;
    /**
     * Fixed once in initViews, so the preset ranges are computed from when the screen opened, not
     * from when a range is tapped; "today" therefore ends at that opening moment.
     */
    private DateTime   baseDateTime;
    private String     gpsVersion;
    /**
     * Handle of the parsing and densifying job, cancelled through ThreadManager in onDestroy.
     */
    private Future<?>  trailTask;

    /**
     * Read by bindPopupViews so that reopening the popup restores the last chosen range; the
     * default opens it on today.
     */
    private int            selectedRange = 3;//0自定义 1本周 2昨日 3今日
    private BaiduMap       baiduMap;
    /**
     * The drawn polyline, kept so drawTrail can remove it before drawing a new track.
     */
    public Overlay      trailOverlay     = null;

    // ------------------------ UI状态标志位 ------------------------
    /** 轨迹点是否已处理完成 */
    private volatile boolean                dataReady        = false;
    /**
     * Index into trailPoints of the frame shown; written by the seekbar listener, the playback
     * runnable and message 101, and it may run past the end, which the runnable and updateProgress
     * both handle.
     */
    private int                             currentIndex     = 0;
    /** 播放任务执行间隔（毫秒） */
    private long                            playIntervalMs   = 50L;

    /**
     * Points skipped per tick, kept between 1 and 10 by speedUp and speedDown; at 50 ms per tick,
     * speed 4 advances 80 points per second.
     */
    private volatile int  playSpeed        = 1;
    /** 是否正在播放 */
    private boolean                         playing          = false;
    /** 是否循环播放 */
    private boolean                         loopPlayback     = false;
    /** 移动图标是否已展示 */
    private boolean                         movingMarkerShown    = false;
    /** 移动图标参数（首次创建后缓存） */
    private MarkerOptions   movingMarkerOptions = null;
    /** 移动图标对象 */
    private Overlay movingMarker          = null;

    /** 历史轨迹数据集合（非UI线程构建，UI线程替换和读取） */
    private List<LatLngEntity>              trailPoints;

    /** UI主线程Handler（静态类+弱引用，避免内存泄漏） */
    private static class UIHandler extends Handler {
        private final WeakReference<HistoryTrailActivity> activityRef;

        private UIHandler(HistoryTrailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs on the thread whose looper the handler was built on in initData, so map and view
         * work from background jobs is routed through these messages. Messages are dropped once
         * the activity has been collected.
         */
        @Override
        public void handleMessage(Message msg) {
            HistoryTrailActivity activity = activityRef.get();
            if (activity == null) return;

            switch (msg.what) {
                // 绘制轨迹（切换到主线程执行地图操作）
                case 100:
                    // Message 100 carries the raw, undensified points as a parcelable list under
                    // "polyline_overlay_datas"; a missing or empty bundle or list draws nothing.
                    Bundle bundle = msg.getData();
                    if (bundle == null || bundle.isEmpty()) {
                        break;
                    }
                    List<LatLng> latLngList = bundle.getParcelableArrayList("polyline_overlay_datas");
                    if (latLngList == null || latLngList.isEmpty()) {
                        break;
                    }
                    activity.drawTrail(latLngList);
                    break;

                // 数据处理完成（启用进度条控件）
                case 101:
                    // Message 101 hands over the densified list built on the pool thread; swapping
                    // the reference here, on the main thread, means playback never reads a list
                    // that is still being filled. Playback restarts from the first point.
                    activity.trailPoints = (List<LatLngEntity>) msg.obj;
                    activity.currentIndex = 0;
                    activity.enableSeekbar();
                    break;
                case 300:
                    // Message 300 carries the raw server response from fetchTrail; the progress
                    // dialog is closed first so it goes away whatever the outcome.
                    activity.presenter.dismissProgress();
                    String response = (String) msg.obj;
                    KLog.i( "deveceInfo=" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        String message = jsonObject.optString("message");
                        if (code != 0) {
                            if (TextUtils.isEmpty(message)) {
                                // A non-zero code with no message is ignored without any toast.
                                return;
                            }
                            // token无效，重新获取
                            if (code == 1004) {
                                // Code 1004 triggers a token refresh for the stored account id (-1
                                // when absent); showAccessToken then re-runs fetchTrail with the
                                // new token.
                                activity.pendingCode = 300;
                                activity.presenter.requestAccessToken(MyApplication.batteryPrefs.getInt("id", -1));
                            } else {
                                ToastUtils.showToast(activity, message);
                            }
                        } else {
                            //返回数据成功
                            JSONArray resultArray = jsonObject.optJSONArray("result");
                            // A successful reply with a missing or empty result array only shows a
                            // toast, leaving any previously drawn track and points in place.
                            if (resultArray == null || resultArray.length() == 0) {
                                ToastUtils.showToast(activity, "未发现轨迹");
                                return;
                            }
                            // The time popup is closed only when the query actually returned
                            // points, so the user can still adjust the range after an empty
                            // result.
                            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                                activity.popupWindow.dismiss();
                                activity.popupWindow = null;
                            }
                            // The array is re-serialised to a string so Gson can parse it into
                            // LatLngEntity objects off the main thread.
                            activity.loadTrailPoints(resultArray.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    // ---------------------------------- 播放Runnable ----------------------------------
    private Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            // pausePlayback only clears playing; this early return, without reposting, is what
            // ends the tick chain.
            if (!playing) {
                return;
            }
            // A null list counts as empty, so in the non-loop branch any index of 0 or more stops
            // playback.
            int size = trailPoints == null ? 0 : trailPoints.size() ;
            if (loopPlayback) {
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                // Pre-decrement turns size into the last valid index; in loop mode an index past
                // it wraps to the first point, e.g. 100 points at speed 3 reach 99, then 102,
                // which becomes 0.
                if (currentIndex > --size) {
                    currentIndex = 0;
                }
                // The next tick is scheduled before this frame is drawn, so the interval is
                // measured from the start of each tick.
                uiHandler.postDelayed(this, playIntervalMs);
            } else {
                // Without looping, passing the last index ends playback: the index returns to 0,
                // the runnable is removed and the button shows play again. With 100 points at
                // speed 3 the frames are 0, 3, … 99, and the tick that sees 102 stops.
                if (currentIndex > --size) {
                    currentIndex = 0;
                    playing = false;
                    uiHandler.removeCallbacks(this);
                    historyTrailPlayImg.setImageResource(R.drawable.btn_play);
                    historyTrailPlayText.setText("播放");
                    return;
                } else {
                    uiHandler.postDelayed(this, playIntervalMs);
                }
            }

            // updateProgress clamps the index itself, so the marker and time label stay valid even
            // when currentIndex overshoots.
            updateProgress(currentIndex);

            if (historyTrailSeekbar != null) {
                historyTrailSeekbar.setProgress(currentIndex);
            }

            // Advancing after drawing means the first tick shows the starting index itself.
            currentIndex += playSpeed;
        }
    };

    /**
     * Reads the device identifier and the version string sent to the server from the intent, and
     * fixes baseDateTime for the preset ranges.
     */
    @Override
    protected void initViews() {
        setTitleText("历史轨迹");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        imei = getIntent().getStringExtra("imei");
        gpsVersion = getIntent().getStringExtra("gps_version");

        baseDateTime = DateTime.now();
    }

    /**
     * Sets up the map without zoom buttons, creates the handler, keeps the seekbar disabled until
     * message 101 arrives, and finally creates the presenter and asks it for permissions.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initData() {
        historyTrailMapView.removeViewAt(1);//去掉百度自己的图标
        historyTrailMapView.showScaleControl(true);
        historyTrailMapView.showZoomControls(false);

        baiduMap = historyTrailMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);

        uiHandler = new UIHandler(this);

        // 进度条配置（禁用、监听器）
        historyTrailSeekbar.setEnabled(false);
        // Only changes flagged as coming from the user move playback; the others return at once.
        historyTrailSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // Repeated reports of the same value do nothing.
                if (currentIndex == progress) {
                    return;
                }
                // While playing, the new index is picked up by the next tick; while paused nothing
                // ticks, so the marker is moved here instead.
                currentIndex = progress;
                if (!playing) {
                    // 暂停状态下，拖动进度条需手动更新轨迹位置
                    updateProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        // The presenter is created only after the map and handler are ready.
        presenter = new HistoryTrailPresenter(this, this);
        presenter.requestPermissions();
    }

    /**
     * 时间区域弹窗：
     */
    public void showTimePopup() {
        // A second tap while the popup is showing does nothing, so only one popup is open at a
        // time.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.history_trail_pop_layout, null);
        // Full screen width and content height, anchored to the bottom of the content view.
        popupWindow = new PopupWindow(view, JUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not focusable and not closed by outside touches, so it stays open while the date picker
        // is used and closes only through cancel, back, or a query that returned points.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);

        bindPopupViews(view);
    }

    /**
     * 绑定弹窗View，处理点击事件
     *
     * @param contentView popupWindow内容View
     */
    private void bindPopupViews(View contentView) {
        startTimeText = contentView.findViewById(R.id.history_trail_start_time);
        endTimeText = contentView.findViewById(R.id.history_trail_end_time);
        customerText = contentView.findViewById(R.id.history_trail_customer);
        weekText = contentView.findViewById(R.id.history_trail_week);
        yesterdayText = contentView.findViewById(R.id.history_trail_yesterday);
        todayText = contentView.findViewById(R.id.history_trail_today);
        View cancelButton = contentView.findViewById(R.id.history_trail_cancel_btu);
        View lookButton = contentView.findViewById(R.id.history_trail_look_btu);
        // Re-applies the saved range, which rewrites startTime and endTime and highlights its
        // label; for the custom range both times are cleared, so they must be picked again after
        // reopening.
        switch (selectedRange) {
            case 1:
                selectWeekRange();
                break;
            case 2:
                selectYesterdayRange();
                break;
            case 3:
                selectTodayRange();
                break;
            case 0:
                selectCustomRange();
                break;
        }

        // Each range tap greys out all four labels before highlighting the chosen one, so exactly
        // one stays highlighted.
        customerText.setOnClickListener(v -> {
            selectedRange = 0;
            resetRangeTextColors();
            selectCustomRange();
        });
        weekText.setOnClickListener(v -> {
            selectedRange = 1;
            resetRangeTextColors();
            selectWeekRange();
        });
        yesterdayText.setOnClickListener(v -> {
            selectedRange = 2;
            resetRangeTextColors();
            selectYesterdayRange();
        });
        todayText.setOnClickListener(v -> {
            selectedRange = 3;
            resetRangeTextColors();
            selectTodayRange();
        });
        // timeSelectType tells the shared picker callback which field to fill; picking a time does
        // not change selectedRange.
        startTimeText.setOnClickListener(v -> {
            timeSelectType = 0;
            showDatePicker();
        });
        endTimeText.setOnClickListener(v -> {
            timeSelectType = 1;
            showDatePicker();
        });
        cancelButton.setOnClickListener(v -> {
            popupWindow.dismiss();
            popupWindow = null;
        });
        // Only emptiness is checked here; fetchTrail then uses whatever strings the two fields
        // hold.
        lookButton.setOnClickListener(v -> {
            // 查看：校验时间后请求轨迹
            if (TextUtils.isEmpty(startTime)) {
                ToastUtils.showToast(this, "请选择开始时间");
                return;
            }
            if (TextUtils.isEmpty(endTime)) {
                ToastUtils.showToast(this, "请选择结束时间");
                return;
            }
            fetchTrail();
        });
    }

    /**
     * Shows a picker spanning the first day of last year to the last day of this year, opening on
     * the current moment, with all six fields from year to second.
     */
    private void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        DateTime dateTime = DateTime.now();
        DateTime dateTimeStart = dateTime.minusYears(1);
        DateTime dateTimeEnd = DateTime.now();
        // Calendar months are zero-based, so 0 and 11 are January and December.
        startDate.set(dateTimeStart.getYear(), 0, 1);
        endDate.set(dateTimeEnd.getYear(), 11, 31);

        new TimePickerBuilder(this, (date, v) -> {
            if (timeSelectType == 0) {
                startTimeText.setText(formatDate(date));
                startTime = formatDate(date);
            } else {
                endTimeText.setText(formatDate(date));
                endTime = formatDate(date);
            }
            timeSelectType = 0;
        })        //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, true, true, true})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(this, R.color.ActiveColor))
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build()
                .show();
    }

    /**
     * Produces the same "yyyy-MM-dd HH:mm:ss" layout as the Joda presets, so custom and preset
     * ranges reach the server in one format.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(date);
    }

    /**
     * 选择自定义时间范围
     */
    private void selectCustomRange() {
        // Clearing both times forces the user to pick them, since the look button refuses empty
        // values.
        startTime = "";
        endTime = "";
        customerText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        startTimeText.setText("请选择开始时间");
        endTimeText.setText("请选择结束时间");
    }

    /**
     * 选择本周时间范围
     */
    private void selectWeekRange() {
        // Joda's ISO week starts on Monday, so the start is Monday 00:00:00 of baseDateTime's
        // week; the end is that week's Sunday at baseDateTime's own time of day, since only the
        // day field is changed.
        startTime = baseDateTime.dayOfWeek().withMinimumValue().withTimeAtStartOfDay().toString("yyyy-MM-dd HH:mm:ss");
        endTime = baseDateTime.dayOfWeek().withMaximumValue().toString("yyyy-MM-dd HH:mm:ss");
        weekText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // 显示时间
        startTimeText.setText(startTime);
        endTimeText.setText(endTime);
    }

    /**
     * 选择昨日时间范围
     */
    private void selectYesterdayRange() {
        // From yesterday 00:00:00 to yesterday 23:59:59; the last millisecond of the day prints as
        // 23:59:59 because the pattern has no milliseconds.
        startTime = baseDateTime.minusDays(1).withTimeAtStartOfDay().toString("yyyy-MM-dd HH:mm:ss");
        endTime = baseDateTime.minusDays(1).millisOfDay().withMaximumValue().toString("yyyy-MM-dd HH:mm:ss");
        yesterdayText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // 显示时间
        startTimeText.setText(startTime);
        endTimeText.setText(endTime);
    }

    /**
     * 选择今日时间范围，默认
     */
    private void selectTodayRange() {
        // From midnight of the opening day up to the moment the screen opened.
        startTime = baseDateTime.withTimeAtStartOfDay().toString("yyyy-MM-dd HH:mm:ss");
        endTime = baseDateTime.toString("yyyy-MM-dd HH:mm:ss");
        todayText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // 显示时间
        startTimeText.setText(startTime);
        endTimeText.setText(endTime);
    }

    private void resetRangeTextColors() {
        customerText.setTextColor(ContextCompat.getColor(this, R.color.inActiveColor));
        weekText.setTextColor(ContextCompat.getColor(this, R.color.inActiveColor));
        yesterdayText.setTextColor(ContextCompat.getColor(this, R.color.inActiveColor));
        todayText.setTextColor(ContextCompat.getColor(this, R.color.inActiveColor));
    }

    /**
     * 请求服务器
     */
    private void fetchTrail() {
        // An empty identifier stops here with a toast and no progress dialog.
        if (TextUtils.isEmpty(imei)) {
            ToastUtils.showToast(this, "imei不能为空");
            return;
        }
        presenter.showProgress(this);
        // The blocking network call runs on its own thread; only the response string crosses back,
        // as message 300.
        new Thread(() -> {
            try {
                // The stored token is read on every call, so a token saved by showAccessToken is
                // used by the retry.
                String gpsToken = MyApplication.batteryPrefs.getString("gpsToken", "");
                String response = SendInstructionsUtil.queryTrackList(gpsToken, imei, startTime, endTime, "BAIDU", gpsVersion);
                Message message = Message.obtain();
                message.what = 300;
                message.obj = response;
                // Copying the field guards against onDestroy nulling it between the check and the
                // send.
                UIHandler handler = uiHandler;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            } catch (IOException e) {
                // On an I/O failure no message is sent; the progress dialog is closed directly
                // from this thread and no error is shown.
                e.printStackTrace();
                presenter.dismissProgress();
            }
        }).start();
    }
    /**
     * 移动地图到当前位置，同时显示一个自己的图标，表明位置。
     */
    public void moveToCurrentLocation() {
        // Does nothing until the presenter has a location fix.
        if(presenter.location == null){
            return;
        }
        // Pans to the fix and feeds it to the my-location layer enabled in initData, using its
        // radius as accuracy and a fixed direction of 100.
        MapStatusUpdate builder = MapStatusUpdateFactory.newLatLng(new LatLng(presenter.location.getLatitude(), presenter.location.getLongitude()));
        baiduMap.animateMapStatus(builder);

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(presenter.location.getRadius())
                .direction(100).latitude(presenter.location.getLatitude())
                .longitude(presenter.location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
    }

    /**
     * Stores the new token, or an empty string when none came back, and re-runs fetchTrail with
     * the current range; an entity without data changes nothing.
     */
    @Override
    public void showAccessToken(GetAccessTokenEntity accessTokenEntity) {
        if (accessTokenEntity.getData() != null) {
            String accessToken = accessTokenEntity.getData().getAccess_token();
            MyApplication.batteryPrefs.edit().putString("gpsToken",TextUtils.isEmpty(accessToken) ? "" : accessToken).apply();

            // token获取成功后，继续执行挂起的任务
            int code = pendingCode;
            fetchTrail();
        }
    }

    /**
     * 加载轨迹点集合，处理补点逻辑，在子线程执行
     *
     * @param polylineTrailJson 轨迹点JSON数组字符串
     */
    private void loadTrailPoints(String polylineTrailJson) {
        // Runs on a ThreadManager pool thread; results reach the UI only as messages 100 and 101.
        trailTask = ThreadManager.getInstance().submit(() -> {
            // 在子线程解析轨迹点
            Type listLatLngType = new TypeToken<List<LatLngEntity>>() {}.getType();
            Gson gson = new Gson();
            // A null or empty result ends the job without posting anything, so the previous track
            // and points stay.
            List<LatLngEntity> latLngList = gson.fromJson(polylineTrailJson, listLatLngType);
            if (latLngList == null || latLngList.isEmpty()) {
                return;
            }
            // The raw points are posted first, so the line appears before densifying finishes.
            ArrayList<LatLng> bdList = new ArrayList<>();
            for (LatLngEntity entity : latLngList) {
                bdList.add(new LatLng(entity.getLat(), entity.getLng()));
            }
            UIHandler handler = uiHandler;
            if (handler == null) {
                return;
            }
            Message drawStatus = handler.obtainMessage(100);
            Bundle bundle = new Bundle();
            // 原始轨迹
            bundle.putParcelableArrayList("polyline_overlay_datas", bdList);
            drawStatus.setData(bundle);
            drawStatus.sendToTarget();

            // A new list is built for each load, so a later load replaces the points already
            // present.
            List<LatLngEntity> points = new ArrayList<>();
            // Densifying walks each pair of neighbours i and i+1, adding evenly spaced points
            // along the straight line between them in latitude–longitude space; the last point is
            // added as is.
            int size = latLngList.size();
            //补点处理  根据经纬度补点
            for (int i = 0, j = 0; i < size; j = i++) {
                // The final point has no successor, so it is copied with its LatLng set and the
                // walk ends; for a one-point list it is the only point kept.
                if (i == size -1) {
                    LatLng latLng = new LatLng(latLngList.get(i).getLat(),latLngList.get(i).getLng());
                    latLngList.get(i).setLatLng(latLng);
                    // 保存GPS点
                    points.add(latLngList.get(i));
                    break;
                }
                if (j == size - 1) {
                    LatLng latLng = new LatLng(latLngList.get(j).getLat(),latLngList.get(j).getLng());
                    latLngList.get(j).setLatLng(latLng);
                    // 保存GPS点
                    points.add(latLngList.get(j));
                    break;
                }
                // p1 and p2 are the current segment's endpoints; the line through them is latitude
                // = k * longitude + b.
                LatLng p1 = new LatLng(latLngList.get(i).getLat(),latLngList.get(i).getLng());
                LatLng p2 = new LatLng(latLngList.get(i + 1).getLat(),latLngList.get(i + 1).getLng());

                double k = computeSlope(p1, p2);//计算两点的斜率
                // 判断从上到下，还是从下到上 aboveUp=true则从上到下，aboveUp为false，则从下到上
                boolean aboveUp = false;
                // aboveUp is true when the segment heads south, with latitude falling, and the
                // walk then steps latitude downward.
                if (p1.latitude > p2.latitude) {
                    aboveUp = true;
                }
                double b = computeIntercept(k, p1);
                // The step is positive for a southward segment and negated for a northward one, so
                // subtracting it always moves baseLat toward p2.
                double offSetX = slopeOffset(k);
                //计算偏移量
                if (!aboveUp) {
                    offSetX = -1 * slopeOffset(k);
                }
                // The walk starts at p1's latitude, so the first added point sits on p1.
                double baseLat = p1.latitude;
                long p1GpsTime = JodaTimeUtil.parseToMillis(latLngList.get(i).getGpsTime());
                long p2GpsTime = JodaTimeUtil.parseToMillis(latLngList.get(i+1).getGpsTime());
                // Time per step is the segment's duration scaled by the step's share of the
                // latitude change. Example: p1 (30.0, 120.0) and p2 (30.0004, 120.0003) 25 s apart
                // give k ≈ 1.333, a latitude step of 0.000032 and 2000 ms per step.
                long spaceTime = p1.latitude == p2.latitude ? 0 : (long) ((p2GpsTime - p1GpsTime) * Math.abs(offSetX / (p2.latitude - p1.latitude)));
                long newGpsTime = p1GpsTime;
                // 偏移量为0（纬度相同）时无法按纬度补点
                while (offSetX != 0 && (baseLat > p2.latitude) == aboveUp) {
                    // Longitude comes from the line equation, and a vertical segment keeps p1's
                    // longitude. In the example, latitudes 30.0, 30.000032 … 30.000384 give 13
                    // points; the next, 30.000416, passes p2 and stops the walk.
                    double baseLng = k == Double.MAX_VALUE ? p1.longitude : (baseLat - b) / k;
                    LatLng tmpLatLng = new LatLng(baseLat, baseLng);
                    LatLngEntity tmpAddr = new LatLngEntity();
                    tmpAddr.setLatLng(tmpLatLng);
                    tmpAddr.setLat(baseLat);
                    tmpAddr.setLng(baseLng);
                    // The time is advanced before formatting, so the first added point is stamped
                    // one step after p1: in the example, p1's time plus 2000 ms.
                    newGpsTime+=spaceTime;
                    tmpAddr.setGpsTime(JodaTimeUtil.formatMillis(newGpsTime));
                    // 保存补点后的GPS点
                    points.add(tmpAddr);
                    // Moves one step toward p2; the loop ends once baseLat crosses p2's latitude.
                    baseLat = baseLat - offSetX;
                }
            }
            // The handler is read again because the activity may have been destroyed while
            // densifying.
            handler = uiHandler;
            if (handler != null) {
                handler.obtainMessage(101, points).sendToTarget();
            }
        });
    }

    //启用进度条，设置最大值和当前进度
    private void enableSeekbar() {
        if (trailPoints == null || trailPoints.isEmpty()) {
            return;
        }
        if (historyTrailSeekbar == null) {
            return;
        }
        // The end label shows the last point's time, and the bar spans 0 to the point count.
        int max = trailPoints.size();
        if (historyTrailSeekbarEnd != null) {
            historyTrailSeekbarEnd.setText(trailPoints.get(max - 1).getGpsTime());
        }
        historyTrailSeekbar.setEnabled(true);
        KLog.i("mCurrentProcess=" + currentIndex);
        // Progress restarts at currentIndex, which message 101 has just set to 0.
        historyTrailSeekbar.getConfigBuilder().min(0).progress(currentIndex).max(max).build();
        Toast.makeText(HistoryTrailActivity.this, "数据处理完成", Toast.LENGTH_SHORT).show();
        // Set last, so the play and speed buttons unlock only once the bar is ready.
        dataReady = true;
    }

    /**
     * 绘制历史轨迹
     *
     * @param polylineLatLngList
     */
    //绘制轨迹的时候同时把图标打上
    private void drawTrail(List<LatLng> polylineLatLngList) {
        // Runs on the main thread through message 100, with the raw, undensified points.
        if (polylineLatLngList == null || polylineLatLngList.isEmpty()) {
            return;
        }
        // clear removes every overlay on the map, including old markers, before the new track is
        // drawn.
        baiduMap.clear();
        if (trailOverlay != null) {
            trailOverlay.remove();
            trailOverlay = null;
        }
        int size = polylineLatLngList.size();
        // A single point gets only a start marker and a close zoom of 18, since there is no
        // segment for a line or an arrow.
        if (size == 1) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(polylineLatLngList.get(0))  // 设置标注位置
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start)) // 设置标注图标
                    .zIndex(9).draggable(true);
            baiduMap.addOverlay(markerOptions);

            moveMapTo(polylineLatLngList.get(0), 18.0F);
            return;
        }
        // With two or more points: start and end markers, a polyline of width 10, and a flat arrow
        // on the last point.
        LatLng startPoi = polylineLatLngList.get(0);
        LatLng endPoi = polylineLatLngList.get(size - 1);
        // 添加起点终点标记
        MarkerOptions startMarker = new MarkerOptions()
                .position(startPoi)  // 设置标注位置
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start)) // 设置标注图标
                .zIndex(9).draggable(true);  //可拖拽
        MarkerOptions endMarker = new MarkerOptions()
                .position(endPoi)  // 设置标注位置
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end)) // 设置标注图标
                .zIndex(9).draggable(true);
        PolylineOptions mPolyline = new PolylineOptions()
                .width(10)
                .color(ContextCompat.getColor(this, R.color.colorPrimary))
                .points(polylineLatLngList);
        baiduMap.addOverlay(startMarker);
        baiduMap.addOverlay(endMarker);
        // 添加轨迹
        trailOverlay = baiduMap.addOverlay(mPolyline);
        //添加箭头
        MarkerOptions mMarkerA = new MarkerOptions().flat(true).
                anchor(0.5f, 0.5f).
                icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_point)).
                position(polylineLatLngList.get(size-1)).
                rotate((float) computeBearing(polylineLatLngList.get(size - 2), polylineLatLngList.get(size - 1)));
        // The arrow is anchored at its centre and rotated by computeBearing of the last two
        // points.
        baiduMap.addOverlay(mMarkerA);

        // Centres on the middle point at zoom 15; with 7 points that is index 3.
        moveMapTo(polylineLatLngList.get(size/2), 15);

    }

    private void moveMapTo(LatLng latLng, float zoomTo) {
        MapStatus mapStatus = new MapStatus.Builder().target(latLng)   //设置目标点
                .zoom(zoomTo).build();  // 设置地图缩放级别
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }
    /**
     * 初始化移动车辆图标
     */
    private void initMovingMarker() {
        // The options are built once, at the frame shown when playback first starts, and reused;
        // updateProgress moves the marker by changing their position.
        if (movingMarkerOptions == null) {
            movingMarkerOptions = new MarkerOptions()
                    .position(trailPoints.get(currentIndex).getLatLng())  // 设置标注位置
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.move)) // 设置标注图标
                    .zIndex(9).draggable(false);
        }
        // The marker is added only when none exists yet.
        if(movingMarker == null ){
            movingMarker = baiduMap.addOverlay(movingMarkerOptions);
        }else{
            movingMarker.remove();
        }
        moveMapTo(trailPoints.get(currentIndex).getLatLng(), 18.0F);
        // Marks the marker as shown so startPlayback builds it only once.
        movingMarkerShown = true;
    }

    /**
     * 更新播放进度，保证index合法
     *
     * @param currentIndex 当前播放帧索引
     */
    private void updateProgress(int currentIndex) {
        if (trailPoints == null || trailPoints.size() == 0) {
            return;
        }
        // The parameter shadows the field, and only this clamped copy is used; with 100 points,
        // 102 becomes 99 and -1 becomes 0.
        int newIndex = currentIndex;
        if (newIndex < 0) {
            newIndex = 0;
        }
        if (newIndex >= trailPoints.size() - 1) {
            newIndex = trailPoints.size() - 1;
        }

        // 当前点移出屏幕时移动地图中心至当前点
        LatLng latLng = trailPoints.get(newIndex).getLatLng();
        // The point counts as off screen when its screen position falls outside 0 to twice the map
        // target's screen coordinates on either axis; only then is the map panned, so the camera
        // stays still while the marker is in view.
        MapStatus mapStatus = baiduMap.getMapStatus();
        Point point = mapStatus.targetScreen;
        Projection projection = baiduMap.getProjection();
        Point screenLocation = projection.toScreenLocation(latLng);
        if (screenLocation.x < 0 || screenLocation.x > 2 * point.x
                || screenLocation.y < 0 || screenLocation.y > 2 * point.y) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        }

        // The old marker is removed and a new one is added from the shared options with the new
        // position.
        if (movingMarker != null && movingMarkerOptions != null) {
            movingMarker.remove();
            // 更新移动图标位置
            movingMarkerOptions.position(latLng);
            movingMarker = baiduMap.addOverlay(movingMarkerOptions);
        }

        // The start label shows the time of the frame being displayed.
        if (historyTrailSeekbarStart != null) {
            historyTrailSeekbarStart.setText(trailPoints.get(newIndex).getGpsTime());
        }
    }

    //开始播放
    public void startPlayback() {
        // Nothing plays until message 101 has installed the densified points and enabled the bar.
        if (!dataReady) {
            Toast.makeText(this, "请等待数据处理完成", Toast.LENGTH_SHORT).show();
            return;
        }
        if (playing) {
            return;
        }
        // Clamps a seekbar value that may equal the point count, e.g. 100 with 100 points becomes
        // 99, before it indexes the list.
        if (currentIndex > trailPoints.size() - 1) {
            currentIndex = trailPoints.size() - 1;
        }
        if (!movingMarkerShown) {
            initMovingMarker();
        }
        playing = true;

        moveMapTo(trailPoints.get(currentIndex).getLatLng(), 18.0F);
        // Removing any queued tick first keeps a single chain running, even if pause and play are
        // tapped within one interval.
        uiHandler.removeCallbacks(playbackRunnable);
        uiHandler.post(playbackRunnable);
    }

    //暂停按钮，暂停Runner
    public void pausePlayback() {
        // Pausing does not remove the queued tick; that tick sees playing false and returns
        // without rescheduling.
        if (!dataReady) {
            ToastUtils.showToast(this, "请等待数据处理完成");
            return;
        }
        playing = false;
    }

    //加速按钮-
    public void speedUp() {
        // Each tap raises the step by one, capped at 10, and the label shows the factor, e.g.
        // "速度：x4".
        if (!dataReady) {
            ToastUtils.showToast(this, "请等待数据处理完成");
            return;
        }
        playSpeed += 1;
        if (playSpeed > 10) {
            playSpeed = 10;
        }
        historyTrailPlaySpeed.setText("速度：x".concat(String.valueOf(playSpeed)));
    }

    //减速按钮--
    public void speedDown() {
        if (!dataReady) {
            ToastUtils.showToast(this, "请等待数据处理完成");
            return;
        }
        // Mirrors speedUp with a floor of 1, so playback never stands still or runs backward.
        playSpeed -= 1;
        if (playSpeed < 1) {
            playSpeed = 1;
        }
        historyTrailPlaySpeed.setText("速度：x".concat(String.valueOf(playSpeed)));
    }

    /**
     * 根据斜率计算角度偏移量,返回纬度偏移量
     *
     * @param k
     * @return double
     */
    private double slopeOffset(double k) {
        // A vertical segment moves only in latitude, so it gets the full 0.00004.
        if (k == Double.MAX_VALUE) {
            return 0.00004;
        } else {
            // k/√(1+k²) is the sine of the segment's angle, so each step covers 0.00004 along the
            // line; for k = 1 the latitude step is about 0.0000283.
            return Math.abs(0.00004 * k / Math.sqrt(1 + k * k));
        }
    }

    /**
     * 根据斜率计算线的截距，传入斜率K和其中一个点
     *
     * @param k 斜率K
     * @param p 其中一个点
     * @return double
     */
    private double computeIntercept(double k, LatLng p) {
        // From latitude = k * longitude + b, so b = latitude − k * longitude; k = 2 through (30,
        // 120) gives b = −210.
        return p.latitude - k * p.longitude;
    }

    /**
     * Gives the arrow's rotation from the segment's slope. Due north is 0 and due south 180;
     * otherwise it is the arctangent in degrees, plus 180 when slope and latitude change have
     * opposite signs, minus 90. Heading north-east with k = 1 gives 45 − 90 = −45; heading
     * south-west gives 45 + 180 − 90 = 135.
     */
    public static double computeBearing(LatLng begin, LatLng end) {
        double temK = computeSlope(begin, end);
        if (temK == Double.MAX_VALUE) {
            if (end.latitude > begin.latitude) {
                return 0;
            } else {
                return 180;
            }
        } else {
            float offSet = 0;
            double tem = temK * (end.latitude - begin.latitude);
            if (tem < 0) {
                offSet = 180;
            }
            // 要注意 角度制于弧度的关系
            return 180 * (Math.atan(temK) / Math.PI) + offSet - 90;
        }
    }

    /**
     * Slope as latitude change over longitude change; equal longitudes return Double.MAX_VALUE,
     * which callers test as the vertical case.
     */
    public static double computeSlope(LatLng begin, LatLng end) {
        if (end.longitude == begin.longitude) {
            return Double.MAX_VALUE;
        } else {
            return (end.latitude - begin.latitude) / (end.longitude - begin.longitude);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.history_trail_layout;
    }

    /**
     * Routes the four bound buttons; the play button swaps its icon and label and then starts or
     * pauses.
     */
    @OnClick({R.id.history_trail_modify_time, R.id.history_trail_play_layout, R.id.history_trail_acc_speed, R.id.history_trail_dec_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.history_trail_modify_time:
                showTimePopup();
                break;
            case R.id.history_trail_dec_speed:
                speedDown();
                break;
            case R.id.history_trail_acc_speed:
                speedUp();
                break;
            case R.id.history_trail_play_layout:
                // 没有轨迹数据时不响应
                if (trailPoints == null || trailPoints.isEmpty()) {
                    return;
                }
                // playing decides the action, so the same button both starts and pauses.
                if (!playing) {
                    historyTrailPlayImg.setImageResource(R.drawable.btn_pause);
                    historyTrailPlayText.setText("暂停");
                    startPlayback();
                } else {
                    historyTrailPlayImg.setImageResource(R.drawable.btn_play);
                    historyTrailPlayText.setText("播放");
                    pausePlayback();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first back press only closes and releases the popup; the next one leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // 关闭popupWindow，释放引用，避免内存泄漏
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tear-down first cancels the pool job, then drops queued messages and ticks and nulls the
     * handler so late background threads skip sending, then releases the location layer and
     * MapView, and closes the popup last before the superclass.
     */
    @Override
    protected void onDestroy() {
        // 1. 取消轨迹加载异步任务，避免子线程继续执行（消耗资源）
        ThreadManager.getInstance().cancelTask(trailTask);
        // 2. 移除Handler及所有消息/回调（防止消息队列残留导致泄漏）
        if (uiHandler != null) {
            uiHandler.removeCallbacks(playbackRunnable);
            uiHandler.removeCallbacksAndMessages(null); // 清除所有未处理消息
            uiHandler = null; // 置空，帮助GC
        }
        // 退出时关闭定位图层
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        // 3. 释放MapView资源
        if (historyTrailMapView != null) {
            // The MapView's own resources are released through its onDestroy.
            historyTrailMapView.onDestroy();
            historyTrailMapView = null;
        }
        // 4. 关闭popupWindow，释放引用，避免内存泄漏
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        super.onDestroy();
    }

}
