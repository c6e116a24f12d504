/*
 * Hosts three rent-bill lists (overdue, unpaid, paid) as ViewPager pages under a TabLayout, plus a
 * query panel that the toolbar's right button toggles. In the panel the user picks a field from a
 * popup list, then either a date range or a text value. The query button validates the input and
 * starts RentBillFilterActivity with key, value, paid status, identity and biz id. Call-state
 * callbacks form a second path: when a started call ends while the overdue tab is selected and its
 * fragment allows it, the newest call-log row is turned into a short remark and handed to that
 * fragment. The popup dims the window through setWindowAlpha, and onDismiss restores it.
 */
package com.quadatro.biz.module.rent;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;
import com.quadatro.biz.module.rent.adapter.FilterTagAdapter;
import com.quadatro.biz.module.rent.fragment.AlreadyPaidFragment;
import com.quadatro.biz.module.rent.fragment.OverdueFragment;
import com.quadatro.biz.module.rent.fragment.UnpaidFragment;
import com.quadatro.biz.util.CheckUtil;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.MyPhoneCallListener;
import com.socks.library.KLog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 租金账单
 */
public class RentBillActivity extends BaseActivity implements
        PopupWindow.OnDismissListener, MyPhoneCallListener.CallListener {
    @BindView(R.id.rent_bill_Tablayout)
    TabLayout recyclingBatteryTablayout;
    @BindView(R.id.rent_bill_viewpager)
    ViewPager recyclingBatteryViewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_title_tv)
    TextView activityTitleTv;
    @BindView(R.id.activity_right_tv)
    TextView activityRightTv;
    @BindView(R.id.rent_bill_start_time)
    TextView rentBillStartTime;
    @BindView(R.id.rent_bill_end_time)
    TextView rentBillEndTime;
    @BindView(R.id.rent_bill_filter_tag)
    TextView rentBillFilterTag;
    @BindView(R.id.rent_bill_filter_edittext)
    EditText rentBillFilterEdittext;
    @BindView(R.id.rent_bill_filter_noedit_layout)
    LinearLayout rentBillFilterNoeditLayout;
    @BindView(R.id.rent_bill_normal_layout)
    LinearLayout rentBillNormalLayout;
    @BindView(R.id.rent_bill_filter_layout)
    LinearLayout rentBillFilterLayout;
    /**
     * Kept as its concrete type because onCallEnded reads its callPermitted flag and calls
     * uploadRemark.
     */
    private OverdueFragment overdueFragment;
    private BaseFragment unpaidFragment;
    private BaseFragment alreadyPaidFragment;
    /**
     * The order here is the ViewPager and tab order: 0 overdue, 1 unpaid, 2 paid.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private PopupWindow filterPopup;
    /**
     * Positions in this array are the positions the popup click switch maps to filter keys, so
     * reordering it changes which key each label sends.
     */
    private String[] filterItems = {"更新时间", "客户姓名", "订单号", "手机号"};
    private FilterTagAdapter filterTagAdapter;
    private TimePickerView timePicker;
    /**
     * Set by the start or end time click before the picker opens, so the shared picker callback
     * knows which field to fill.
     */
    private boolean pickingStartTime;
    /**
     * Epoch seconds of the chosen start day at 00:00:00 and end day at 23:59:59; both are 0 until
     * picked.
     */
    private long startTime, endTime;
    /**
     * The default matches list position 0, the date field.
     */
    private String filterKey = "pay_time";
    /**
     * Set from the selected tab when querying; on any other tab it keeps its last value, which is
     * false at first.
     */
    private boolean paidStatus;
    private String identity;
    private String bizId;
    private MyPhoneCallListener phoneListener;
    private TelephonyManager telephonyManager;
    /**
     * Set when a call starts and cleared when its end is handled, so only an end that follows a
     * start builds a remark.
     */
    private boolean callPending;
    private Uri callLogUri = CallLog.Calls.CONTENT_URI;//通过content provider查询通话记录
    /**
     * Columns are later located by name, so their order here does not matter.
     */
    private String[] callLogColumns = {CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE};
    private StringBuilder callLogText = new StringBuilder();//存放催收记录

    @Override
    protected int getLayoutId() {
        return R.layout.rent_bill_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("租金账单");
        identity = getIntent().getStringExtra("identity");
        bizId = getIntent().getStringExtra("biz_id");
        // The button's current label picks the direction: "查询" opens the query panel and relabels
        // the button "取消"; any other label restores the normal layout and "查询".
        setRightClickListener(v -> {
            if ("查询".equals(rightView.getText().toString())) {
                rentBillNormalLayout.setVisibility(View.GONE);
                rentBillFilterLayout.setVisibility(View.VISIBLE);
                setRightButton(true, "取消", 0);
            } else {
                rentBillNormalLayout.setVisibility(View.VISIBLE);
                rentBillFilterLayout.setVisibility(View.GONE);
                setRightButton(true, "查询", 0);
            }
        });
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening is registered on every resume and removed in onStop; both steps are skipped
        // while telephonyManager is null.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onCallStarted() {
        callPending = true;
    }

    @Override
    public void onCallEnded() {
        // An end without a prior onCallStarted is ignored.
        if (callPending) {
            try {//等待日志记录
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.e("1111", "已挂断");
            // Cleared before the upload, so a repeated end callback does not upload the same call
            // twice.
            callPending = false;
            // Only the selected tab matters, and only index 0, the overdue page, acts; the loop
            // stops at the first selected tab.
            for (int i = 0; i < recyclingBatteryTablayout.getTabCount(); i++) {
                TabLayout.Tab tab = recyclingBatteryTablayout.getTabAt(i);
                if (tab != null && tab.isSelected()) {
                    switch (i) {
                        case 0:
                            // The fragment's callPermitted flag gates both reading the log and
                            // uploading; when the log cannot be read the remark passed is empty,
                            // because readLastCallLog clears the buffer first.
                            if (overdueFragment != null && overdueFragment.callPermitted) {
                                readLastCallLog();
                                overdueFragment.uploadRemark(callLogText.toString());
                            }
                            break;
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void initData() {
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());
        recyclingBatteryTablayout.addTab(recyclingBatteryTablayout.newTab());
        overdueFragment = new OverdueFragment();
        unpaidFragment = new UnpaidFragment();
        alreadyPaidFragment = new AlreadyPaidFragment();
        fragments.add(overdueFragment);
        fragments.add(unpaidFragment);
        fragments.add(alreadyPaidFragment);
        // The titles array is in the same order as fragments.
        OrderFragmentAdapter adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(new String[]{"已逾期", "待扣款", "已缴纳"});
        recyclingBatteryViewpager.setAdapter(adapter);
        recyclingBatteryTablayout.setupWithViewPager(recyclingBatteryViewpager);
        // Keeps one page on each side of the current one alive.
        recyclingBatteryViewpager.setOffscreenPageLimit(1);
        recyclingBatteryViewpager.setCurrentItem(0);
        recyclingBatteryTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The overdue tab passes false with the query label and the other two pass true,
                // so the query button's state follows the selected tab.
                if (tab.getPosition() == 0) {
                    setRightButton(false, "查询", 0);
                } else {
                    setRightButton(true, "查询", 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //显示Tag筛选框
    private void showFilterPopup(TextView tvCity) {
        // A second tap while the popup is open does nothing.
        if (filterPopup != null && filterPopup.isShowing()) {
            return;
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.filter_tag_layout, null);
        // 创建一个PopupWindow
        // 参数1:contentView 指定PopupWindow的内容
        // 参数2:width 指定PopupWindow的width
        // 参数3:height 指定PopupWindow的height
        filterPopup = new PopupWindow(contentView,
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // The transparent background, together with the focus and outside-touch settings, lets a
        // tap outside close the popup.
        filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置 设置PopupWindow可获得焦点
        filterPopup.setFocusable(true);
        //设置 设置PopupWindow可触摸
        filterPopup.setOutsideTouchable(true);
        // 在 tvCity 正下面显示，同时可以设置偏移量
        filterPopup.showAsDropDown(tvCity, 0, 0);

        // 设置PopupWindow消失监听方法
        // 在 onDismiss 中 恢复透明度
        filterPopup.setOnDismissListener(this);
        // 弹出菜单之后，背景渐暗
        setWindowAlpha(0.5f);

        final RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(Color.parseColor("#cccccc"))
                        .size(2)
                        .build());
        // A new adapter is built each time the popup opens and is fed the fixed filterItems
        // labels.
        filterTagAdapter = new FilterTagAdapter(this);
        filterTagAdapter.setItems(Arrays.asList(filterItems));
        recyclerView.setAdapter(filterTagAdapter);
        filterTagAdapter.setItemClickListener((view, position) -> {
            // 在这里处理item的点击事件
            filterPopup.dismiss();
            // The popup is dismissed first, restoring full window alpha before the panel is
            // updated.
            String selected = filterTagAdapter.<String>getItems2().get(position);
            rentBillFilterTag.setText(selected);
            // Only the date field shows the start/end picker row; every other field shows the text
            // box.
            if ("更新时间".equals(selected)) {
                rentBillFilterNoeditLayout.setVisibility(View.VISIBLE);
                rentBillFilterEdittext.setVisibility(View.GONE);
            } else {
                rentBillFilterNoeditLayout.setVisibility(View.GONE);
                rentBillFilterEdittext.setVisibility(View.VISIBLE);
            }
            // Each text field also sets its keyboard type and a length cap: name up to 20
            // characters, order number up to 30, and phone number up to 11 with a phone keypad;
            // choosing the date field changes neither.
            switch (position) {
                case 0:
                    filterKey = "pay_time";
                    break;
                case 1:
                    filterKey = "name";
                    rentBillFilterEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
                    InputFilter[] filters = {new InputFilter.LengthFilter(20)};
                    rentBillFilterEdittext.setFilters(filters);
                    break;
                case 2:
                    filterKey = "order_sn";
                    rentBillFilterEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
                    filters = new InputFilter[]{new InputFilter.LengthFilter(30)};
                    rentBillFilterEdittext.setFilters(filters);
                    break;
                case 3:
                    filterKey = "mobile";
                    rentBillFilterEdittext.setInputType(InputType.TYPE_CLASS_PHONE);
                    filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
                    rentBillFilterEdittext.setFilters(filters);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        // 使用getWindow()获取当前Activity所在的Window
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 counts as fully opaque and removes the dim flag; any other value, such as 0.5
        // from the popup, adds it.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Runs however the popup closes, including the dismiss call in the item click.
        setWindowAlpha(1f);
    }

    @OnClick({R.id.rent_bill_start_time, R.id.rent_bill_end_time, R.id.rent_bill_filter_tag, R.id.rent_bill_filter_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rent_bill_start_time:
                // The flag must be set before the picker opens because the callback reads it when
                // a date is confirmed.
                pickingStartTime = true;
                showTimePicker();
                break;
            case R.id.rent_bill_end_time:
                pickingStartTime = false;
                showTimePicker();
                break;
            case R.id.rent_bill_filter_tag:
                showFilterPopup(rentBillFilterTag);
                break;
            case R.id.rent_bill_filter_btu:
                // Tab 1 (待扣款) sends status "0" and tab 2 (已缴纳) sends "1", the statuses their
                // lists load; the overdue tab 0 has no query button.
                for (int i = 0; i < recyclingBatteryTablayout.getTabCount(); i++) {
                    if (recyclingBatteryTablayout.getTabAt(i).isSelected()) {
                        switch (i) {
                            case 1:
                                paidStatus = false;
                                break;
                            case 2:
                                paidStatus = true;
                                break;
                            default:
                                break;
                        }
                    }
                }
                Intent intent = new Intent(this, RentBillFilterActivity.class);
                String filter = rentBillFilterEdittext.getText().toString().trim();
                String stime = rentBillStartTime.getText().toString().trim();
                String etime = rentBillEndTime.getText().toString().trim();
                String selected = rentBillFilterTag.getText().toString().trim();
                // For the date field the text views are checked, but the values sent are the
                // epoch-second fields set by the picker.
                if ("更新时间".equals(selected)) {
                    if (TextUtils.isEmpty(stime) || TextUtils.isEmpty(etime)) {
                        Toast.makeText(this, "请选择开始时间和结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A daysBetween result of 31 still passes; 32 or more is refused.
                    if (CommUtil.getInstance().daysBetween(startTime, endTime) > 31) {
                        Toast.makeText(this, "查询间隔不允许超过31天", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The value is both epoch-second bounds joined by a comma.
                    intent.putExtra("type_val", startTime + "," + endTime);
                } else {
                    if (TextUtils.isEmpty(filter)) {
                        Toast.makeText(this, "请按照规则进行筛选查询", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the phone field gets a format check; name and order number need only be
                    // non-empty after trimming.
                    if ("手机号".equals(selected) && !CheckUtil.isMobileNumber(filter)) {
                        Toast.makeText(this, "手机号不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("type_val", filter);
                }
                if (paidStatus) {
                    intent.putExtra("status", "1");
                } else {
                    intent.putExtra("status", "0");
                }
                // filterKey is whatever the popup last chose, or pay_time if the popup was never
                // used.
                intent.putExtra("type_key", filterKey);
                intent.putExtra("identity", identity);
                intent.putExtra("biz_id", bizId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is the first month, and month 11 with day 31
        // is the last day of the current year, the latest selectable date.
        startDate.set(2018, 0, 1);//起始时间
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);//终止时间
        // One picker serves both fields; a new one is built on each open, starting at today's
        // date.
        timePicker = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            if (pickingStartTime) {
                // The start date is moved to the start of its day and the end date to its last
                // second, so choosing the same day for both gives a range of 86399 seconds.
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
                rentBillStartTime.setText(formatDate(date));
                startTime = date.getTime() / 1000;//获取秒
            } else {
                date.setHours(23);
                date.setMinutes(59);
                date.setSeconds(59);
                rentBillEndTime.setText(formatDate(date));
                endTime = date.getTime() / 1000;
            }
            // Reset after each pick, so the end-time branch runs unless the start button sets the
            // flag again.
            pickingStartTime = false;
        })//年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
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
                .isDialog(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        timePicker.show();
    }

    private String formatDate(Date time) {
        // The two time fields show dates in this year-month-day pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(time);
    }

    /**
     * Maps a CallLog type constant to its label; any value not listed yields "未知".
     */
    private String callTypeName(int type) {
        if (CallLog.Calls.INCOMING_TYPE == type) {
            return "来电";
        } else if (CallLog.Calls.OUTGOING_TYPE == type) {
            return "去电";
        } else if (CallLog.Calls.MISSED_TYPE == type) {
            return "未接";
        } else if (CallLog.Calls.VOICEMAIL_TYPE == type) {
            return "语音邮件";
        } else if (CallLog.Calls.REJECTED_TYPE == type) {
            return "拒绝";
        } else if (CallLog.Calls.BLOCKED_TYPE == type) {
            return "阻止";
        }
        return "未知";
    }

    private void readLastCallLog() {
        // Emptied first so that an early return leaves an empty remark rather than the previous
        // call's text.
        if (callLogText != null && callLogText.length() > 0) {
            callLogText.delete(0, callLogText.length());
        }
        // Without READ_CALL_LOG nothing is read.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Sorting by date descending makes the first row the newest call.
        Cursor cursor = getContentResolver().query(callLogUri, callLogColumns, null, null, "date DESC");
        if (cursor == null) {
            return;
        }
        // An empty log also ends here, after the cursor is closed.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));//获取联系人名字
        // The "+86" prefix is stripped. The number is only logged and is not added to the remark
        // text; a private caller's row has none.
        String number = String.valueOf(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER))).replace("+86", "");//获取电话号码
        int seconds = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));//获取通话时长，值为多少秒
        int calltimetype = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));//获取通话类型
        // Duration is split into minutes and seconds: 125 seconds gives "2分5秒", 45 gives "45秒", 0
        // stays "0秒", and 120 gives "2分0秒".
        int mins = seconds / 60;
        seconds = seconds % 60;
        String time = "0秒";
        if (mins > 0) {
            time = mins + "分" + seconds + "秒";
        } else if (seconds > 0) {
            time = seconds + "秒";
        }
        cursor.close();
        KLog.i("number=" + number);
        // The remark is the call type label, a space and the duration; an outgoing call of 125
        // seconds gives "去电 2分5秒".
        callLogText.append(callTypeName(calltimetype)).append(" ").append(time);
    }

}
