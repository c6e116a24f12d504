/*
 * Lets the user add a new address or edit an existing one, depending on whether an "id" extra came
 * with the intent. initViews prefills the form from the intent extras and posts a load message to
 * MyHandler. That message starts a background thread, which parses province.json from assets into
 * three index-aligned lists (provinces, their cities, each city's areas) and then posts a ready
 * message that sets dataLoaded. Tapping the region field opens the three-level picker only after
 * that flag is set. Saving hands the form to AppendAddressPresenter, which reports back through
 * onAddressAppended.
 */
package com.quadatro.biz.module.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.AppendAddressEntity;
import com.quadatro.biz.entity.JsonBean;
import com.quadatro.biz.module.presenter.AppendAddressPresenter;
import com.quadatro.biz.module.presenter.AppendAddressView;
import com.quadatro.biz.util.GetJsonDataUtil;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;

public class AppendAddressActivity extends BaseActivity implements AppendAddressView {
    @BindView(R.id.activity_right_tv)
    TextView activityRightTv;
    @BindView(R.id.append_nameText)
    EditText appendNameText;
    @BindView(R.id.append_mobileText)
    EditText appendMobileText;
    @BindView(R.id.province_city_areaText)
    TextView provinceCityAreaText;
    @BindView(R.id.append_streetText)
    EditText appendStreetText;
    @BindView(R.id.append_adress_switch)
    SwitchButton appendAdressSwitch;

    private AppendAddressPresenter presenter;
    /**
     * User id read from the "id" preference in initViews; it is -1 if none is stored, and it is
     * sent to the presenter as a string.
     */
    private int userId;
    /**
     * Set at save time: "1" when the default switch is on, otherwise "0".
     */
    private String checkStatus;
    /**
     * -1, the intent default, means add mode; any other value is the id of the address being
     * edited and picks the title, the toast and the region fallback at save.
     */
    private int addressId;
    private  String getName;
    private String getPhone;
    /**
     * Region values from the intent; in edit mode they are submitted again unchanged when the
     * picker has not been used.
     */
    private String getProvine;
    private String getCity;
    private String getArea;
    private String getAddress;

    /**
     * Called by the presenter after a successful submit; it chooses the edit or the add success
     * toast by the same addressId test as the title, then closes the screen.
     */
    @Override
    public void onAddressAppended(AppendAddressEntity appendAddressEntity) {
        if(addressId!=-1){
            Toast.makeText(this, "修改地址成功！", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this, "添加地址成功！", Toast.LENGTH_SHORT).show();
        }
        finish();
    }


    @Override
    protected void initViews() {
        addressId=getIntent().getIntExtra("id",-1);
        getName = getIntent().getStringExtra("name");
        getPhone = getIntent().getStringExtra("phone");
        getProvine = getIntent().getStringExtra("province");
        getCity = getIntent().getStringExtra("city");
        getArea = getIntent().getStringExtra("area");
        getAddress = getIntent().getStringExtra("address");
        // Only 1 turns the default switch on; a missing extra reads as -1 and, like 0, leaves the
        // switch as the layout set it.
        int getCheckStatus = getIntent().getIntExtra("check_status",-1);
        if(addressId!=-1){
            setTitleText("编辑地址");
        }else{
            setTitleText("添加新地址");
        }

        if(!TextUtils.isEmpty(getName)){
            appendNameText.setText(getName);
        }
        if(!TextUtils.isEmpty(getPhone)){
            appendMobileText.setText(getPhone);
        }
        // The region label is filled only when all three intent values are non-empty.
        if(!TextUtils.isEmpty(getProvine)&&!TextUtils.isEmpty(getCity)&&!TextUtils.isEmpty(getArea)){
            // When province and city names are equal the name is shown once: province "A", city
            // "A", area "B" gives "AB", while "A", "C", "B" gives "ACB".
            if(getProvine.equals(getCity)){
                provinceCityAreaText.setText(getCity+getArea);
            }else{
                provinceCityAreaText.setText(getProvine+getCity+getArea);
            }
        }
        if(!TextUtils.isEmpty(getAddress)){
            appendStreetText.setText(getAddress);
        }
        if(getCheckStatus==1){
            appendAdressSwitch.setChecked(true);
        }
        activityRightTv.setVisibility(View.VISIBLE);
        activityRightTv.setText("保存");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        SharedPreferences sharedPreferences= MyApplication.batteryPrefs;
        userId = sharedPreferences.getInt("id",-1);
        // Province data is loaded once per screen, after the views exist; the picker stays closed
        // until the ready message arrives.
        handler.sendEmptyMessage(loadMessageCode);
    }

