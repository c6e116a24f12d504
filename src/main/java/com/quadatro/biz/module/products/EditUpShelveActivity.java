/*
 * Lets the user edit a listed product's price, stock and switch state, with the fields prefilled
 * from Intent extras, and sends the edit through EditUpShelvePresenter. initViews copies the
 * extras into fields and views and puts the single picture URL into picUrls. initData then
 * downloads that picture on a background thread with ImageTask and sets it as the banner's
 * background. A submit click reads the trimmed inputs and the switch state and calls the
 * presenter, which reports back through onUpShelveSuccess; onDestroy unsubscribes the presenter.
 */
package com.quadatro.biz.module.products;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.presenter.EditUpShelvePresenter;
import com.quadatro.biz.module.presenter.EditUpShelveView;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.yyydjk.library.BannerLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class EditUpShelveActivity extends BaseActivity implements EditUpShelveView {
    @BindView(R.id.edit_upshelve_banner)
    BannerLayout editUpshelveBanner;
    @BindView(R.id.edit_upshelve_name)
    TextView editUpshelveName;
    @BindView(R.id.edit_upshelve_price)
    EditText editUpshelvePrice;
    @BindView(R.id.edit_upshelve_stock)
    EditText editUpshelveStock;
    @BindView(R.id.edit_upshelve_switch)
    SwitchButton editUpshelveSwitch;
    private EditUpShelvePresenter presenter;
    private String agentProductId;
    private String batteryName;
    private String batteryPrice;
    private String batteryStock;
    private String picUrl;
    /**
     * initViews adds exactly one entry here, the "pic" extra, and adds it even when that extra is
     * absent, in which case the entry is null.
     */
    private List<String> picUrls = new ArrayList<>();
    /**
     * Set again on every submit: "0" when the switch is checked, "1" when it is not.
     */
    private String switchStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.edit_upshelve_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("编辑上架");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        presenter = new EditUpShelvePresenter(this, this);
        agentProductId = getIntent().getStringExtra("agent_product_id");
        batteryName = getIntent().getStringExtra("battery_name");
        batteryPrice = getIntent().getStringExtra("battery_price");
        batteryStock = getIntent().getStringExtra("battery_stock");
        picUrl = getIntent().getStringExtra("pic");
        editUpshelveName.setText(batteryName);
        editUpshelvePrice.setText(batteryPrice);
        editUpshelveStock.setText(batteryStock);
        picUrls.add(picUrl);
    }

    @Override
    protected void initData() {
        // Depends on initViews having already filled picUrls. A single URL is downloaded and used
        // as the banner background; a list with more than one URL goes to the banner's setViewUrls
        // instead.
        if (!picUrls.isEmpty()) {
            if (picUrls.size() <= 1) {
                new ImageTask().execute(picUrl);
            } else {
                editUpshelveBanner.setViewUrls(picUrls);
            }
        }
    }

    @Override
    public void onUpShelveSuccess() {
        Toast.makeText(this, "商品信息修改成功", Toast.LENGTH_SHORT).show();
        // Closes the screen only after the presenter reports that the change succeeded.
        finish();
    }

    /**
     * Opens a connection to url and decodes the response stream into a Drawable. Any IOException,
     * including a malformed URL, is printed and the method returns null, so callers must accept
     * null.
     */
    private Drawable loadDrawable(String url) {
        Drawable drawable = null;
        try {
            URL url1 = new URL(url);
            URLConnection connection = url1.openConnection();
            connection.connect();
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = connection.getInputStream()) {
                drawable = Drawable.createFromStream(in, "background.jpg");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @SuppressLint("StaticFieldLeak")
    class ImageTask extends AsyncTask<String, Integer, Drawable> {

        @Override
        protected Drawable doInBackground(String... params) {
            Drawable drawable = loadDrawable(params[0]);
            return drawable;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Drawable result) {
            // Runs on the UI thread, so it can safely touch the view. A null result from a failed
            // download removes the banner background.
            showBanner(result);
        }

        @SuppressLint("NewApi")
        private void showBanner(Drawable result) {
            editUpshelveBanner.setBackground(result);
        }
    }

    @OnClick(R.id.edit_upshelve_submit)
    public void onViewClicked() {
        // Price and stock are sent as trimmed strings without any local checks, so an empty field
        // is sent as "".
        String price = editUpshelvePrice.getText().toString().trim();
        String s = editUpshelveStock.getText().toString().trim();
        if (editUpshelveSwitch.isChecked()) {
            switchStatus = "0";
        }else switchStatus = "1";
        // The store id comes from the "id" preference. When that key is missing the default -1 is
        // sent as the string "-1".
        presenter.upShelveDevice(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), agentProductId, price, s, switchStatus);
    }

    @Override
    protected void onDestroy() {
        // Clears the input-method reference and unsubscribes before super.onDestroy tears down the
        // activity.
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        presenter.unsubscribe();
        super.onDestroy();
    }
}
