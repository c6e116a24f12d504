/*
 * Shows the overdue details of one rental order and records calls dialed from this screen as marks
 * on that order. initData builds the list and asks the presenter to load; the presenter answers
 * through showOverdueInfo, which fills the text views and hands up to three marks to the adapter.
 * The call button requests CALL_PHONE and READ_CALL_LOG under code 200. On success, dialPhone sets
 * callDialedHere and starts the call. The telephony listener then drives onCallOffHook and
 * onCallIdle: they turn that flag into one read of the newest call-log row and one
 * addMarkAndReload upload. A refresh event on EventBus reloads the data, and onDestroy releases
 * EventBus, the listener and the presenter.
 */
package com.quadatro.biz.module.rent;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.OverdueInfoEntity;
import com.quadatro.biz.entity.OverdueInfoEvent;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.rent.adapter.OverdueInfoAdapter;
import com.quadatro.biz.module.rent.presenter.OverdueInfoPresenter;
import com.quadatro.biz.module.rent.presenter.OverdueInfoView;
import com.quadatro.biz.util.MyPhoneCallListener;
import com.quadatro.biz.util.ToastUtils;
import com.jude.utils.JUtils;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OverdueInfoView so the presenter can call back showOverdueInfo and onMarkAdded.
 * Implements CallListener so MyPhoneCallListener can report call-state changes through
 * onCallOffHook and onCallIdle.
 */
public class OverdueInfoActivity extends BaseActivity implements OverdueInfoView, MyPhoneCallListener.CallListener {


    @BindView(R.id.overdue_info_name)
    TextView overdueInfoName;
    @BindView(R.id.overdue_info_mobile)
    TextView overdueInfoMobile;
    @BindView(R.id.overdue_info_days)
    TextView overdueInfoDays;
    @BindView(R.id.overdue_info_productName)
    TextView overdueInfoProductName;
    @BindView(R.id.overdue_info_rent)
    TextView overdueInfoRent;
    @BindView(R.id.overdue_info_orderSn)
    TextView overdueInfoOrderSn;
    @BindView(R.id.overdue_info_productSn)
    TextView overdueInfoProductSn;
    @BindView(R.id.overdue_info_recy)
    RecyclerView overdueInfoRecy;
    @BindView(R.id.overdue_info_isOpen)
    TextView overdueInfoIsOpen;
    @BindView(R.id.overdue_info_setting)
    TextView overdueInfoSetting;

    /**
     * Read from the "order_id" extra, or -1 when the extra is absent. It is sent to the presenter
     * as a string and passed on to each screen opened from here.
     */
    private int orderId;

    private OverdueInfoPresenter presenter;

    private TelephonyManager telephonyManager;
    private MyPhoneCallListener phoneCallListener;
    /**
     * Set when a call dialed from this screen goes off-hook and cleared on the next idle, so each
     * such call triggers one upload.
     */
    private boolean callPending;
    /**
     * Set by dialPhone just before the call intent starts and cleared by the next off-hook. A call
     * this screen did not start never sets it, so onCallOffHook ignores that call.
     */
    private boolean callDialedHere;
    private OverdueInfoAdapter adapter;

    private Uri callLogUri = CallLog.Calls.CONTENT_URI;
    /**
     * Projection for the call-log query. readLatestCallLog reads NUMBER, DURATION and TYPE from
     * it, and reads CACHED_NAME without using the result.
     */
    private String[] callLogColumns = {CallLog.Calls.CACHED_NAME,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE};
    /**
     * Reused buffer holding the text of the last read, in the form "<type label> <duration>". It
     * is emptied at the start of each read, so it stays empty when that read returns early.
     */
    private StringBuilder callLogText = new StringBuilder();

    /**
     * Filled from the loaded order data. It stays null until showOverdueInfo runs, and
     * dialPhone uses it as is.
     */
    private String phoneNumber;


    @Override
    protected void initViews() {
        setTitleText("逾期详情");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // A missing extra gives -1, and that value is still used in every later load and intent.
        orderId = getIntent().getIntExtra("order_id", -1);
        // Paired with the unregister in onDestroy. Without it, onAccountEvent never receives
        // refresh events.
        EventBus.getDefault().register(this);
        // Only sets the status label and the setting link here. The link lets the user request
        // READ_CALL_LOG later through onViewClicked.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            overdueInfoSetting.setVisibility(View.VISIBLE);
            overdueInfoIsOpen.setText("通话记录未开启");
        } else {
            overdueInfoSetting.setVisibility(View.GONE);
            overdueInfoIsOpen.setText("通话记录已开启");
        }