    @Override
    protected void initData() {
        presenter=new AppendAddressPresenter(this,this);
    }

    /**
     * The handler is built with the activity on the main thread, so both messages are handled
     * there and dataLoaded is only written on the main thread.
     */
    private MyHandler handler=new MyHandler(this);

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity reachable; a message that arrives after the activity is collected is dropped.
     */
    private class MyHandler extends Handler{
        private final WeakReference<AppendAddressActivity> activityWeakReference;
        public  MyHandler(AppendAddressActivity activity){
            activityWeakReference=new WeakReference<AppendAddressActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppendAddressActivity activity=activityWeakReference.get();
            if(activity == null){
                return;
            }
            switch (msg.what){
                case loadMessageCode:
                    // The asset is parsed off the main thread so the screen is not blocked while
                    // the lists are built.
                    dataThread=new Thread(() -> loadProvinceData());
                    dataThread.start();
                    break;
                case readyMessageCode:
                    dataLoaded=true;
                    break;
            }
        }
    }

    private Thread dataThread;
    private boolean dataLoaded;
    private final int loadMessageCode=1;
    private final int readyMessageCode=2;
    /**
     * provinceList holds the parsed JsonBean entries, cityList.get(i) the city names of province
     * i, and areaList.get(i).get(j) the area names of city j in province i. These positions must
     * stay aligned, because the picker returns three indices that showCityPicker looks up
     * directly.
     */
    private void loadProvinceData(){

        // 获取json数据
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.readAssetFile(this,"province.json");
        // If parsing stops early, parseJsonBeans returns the entries read so far, possibly none,
        // and the picker lists are that short.
        ArrayList<JsonBean> jsonList= parseJsonBeans(JsonData);

        //把json文件赋值给，一级列表
        provinceList=jsonList;

        //循环遍历一级中的城市name
        for (int i = 0; i < jsonList.size() ; i++){
            //保存二级城市名
            ArrayList<String> cityNameList = new ArrayList<>();
            //保存二级中三级领域的名称
            ArrayList<ArrayList<String>> aaList = new ArrayList<>();
            //循环遍历城市name
            for (int j = 0; j < jsonList.get(i).getCityList().size() ; j++){
                //保存二级城市名
                String cityName = jsonList.get(i).getCityList().get(j).getName();
                cityNameList.add(cityName);
                //提取二级中的第三级
                ArrayList<String> listArea = new ArrayList<>();
                //判断二级的领域中，是否为空
                if(jsonList.get(i).getCityList().get(j).getArea() == null
                        ||jsonList.get(i).getCityList().get(j).getArea().size()==0) {
                    // A city with a null or empty area list gets a single "" entry, so every city
                    // has at least one third-level option. Choosing it shows only province and
                    // city in showCityPicker.
                    listArea.add("");
                }
                else{
                    //保存二级中的三级
                    for (int k = 0; k < jsonList.get(i).getCityList().get(j).getArea().size() ; k++) {
                        String AreaName = jsonList.get(i).getCityList().get(j).getArea().get(k);
                        listArea.add(AreaName);
                    }
                }

                //保存三级数据
                aaList.add(listArea);
            }
            //存储二级数据
            cityList.add(cityNameList);
            //存储三级数据
            areaList.add(aaList);
        }
        // The field is copied to a local because onDestroy sets it to null on the main thread; the
        // null check and the send then use the same reference.
        MyHandler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.sendEmptyMessage(readyMessageCode);
        }
        Thread.currentThread().interrupt();
    }

    //解析json数据，封装到Bean
    public ArrayList<JsonBean> parseJsonBeans(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * First picker level, filled by the loader thread.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    /**
     * Second picker level: city names, indexed by province position.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    //省市数据
    private String selectedProvince;
    private String selectedCity;
    private String selectedArea;
    /**
     * Kept so onDestroy can dismiss it if it is still showing.
     */
    private OptionsPickerView pickerView;
    /**
     * Builds a new picker on each call and fills it with the three loaded lists; it is only
     * reached once dataLoaded is true. The confirm callback gets one index per level and resolves
     * each against the same lists.
     */
    private void showCityPicker(){
        pickerView =new OptionsPickerBuilder(AppendAddressActivity.this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                selectedProvince = provinceList.get(options1).getPickerViewText();
                selectedCity = cityList.get(options1).get(options2);
                // options3 always exists, because the loader gives every city at least one area
                // entry.
                selectedArea =  areaList.get(options1).get(options2).get(options3);
                KLog.d("syso","province="+selectedProvince+",city="+selectedCity+",area="+selectedArea);
                // With an empty area the label shows only province and city, matching the
                // selected fields.
                if(!TextUtils.isEmpty(selectedProvince)&&!TextUtils.isEmpty(selectedCity)){
                    if(selectedProvince.equals(selectedCity)){
                        provinceCityAreaText.setText(selectedCity+selectedArea);
                    }else{
                        provinceCityAreaText.setText(selectedProvince+selectedCity+selectedArea);
                    }

                }
        }).setTitleText("选择城市")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(provinceList, cityList, areaList);
        pickerView.show();
    }

    /**
     * Handles the save text and the region field, both wired up by the view binding class.
     */
    @OnClick({R.id.activity_right_tv, R.id.province_city_areaText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_right_tv:
                // These locals shadow the intent-valued fields of the same names, so the save uses
                // the current trimmed text.
                String getName = appendNameText.getText().toString().trim();
                String getPhone= appendMobileText.getText().toString().trim();
                String getAddress =appendStreetText.getText().toString().trim();
                if (appendAdressSwitch.isChecked()) {
                    checkStatus = "1";
                } else {
                    checkStatus = "0";
                }
                // In edit mode an unused picker means the original intent region is sent again. In
                // add mode the picked values are sent as they are, null if nothing was picked,
                // with addressId still -1.
                if(addressId!=-1){
                    if(TextUtils.isEmpty(selectedProvince)&&TextUtils.isEmpty(selectedCity)&&TextUtils.isEmpty(selectedArea)){  //如果省市县三级都为空
                        presenter.submitAddress(addressId,String.valueOf(userId),getName,getPhone,getProvine,getCity,getArea,getAddress, checkStatus);
                    }else{
                        presenter.submitAddress(addressId,String.valueOf(userId),getName,getPhone,selectedProvince,selectedCity,selectedArea,getAddress, checkStatus);
                    }
                }else{
                    presenter.submitAddress(addressId,String.valueOf(userId),getName,getPhone,selectedProvince,selectedCity,selectedArea,getAddress, checkStatus);
                }

                break;
            case R.id.province_city_areaText:
                // Hides the keyboard of whichever field has focus before the picker covers the
                // screen; when neither of the first two fields is focused, the street field's
                // window token is used.
                InputMethodManager inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(appendNameText.hasFocus()){
                    inputMethodManager.hideSoftInputFromWindow(appendNameText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }else if(appendMobileText.hasFocus()){
                    inputMethodManager.hideSoftInputFromWindow(appendMobileText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }else {
                    inputMethodManager.hideSoftInputFromWindow(appendStreetText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Before loading finishes, a tap only hides the keyboard.
                if(dataLoaded){
                    showCityPicker();
                }
                break;
        }
    }

    /**
     * Third picker level: areaList.get(i).get(j) holds the areas of city j in province i, with a
     * single "" for cities that have none.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();

    /**
     * Clears the queued load and ready messages and nulls the handler, which the loader checks
     * before posting its result; the picker is dismissed if it is still showing.
     */
    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        handler.removeMessages(loadMessageCode);
        handler.removeMessages(readyMessageCode);
        handler=null;
        dataThread=null;
        if(pickerView!=null && pickerView.isShowing())
            pickerView.dismiss();
        pickerView=null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.append_address_layout;
    }

}
