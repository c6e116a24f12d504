/*
 * Validates scanned codes and binds them to a user: a 16-character meter code, or a GPS code
 * paired with a product serial. Each method toasts and returns on the first failed check,
 * otherwise sends one ApiModel request with a progress dialog around it and calls the matching
 * CaptureView success callback. Failures after sending are left to HttpFunc.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.CheckUtil;

public class CapturePresenter extends BasePresenter {

    private Context context;
    private CaptureView view;

    public CapturePresenter(Context context, CaptureView view) {
        this.context = context;
        this.view = view;
    }

    public void submitMeterCode(String userId, String eleCode) {
        // The empty check runs first because TextUtils.isEmpty accepts null, so a null eleCode is
        // stopped before length() is called.
        if (TextUtils.isEmpty(eleCode)) {
            Toast.makeText(context, "仪表码输入不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Exactly 16 characters with no letters passes: a 16-digit code is sent, while a 15-digit
        // code or a 16-character code containing a letter is rejected with the same toast.
        if (CheckUtil.containsLetter(eleCode) || eleCode.length() != 16) {
            Toast.makeText(context, "仪表码格式有误", Toast.LENGTH_SHORT).show();
            return;
        }

        addSubscription(ApiModel.getInstance().uploadMeterCode(userId, eleCode)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        view.showMeterCodeSuccess();
                    }
                }));
    }

    /**
     * productSn must be non-empty. newGpsCode must have no letters and be 15, 16 or 20 characters
     * long.
     */
    public void submitVehicleGpsCode(String userId, String productSn, String newGpsCode) {
        // A null productSn is also caught here, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(productSn)) {
            Toast.makeText(context, "车架号参数不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Lengths 17, 18 and 19 are rejected. For example, a 20-character newGpsCode passes and a
        // 19-character one fails.
        if (CheckUtil.containsLetter(newGpsCode) || (newGpsCode.length() != 15 && newGpsCode.length() != 16 && newGpsCode.length() != 20)) {
            Toast.makeText(context, "GPS码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // productSn and newGpsCode are sent exactly as given, with no trimming.
        addSubscription(ApiModel.getInstance().bindDeviceGps(userId, productSn, newGpsCode)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        // Only reached after a successful response; the view is not told which
                        // code was bound.
                        view.showGpsCodeSuccess();
                    }
                }));
    }
}
