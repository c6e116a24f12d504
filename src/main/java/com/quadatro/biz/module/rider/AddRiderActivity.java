/*
 * Collects a rider's name and mobile number for one station and submits them through
 * AddRiderPresenter. The station id and name arrive as intent extras in initViews. A tap on save
 * sends them with the account id. When the presenter calls onRiderAdded, the activity returns
 * result code 21 with a refreshRider flag and finishes.
 */
package com.quadatro.biz.module.rider;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.presenter.AddRiderPresenter;
import com.quadatro.biz.module.presenter.AddRiderView;

public class AddRiderActivity extends BaseActivity implements AddRiderView {


    @BindView(R.id.add_rider_site)
    TextView addRiderSite;
    @BindView(R.id.add_rider_name)
    EditText addRiderName;
    @BindView(R.id.add_rider_mobile)
    EditText addRiderMobile;

    private int stationId;
    private String stationName;
    private AddRiderPresenter presenter;


    @Override
    protected void initViews() {
        setTitleText("新增骑手");
        this.getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        // Falls back to -2 when the extra is absent, and that value is still sent as the station
        // id on save.
        stationId = getIntent().getIntExtra("station_id",-2);
        stationName = getIntent().getStringExtra("station_name");
        addRiderSite.setText(stationName);

        presenter = new AddRiderPresenter(this,this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_rider_layout;
    }

    @Override
    public void onRiderAdded() {
        Toast.makeText(this,"新增骑手成功",Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();
        intent.putExtra("refreshRider",true);
        // Returns the launching intent itself, so the caller gets its original extras back plus
        // refreshRider set to true.
        setResult(21,intent);
        finish();
    }

    @OnClick(R.id.add_rider_save_btu)
    public void onViewClicked() {
        String rider_name = addRiderName.getText().toString().toString();
        String rider_mobile = addRiderMobile.getText().toString().toString();
        // The account id comes from batteryPrefs key "id" and becomes "-1" when unset; name and
        // mobile are passed untrimmed and unchecked.
        presenter.addRider(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), String.valueOf(stationId), rider_name, rider_mobile);
    }

    @Override
    protected void onDestroy() {
       presenter.unsubscribe();
       super.onDestroy();
    }
}
