/*
 * Shows one deposit record fetched by its id. initViews sets the title, reads the "id" int extra
 * (-1 if missing) and at once asks the presenter for that record, together with the user id from
 * MyApplication.batteryPrefs. initData does nothing, so all loading starts in initViews. The
 * presenter answers through showDepositInfo, which fills the five bound text views from the
 * response data. When that data is null, the views are left unchanged.
 */
package com.quadatro.biz.module.without;

import android.widget.TextView;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.DepositInfoEntity;
import com.quadatro.biz.module.presenter.DepositInfoPresenter;
import com.quadatro.biz.module.presenter.DepositInfoView;

public class DepositInfoActivity extends BaseActivity implements DepositInfoView {
    @BindView(R.id.deposit_info_id)
    TextView depositInfoId;
    @BindView(R.id.deposit_info_time)
    TextView depositInfoTime;
    @BindView(R.id.deposit_info_status)
    TextView depositInfoStatus;
    @BindView(R.id.deposit_info_productSn)
    TextView depositInfoProductSn;
    @BindView(R.id.deposit_info_orderSn)
    TextView depositInfoOrderSn;
    private DepositInfoPresenter presenter;
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.deposit_info_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("押金详情");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Filled by DepositDetailActivity from the tapped list item's id.
        id = getIntent().getIntExtra("id", -1);
        presenter = new DepositInfoPresenter(this, this);
        presenter.loadDepositInfo(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                String.valueOf(id));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showDepositInfo(DepositInfoEntity depositInfoEntity) {
        if (null != depositInfoEntity.getData()) {
            String created_at = depositInfoEntity.getData().getCreated_at();
            String product_sn = depositInfoEntity.getData().getProduct_sn();
            String status_text = depositInfoEntity.getData().getStatus_text();
            String order_sn = depositInfoEntity.getData().getOrder_sn();
            // The id shown comes from the response, not from the intent extra used in the request.
            int depositDetailId = depositInfoEntity.getData().getId();
            depositInfoId.setText(String.valueOf(depositDetailId));
            depositInfoTime.setText(created_at);
            depositInfoProductSn.setText(product_sn);
            depositInfoOrderSn.setText(order_sn);
            depositInfoStatus.setText(status_text);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initViews having created the presenter.
        presenter.unsubscribe();
    }
}
