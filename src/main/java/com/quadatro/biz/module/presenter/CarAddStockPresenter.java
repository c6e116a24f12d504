/*
 * Drives a stock screen: it lists the user's products, binds a new vehicle with its codes into
 * stock, submits a stock return with a reason and image, and queries getThreeCodeVersion with a
 * type, code and version. Every call wraps one ApiModel request with a progress dialog shown on
 * subscribe and dismissed after termination, and reports success to CarAddStockView. Validation in
 * the two checked submit methods toasts and stops at the first failed check. Only queryThreeCode
 * reports errors back to the view; the others leave failures to HttpFunc.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.MyProductEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.ThreeCodeEntity;
import com.quadatro.biz.util.CheckUtil;
import com.quadatro.biz.util.ToastUtils;

public class CarAddStockPresenter extends BasePresenter {

    private Context context;
    private CarAddStockView view;

    public CarAddStockPresenter(Context context, CarAddStockView view) {
        this.context = context;
        this.view = view;
    }


    public void loadMyProducts(String userId) {
        addSubscription(ApiModel.getInstance().getMyProducts(userId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<MyProductEntity>(context) {
                    @Override
                    public void onNext(MyProductEntity myProductEntity) {
                        super.onNext(myProductEntity);
                        view.showMyProducts(myProductEntity);
                    }
                }));
    }

    /**
     * meter_codeValue and product_snValue must be non-empty. product_snValue must also have no
     * letters and be exactly 15 characters. The other arguments are passed through unchecked.
     */
    public void addCarToStock(String userId, String productId, String meter_codeValue, String product_snValue, String gps_codeValue, String license_plate, String remark) {
        // Checks run meter_codeValue first, then product_snValue emptiness, then its format, so an
        // empty product_snValue gets its own toast before the format toast.
        if (TextUtils.isEmpty(meter_codeValue)) {
            Toast.makeText(context, "车架号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(product_snValue)) {
            Toast.makeText(context, "GPS编号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only 15 characters is accepted here, while CapturePresenter accepts newGpsCode lengths
        // of 15, 16 or 20.
        if (CheckUtil.containsLetter(product_snValue) || product_snValue.length() != 15) {
            Toast.makeText(context, "GPS码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // gps_codeValue, license_plate and remark are not checked, so empty or null values are
        // still sent.
        addSubscription(ApiModel.getInstance().bindProduct(userId, productId, meter_codeValue, product_snValue, gps_codeValue, license_plate, remark)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        view.showAddStockSuccess();
                    }
                }));
    }

    public void submitStockReturn(String userId, String productSn, int status, int stock, String remark, String img) {
        // remark is checked before img; an empty remark toasts and returns even if an image is
        // present.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showToast(context, "请填写原因");
            return;
        }
        if (TextUtils.isEmpty(img)) {
            ToastUtils.showToast(context, "至少上传一张图片");
            return;
        }
        // status and stock are sent as decimal strings, e.g. status 2 and stock 0 become "2" and
        // "0".
        addSubscription(ApiModel.getInstance().replaceProduct(userId, productSn, String.valueOf(status), String.valueOf(stock), remark, img)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        view.showStockReturnSuccess();
                    }
                }));
    }

    /**
     * version is sent with the query but is not passed back to the view on error.
     */
    public void queryThreeCode(String userId, String type, String code, String version) {
        addSubscription(ApiModel.getInstance().getThreeCodeVersion(userId, type, code, version)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<ThreeCodeEntity>(context) {
                    @Override
                    public void onNext(ThreeCodeEntity threeCodeEntity) {
                        super.onNext(threeCodeEntity);
                        view.showThreeCode(threeCodeEntity);
                    }

                    // Overriding onError without calling super replaces HttpFunc's error handling
                    // for this request, so the view gets the message together with the type and
                    // code it queried; type fills the view's vehicleBatch parameter and code its
                    // vehicleNo. getMessage() can return null.
                    @Override
                    public void onError(Throwable e) {
                        view.showThreeCodeError(e.getMessage(), type, code);
                    }
                }));
    }

}
