/*
 * Shows the identity-card details parsed from the front and back of a card, lets the user confirm
 * them, and submits them with both card pictures to open mobile payment. The caller passes the
 * parsed card data, the two picture references, an idcard value, a mobile number and a SOURCE tag
 * as intent extras. initViews reads them, compresses both pictures to Base64 and fills the labels
 * through fillFields. The confirm button hands everything to ConfirmOpenPaymentPresenter, which
 * reports success back through showOpenPaymentSuccess. The presenter is unsubscribed in onDestroy.
 */
package com.quadatro.biz.module.money;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.BackIdEntity;
import com.quadatro.biz.entity.FaceIdEntity;
import com.quadatro.biz.module.presenter.ConfirmOpenPaymentPresenter;
import com.quadatro.biz.module.presenter.ConfirmOpenPaymentView;
import com.quadatro.biz.module.shop.SettlementActivity;
import com.quadatro.biz.util.CommUtil;

public class ConfirmOpenPaymentActivity extends BaseActivity implements ConfirmOpenPaymentView {
    @BindView(R.id.confirm_open_payment_name)
    TextView confirmOpenPaymentName;
    @BindView(R.id.confirm_open_payment_sex)
    TextView confirmOpenPaymentSex;
    @BindView(R.id.confirm_open_payment_nat)
    TextView confirmOpenPaymentNat;
    @BindView(R.id.confirm_open_payment_birth)
    TextView confirmOpenPaymentBirth;
    @BindView(R.id.confirm_open_payment_addr)
    TextView confirmOpenPaymentAddr;
    @BindView(R.id.confirm_open_payment_num)
    TextView confirmOpenPaymentNum;
    @BindView(R.id.confirm_open_payment_issue)
    TextView confirmOpenPaymentIssue;
    @BindView(R.id.confirm_open_payment_date)
    TextView confirmOpenPaymentDate;
    @BindView(R.id.confirm_open_payment_idCard)
    TextView confirmOpenPaymentIdCard;
    /**
     * The parsed front and back of the card. Both must arrive as the dataValue1 and dataValue2
     * extras, because fillFields dereferences them without a check.
     */
    private FaceIdEntity.OutputsBean.DataValue faceData;
    private BackIdEntity.OutputsBean.DataValue backData;
    private String idCard;
    private String mobile;
    private String sex;
    private String birth;
    private String idNumber;
    private String startDate;
    private String endDate;
    private String nationality;
    private String issueOffice;
    private String address;
    private String name;

    private ConfirmOpenPaymentPresenter presenter;

    /**
     * These stay null when compression throws, and onViewClicked checks for that before
     * submitting.
     */
    private String facePicBase64;
    private String backPicBase64;
    /**
     * Compared with "SettlementActivity" to choose which screen to open after success.
     */
    private String source;

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_open_payment_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("开通手机支付");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        presenter = new ConfirmOpenPaymentPresenter(this, this);
        faceData = (FaceIdEntity.OutputsBean.DataValue) getIntent().getSerializableExtra("dataValue1");
        backData = (BackIdEntity.OutputsBean.DataValue) getIntent().getSerializableExtra("dataValue2");
        idCard = getIntent().getStringExtra("idcard");
        mobile = getIntent().getStringExtra("mobile");
        source = getIntent().getStringExtra("SOURCE");
        // A compression failure is printed and shown to the user. Whichever picture did not
        // compress stays null, and submission is held back until both pictures are present.
        try {
            facePicBase64 = CommUtil.getInstance().compressImageToBase64(getApplicationContext(), getIntent().getStringExtra("facePic"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "身份证照片读取失败", Toast.LENGTH_SHORT).show();
        }
        try {
            backPicBase64 = CommUtil.getInstance().compressImageToBase64(getApplicationContext(), getIntent().getStringExtra("backPic"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "身份证照片读取失败", Toast.LENGTH_SHORT).show();
        }
        // Must run after faceData and backData are assigned. A missing extra makes it throw here,
        // during initViews.
        fillFields();
    }

    @Override
    protected void initData() {
    }

    /**
     * Copies the parsed values into fields because onViewClicked submits those copies rather than
     * reading the entities again.
     */
    private void fillFields() {
        nationality = faceData.getNationality();
        address = faceData.getAddress();
        birth = faceData.getBirth();
        name = faceData.getName();
        idNumber = faceData.getNum();
        sex = faceData.getSex();

        issueOffice = backData.getIssue();
        startDate = backData.getStart_date();
        endDate = backData.getEnd_date();

        confirmOpenPaymentName.setText(name);
        confirmOpenPaymentSex.setText(sex);
        confirmOpenPaymentNat.setText(nationality);
        confirmOpenPaymentBirth.setText(birth);
        confirmOpenPaymentAddr.setText(address);

        confirmOpenPaymentNum.setText(idNumber);
        confirmOpenPaymentIssue.setText(issueOffice);
        // Validity is shown in one label as the start date, the separator and the end date.
        confirmOpenPaymentDate.setText(startDate + " 至 " + endDate);
        confirmOpenPaymentIdCard.setText(idCard);
    }

    @OnClick(R.id.confirm_open_payment_btu)
    public void onViewClicked() {
        // Re-checks the pictures at click time, since the earlier toast only warned. The user
        // stays on the screen and nothing is sent.
        if (facePicBase64 == null || backPicBase64 == null) {
            Toast.makeText(this, "身份证照片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user id is sent as a string (-1 if none is stored) and the two "1" arguments are
        // fixed. The birth, start and end dates go through formatDashedDate, while the labels show
        // them unformatted.
        presenter.openPayment(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                "1",
                "1",
                name,
                mobile,
                sex,
                nationality,
                CommUtil.getInstance().formatDashedDate(birth),
                address,
                idNumber,
                issueOffice,
                CommUtil.getInstance().formatDashedDate(startDate),
                CommUtil.getInstance().formatDashedDate(endDate),
                facePicBase64,
                backPicBase64,
                idCard);
    }

    @Override
    public void showOpenPaymentSuccess() {
        Toast.makeText(this, "开户成功", Toast.LENGTH_SHORT).show();
        // commit writes the is_open flag synchronously, so the next screen that reads batteryPrefs
        // already sees 1.
        MyApplication.batteryPrefs.edit().putInt("is_open", 1).commit();
        Intent intent;
        // A null or empty SOURCE, or any value other than "SettlementActivity", leads to
        // MyWalletActivity.
        if (!TextUtils.isEmpty(source) && source.equals("SettlementActivity")) {//判断是从结算进来还是从钱包进来
            intent = new Intent(this, SettlementActivity.class);
        } else {
            intent = new Intent(this, MyWalletActivity.class);
        }
        // Both targets get refresh=true. This screen is not finished here and stays in the back
        // stack.
        intent.putExtra("refresh", true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