        // Registered for the activity's whole life, so call states are seen while the dialer app
        // is in front. The listener is removed in onDestroy.
        registerCallStateListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.overdue_info_layout;
    }

    @Override
    protected void initData() {
        overdueInfoRecy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OverdueInfoAdapter();
        // The adapter owns the RecyclerView from here on. The footer added below sits after the at
        // most three marks that showOverdueInfo passes in.
        adapter.bindToRecyclerView(overdueInfoRecy);
        View footerView3 = createFooterView3();
        footerView3.setOnClickListener(v -> {
            Intent intent = new Intent(this, HistoryLogsActivity.class);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
        });
        adapter.setFooterView(footerView3);
        // The user id comes from the "id" preference; when it is absent the presenter receives the
        // string "-1".
        String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        presenter = new OverdueInfoPresenter(this, this);
        presenter.loadOverdueInfo(userId, String.valueOf(orderId));
    }

    /**
     * Builds the footer row as a plain TextView: screen-wide, dip_20 high, with centred
     * primary-coloured text on white.
     */
    private View createFooterView3() {
        TextView textView = new TextView(this);
        textView.setWidth(JUtils.getScreenWidth());
        textView.setHeight(getResources().getDimensionPixelSize(R.dimen.dip_20));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        textView.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteColor));
        textView.setText("更多 >");
        return textView;
    }


    private void registerCallStateListener() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneCallListener = new MyPhoneCallListener();
        phoneCallListener.setCallListener(this);
        // With no telephony service, no listener is attached, so calls dialed from here are never
        // uploaded.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

    }

    @Override
    public void onCallOffHook() {
        // Turns the one-shot dial flag into a pending upload. A later off-hook in the same session
        // finds the flag false and is ignored.
        if (callDialedHere) {
            callDialedHere = false;
            callPending = true;
        }
    }

    @Override
    public void onCallIdle() {
        // Waits 300 ms on the calling thread before reading the log. callPending is cleared before
        // the read, so a repeated idle state does not upload the same call twice.
        if (callPending) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.e("1111", "已挂断");
            callPending = false;
            readLatestCallLog();
            String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
            // The upload is sent even when callLogText is empty, which happens without
            // READ_CALL_LOG or with an empty log. The last argument is always an empty string
            // here.
            presenter.addMarkAndReload(userId, String.valueOf(orderId), callLogText.toString(), "");
        }
    }

    /**
     * Reads only the newest call-log row and writes its type label and duration into callLogText,
     * for example "去电 2分5秒". It returns with the buffer empty if READ_CALL_LOG is not granted, the
     * query gives no cursor, or the log has no rows.
     */
    private void readLatestCallLog() {
        if (callLogText != null && callLogText.length() > 0) {
            callLogText.delete(0, callLogText.length());
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Sorting by DATE descending puts the most recent entry first, and that is the only row
        // read.
        Cursor callLogCursor = getContentResolver().query(callLogUri, callLogColumns, null, null, CallLog.Calls.DATE + " DESC");
        if (callLogCursor == null) {
            return;
        }
        if (!callLogCursor.moveToFirst()) {
            callLogCursor.close();
            return;
        }
        callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
        String callNumber = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls.NUMBER));
        // Strips the +86 prefix before the number is logged. A private caller's row has no number.
        callNumber = String.valueOf(callNumber).replace("+86", "");
        // Despite its name, this holds the DURATION column value, which is seconds, not a column
        // index.
        int callDurationIndex = callLogCursor.getInt(callLogCursor.getColumnIndex(CallLog.Calls.DURATION));
        int callType = callLogCursor.getInt(callLogCursor.getColumnIndex(CallLog.Calls.TYPE));

        // Worked example: 125 s gives minute 2, second 5 and "2分5秒"; 120 s gives "2分0秒"; 45 s gives "45秒".
        int minute = callDurationIndex / 60;
        int second = callDurationIndex % 60;
        String duration;
        // A duration of zero or less gives "0秒".
        if (callDurationIndex > 0) {
            if(minute>0){
                duration = minute + "分" + second + "秒";
            }else {
                duration = second + "秒";
            }
        } else {
            duration = "0秒";
        }
        callLogCursor.close();
        // The number is only logged here; it is not part of the uploaded text.
        KLog.i("number=" + callNumber);
        callLogText.append(getCallTypeName(callType)).append(" ").append(duration);
    }

    /**
     * Rationale dialog used by both permission requests. Cancel passes a refusal back to
     * AndPermission and the confirm button resumes the request; either way the dialog is dismissed
     * first. The dialog text is the same for both requests.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Adds 50 px of horizontal inset so the dialog does not touch the screen edges.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();

        TextView title = view.findViewById(R.id.dialog_title);
        TextView dialog_content = view.findViewById(R.id.dialog_content);
        TextView quit = view.findViewById(R.id.cancle);
        TextView to_set = view.findViewById(R.id.confirm);

        title.setText("友情提示");
        dialog_content.setText("您已拒绝过存储权限，没有存储权限无法更新软件");
        quit.setText("取消");
        to_set.setText("去授权");

        quit.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();
        });

        to_set.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();
        });
    };

    /**
     * Both requests share one callback, so the request code picks the action. 100 comes from the
     * setting link and only updates the status label. 200 comes from the call button and leads to
     * dialPhone.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功;
            switch (requestCode) {
                case 100://日志的
                    overdueInfoSetting.setVisibility(View.GONE);
                    overdueInfoIsOpen.setText("通话记录已开启");
                    break;
                case 200://拨打电话
                    dialPhone();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败;
            switch (requestCode) {
                case 100://日志的
                    overdueInfoSetting.setVisibility(View.VISIBLE);
                    overdueInfoIsOpen.setText("通话记录未开启");
                    break;
                case 200://拨打电话
                    // Chooses the toast: the longer text points the user to Settings when a
                    // permission was denied with "don't ask again".
                    if (AndPermission.hasAlwaysDeniedPermission(OverdueInfoActivity.this, deniedPermissions)) {
                        Toast.makeText(OverdueInfoActivity.this, "拨打电话/读取通话记录权限获取失败，请打开设置开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OverdueInfoActivity.this, "拨打电话/读取通话记录权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
    };

    private void requestCallPermission() {
        // Below API 16 no request is made, so the call button does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            AndPermission.with(this)
                    .requestCode(200)
                    .permission(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG)
                    .rationale(rationaleListener)
                    .callback(permissionListener)
                    .start();
        }
    }

    private void requestCallLogPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(new String[]{Manifest.permission.READ_CALL_LOG})
                    .rationale(rationaleListener)
                    .callback(permissionListener)
                    .start();
        }
    }

    /**
     * ACTION_CALL places the call directly, with no dialer confirmation. The flag is set before
     * startActivity so that the off-hook that follows is credited to this screen.
     */
    private void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        callDialedHere = true;
        startActivity(intent);
    }


    @Override
    public void showOverdueInfo(OverdueInfoEntity entity) {
        OverdueInfoEntity.DataBean data = entity.getData();
        // A null data block leaves every view unchanged, including the previous marks.
        if (data != null) {
            String userName = data.getUser_name();
            phoneNumber = data.getUser_phone();
            String productName = data.getProduct_name();
            String orderSn = data.getOrder_sn();
            String overdueDays = data.getOverdue_msg();
            String rent = data.getRent();
            String productSn = data.getProduct_sn();
            overdueInfoName.setText(userName);
            overdueInfoMobile.setText(phoneNumber);
            // Builds "逾期" + overdue_msg with alternating colours. For "3天5时" the text is "逾期3天5时":
            // "逾期" in ActiveColor, "3" red, "天" ActiveColor, "5" red, "时" ActiveColor. The middle
            // spans apply only when the text holds a 天; the last character is always ActiveColor.
            if (!TextUtils.isEmpty(overdueDays)) {
                String newMsg = "逾期".concat(overdueDays);
                SpannableStringBuilder builder = new SpannableStringBuilder(newMsg);
                ForegroundColorSpan tvColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ActiveColor));
                builder.setSpan(tvColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (newMsg.indexOf("天") >= 0) {
                    ForegroundColorSpan redColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.redColor));
                    builder.setSpan(redColorSpan,2,newMsg.indexOf("天"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan tvColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ActiveColor));
                    builder.setSpan(tvColorSpan1, newMsg.indexOf("天"), newMsg.indexOf("天") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Adds the second red span only when at least one character lies between 天 and
                    // the last character. For "逾期3天" (length 4, 天 at index 3), 4 < 3 fails, so
                    // nothing is added. With no 天, for example "逾期5时", the 5 keeps the default
                    // text colour.
                    if (newMsg.indexOf("天") + 1 < newMsg.length() - 1) {
                        ForegroundColorSpan redColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.redColor));
                        builder.setSpan(redColorSpan1,newMsg.indexOf("天")+1,newMsg.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                ForegroundColorSpan tvColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ActiveColor));
                // Colours the last character even when the span above already covers it, as it
                // does for a trailing 天.
                builder.setSpan(tvColorSpan2, newMsg.length() - 1, newMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                overdueInfoDays.setText(builder);
            } else {
                overdueInfoDays.setText("未知");
            }
            overdueInfoProductName.setText(productName);
            overdueInfoRent.setText(rent);
            // Adds " >" after the order number because its row opens LeaseOrderInfoActivity.
            overdueInfoOrderSn.setText(orderSn.concat(" >"));
            overdueInfoProductSn.setText(productSn);
            List<OverdueInfoEntity.DataBean.MarkBean> mark = data.getMark();
            // Keeps at most the first three marks by taking a subList view. A null or short list
            // goes to the adapter unchanged.
            if (mark != null && !mark.isEmpty() && (mark.size() > 3)) {
                mark = mark.subList(0, 3);
            }
            adapter.setNewData(mark);
        }
    }


    @OnClick({R.id.overdue_info_setting, R.id.overdue_info_pay_logs, R.id.overdue_info_add_mark,
            R.id.overdue_info_call_phone, R.id.overdue_info_allBill,R.id.overdue_info_orderSn_layout})
    public void onViewClicked(View view) {
        // Each branch handles one of the six bound views. The order-number row passes order_id as
        // a String, while the other screens receive an int.
        switch (view.getId()) {
            case R.id.overdue_info_setting:
                // Requests READ_CALL_LOG only while it is still missing; otherwise the tap does
                // nothing.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                    requestCallLogPermission();
                }
                break;
            case R.id.overdue_info_pay_logs:
                Intent intentLogs = new Intent(this, PayLogsActivity.class);
                intentLogs.putExtra("order_id", orderId);
                startActivity(intentLogs);
                break;
            case R.id.overdue_info_add_mark:
                Intent intent = new Intent(this, AddMarkActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case R.id.overdue_info_call_phone:
                requestCallPermission();
                break;
            case R.id.overdue_info_allBill:
                Intent intentBill = new Intent(this, PersonalBillActivity.class);
                intentBill.putExtra("order_id", orderId);
                startActivity(intentBill);
                break;
            case R.id.overdue_info_orderSn_layout:
                Intent intentOrderInfo = new Intent(this, LeaseOrderInfoActivity.class);
                intentOrderInfo.putExtra("order_id", String.valueOf(orderId));
                startActivity(intentOrderInfo);
                break;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(OverdueInfoEvent event) {
        // Runs on the main thread. It reloads only when the event carries the refresh flag and
        // ignores the others.
        if (event.isRefresh()) {
            String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
            presenter.loadOverdueInfo(userId, String.valueOf(orderId));
        }
    }


    @Override
    public void onMarkAdded() {
        // Called after the presenter reports that the call-log mark was uploaded.
        ToastUtils.showToast(this, "通话记录日志上传成功");
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no refresh event reaches a presenter that is about to be
        // unsubscribed.
        EventBus.getDefault().unregister(this);
        if (telephonyManager != null) {
            // LISTEN_NONE detaches the listener so the telephony service stops calling back into
            // this destroyed activity.
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        }
        presenter.unsubscribe();
        super.onDestroy();
    }

    /*
     * 转换日志类型的方法
     */
    private String getCallTypeName(int callType) {
        // Maps the CallLog type constant to a short label. Any other value, including types added
        // in later platform levels, gives "未知".
        switch (callType) {
            case CallLog.Calls.INCOMING_TYPE:
                return "来电";
            case CallLog.Calls.OUTGOING_TYPE:
                return "去电";
            case CallLog.Calls.MISSED_TYPE:
                return "未接";
            case CallLog.Calls.VOICEMAIL_TYPE:
                return "语音邮件";
            case CallLog.Calls.REJECTED_TYPE:
                return "拒绝";
            case CallLog.Calls.BLOCKED_TYPE:
                return "阻止";
        }
        return "未知";
    }
}
