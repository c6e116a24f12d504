/*
 * Collects one battery's stock-in details and passes them to AddBatteryStockPresenter, which
 * reports success back through onBatteryStockAdded. Every tap goes through onViewClicked. The
 * brand field opens SelectBrandActivity and gets its answer in onActivityResult. The two type
 * buttons set batteryType and swap their colours. The date row opens a picker that stores
 * selectedTime. Save reads the whole form and hands it to the presenter. On success a
 * BatteryStockEvent is posted on the default EventBus and the screen closes; onDestroy releases
 * the picker and the presenter subscription.
 */
package com.quadatro.biz.module.stock;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.BatteryStockEvent;
import com.quadatro.biz.module.presenter.AddBatteryStockPresenter;
import com.quadatro.biz.module.presenter.AddBatteryStockView;
import com.quadatro.biz.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AddBatteryStockActivity extends BaseActivity implements AddBatteryStockView {

    @BindView(R.id.add_battery_stock_code)
    EditText addBatteryStockCode;
    @BindView(R.id.add_battery_stock_brand)
    TextView addBatteryStockBrand;
    @BindView(R.id.add_battery_stock_lea_acid)
    TextView addBatteryStockLeaAcid;
    @BindView(R.id.add_battery_stock_li)
    TextView addBatteryStockLi;
    @BindView(R.id.add_battery_stock_quality_time_text)
    TextView addBatteryStockQualityTimeText;
    @BindView(R.id.add_battery_stock_switch)
    SwitchButton addBatteryStockSwitch;

    private AddBatteryStockPresenter presenter;
    /**
     * Kept in a field only so onDestroy can dismiss it if it is still showing; each opening of the
     * date row builds a new picker.
     */
    private TimePickerView timePicker;
    /**
     * Midnight of the picked day in epoch seconds; it stays 0 until a date is chosen, so saving
     * without one sends "0".
     */
    private long selectedTime;
    /**
     * Starts as "1", the same value the lead-acid button sets, so saving without touching either
     * type button sends "1"; the lithium button sets "2".
     */
    private String batteryType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.add_battery_stock_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("添加电池入库");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        presenter = new AddBatteryStockPresenter(this, this);
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.add_battery_stock_brand, R.id.add_battery_stock_lea_acid, R.id.add_battery_stock_li, R.id.add_battery_stock_quality_time_layout, R.id.add_battery_stock_save_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_battery_stock_brand:
                hideKeyboard();
                Intent intent = new Intent(this, SelectBrandActivity.class);
                // Request code 25 has to match the check in onActivityResult, which also requires
                // result code 32 from the brand screen.
                startActivityForResult(intent, 25);
                break;
            case R.id.add_battery_stock_lea_acid:
                // Each type button sets the code, paints itself active and paints the other
                // inactive, so after either tap exactly one of the pair looks selected.
                batteryType = "1";
                addBatteryStockLeaAcid.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                addBatteryStockLeaAcid.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                addBatteryStockLi.setBackgroundColor(ContextCompat.getColor(this, R.color.lineColor));
                addBatteryStockLi.setTextColor(ContextCompat.getColor(this, R.color.inActiveColor));
                break;
            case R.id.add_battery_stock_li:
                batteryType = "2";
                addBatteryStockLi.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                addBatteryStockLi.setTextColor(ContextCompat.getColor(this, R.color.whiteColor));
                addBatteryStockLeaAcid.setBackgroundColor(ContextCompat.getColor(this, R.color.lineColor));
                addBatteryStockLeaAcid.setTextColor(ContextCompat.getColor(this, R.color.inActiveColor));
                break;
            case R.id.add_battery_stock_quality_time_layout:
                hideKeyboard();
                showTimePicker();
                break;
            case R.id.add_battery_stock_save_btu:
                // Only plain spaces are stripped from the code; brand and type are sent as they
                // are. The store id comes from batteryPrefs and becomes "-1" when none is saved.
                String code = addBatteryStockCode.getText().toString().replace(" ", "");
                String brand = addBatteryStockBrand.getText().toString();
                String flag = addBatteryStockSwitch.isChecked() ? "1" : "0";
                presenter.addBatteryStock(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), code, brand, batteryType, String.valueOf(selectedTime), flag);
                break;
        }
    }

    @Override
    public void onBatteryStockAdded() {
        ToastUtils.showToast(this, "添加电池成功");
        // AddDeliverBatteryActivity reloads its first page for any BatteryStockEvent whose message
        // is non-empty, so this text must not be empty.
        BatteryStockEvent batteryStockEvent = new BatteryStockEvent();
        batteryStockEvent.setMsg("addBatterySuccessful");
        EventBus.getDefault().post(batteryStockEvent);
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Does nothing unless the input method is active and some view in the window has focus
        // with a window token.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2017, 0, 1);
        // The range runs from 1 January 2017 to 31 December of whichever is later, 2025 or the
        // current year plus eight. Calendar months are zero-based, so 0 and 11 are January and
        // December.
        endDate.set(Math.max(2025, selectedDate.get(Calendar.YEAR) + 2025 - 2017), 11, 31);
        timePicker = new TimePickerBuilder(this, (date, v) -> {
            // Zeroing the time of day makes every moment of the picked day map to the same local
            // midnight, so selectedTime depends only on the day.
            date.setHours(0);
            date.setMinutes(0);
            date.setSeconds(0);
            // seconds since the epoch
            selectedTime = date.getTime() / 1000;
            addBatteryStockQualityTimeText.setText(formatDate(date));
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(this, R.color.ActiveColor))
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setCancelColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)// 起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))//替换默认的父容器
                .build();
        timePicker.show();
    }

    private String formatDate(Date date) {
        // A new formatter is built per call, in the default locale, giving year-month-day with
        // zero-padded month and day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // brand chosen in SelectBrandActivity
        if (requestCode == 25 && resultCode == 32) {
            if (data != null) {
                String brand = data.getStringExtra("brand");
                // A missing or empty brand leaves the text already shown unchanged.
                if (!TextUtils.isEmpty(brand)) {
                    addBatteryStockBrand.setText(brand);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        // Dismisses a picker still on screen before the field is cleared.
        if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
        }
        timePicker = null;
    }
}
