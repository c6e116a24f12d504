/*
 * Backs the vehicle edit screen: queryThreeCode looks up the three-part code for a scanned
 * nameplate, and submitCarInfo checks the form locally before sending the change request. Lookup
 * and submit results go to ModifyCarView, while form errors appear as short toasts.
 */
package com.quadatro.biz.module.products.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.ThreeCodeEntity;
import com.quadatro.biz.util.CheckUtil;

import java.util.List;


/**
 * 修改车辆P
 */

public class ModifyCarPresenter extends BasePresenter {
    private Context context;
    private ModifyCarView view;

    public ModifyCarPresenter(Context context, ModifyCarView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 扫车辆铭牌返回三段码信息
     *
     * @param userId 用户id
     * @param type 码类型
     * @param code 码值
     */
    public void queryThreeCode(String userId, String type, String code) {
        // Progress shows on subscribe and is dismissed after completion or error.
        addSubscription(ApiModel.getInstance().getThreeCode(userId, type, code)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object obj) {
                        handleThreeCode((ThreeCodeEntity) obj);
                    }

                    private void handleThreeCode(ThreeCodeEntity t) {
                        // HttpFunc's onNext runs with the entity before the view fills in the
                        // codes.
                        super.onNext(t);
                        view.showThreeCode(t);
                    }

                    // This replaces HttpFunc's onError. The view gets the message plus type and
                    // code as its pic1 and pic2; userId is not passed back.
                    @Override
                    public void onError(Throwable e) {
                        view.onQueryError(e.getMessage(), type, code);
                    }
                }));
    }

    /**
     * 修改车辆信息
     * @param userId 用户ID
     * @param orderId 订单ID
     * @param productSn 车架号
     * @param gpsCode GPS编号
     * @param meterCode 仪表码
     * @param reason 原因
     * @param imgs 图片
     * @param images 材料
     */
    public void submitCarInfo(String userId,String orderId,String productSn,String gpsCode,String meterCode,String reason,String imgs,List images) {
        // Checks run in this order and only the first failure is shown; nothing is sent unless all
        // of them pass. orderId, meterCode and imgs are not checked.
        if (TextUtils.isEmpty(productSn)) {
            Toast.makeText(context, "车架号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(gpsCode)) {
            Toast.makeText(context, "GPS编号不能为空", Toast.LENGTH_SHORT).show();
        } else if (CheckUtil.containsLetter(gpsCode) || !(gpsCode.length() == 15 || gpsCode.length()== 16 || gpsCode.length() == 20)) {
            Toast.makeText(context, "GPS码格式不正确", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(reason)) {
            Toast.makeText(context, "原因不能为空", Toast.LENGTH_SHORT).show();
        } else if (images.isEmpty() || images.size() < 5) {
            Toast.makeText(context, "至少要上传5张图片", Toast.LENGTH_SHORT).show();
        } else {
            addSubscription(ApiModel.getInstance().changeDeviceProduct(userId,orderId,productSn,gpsCode,meterCode,reason,imgs)
                    .doOnSubscribe(() -> showProgress(context))
                    .doAfterTerminate(this::dismissProgress)
                    .subscribe(new HttpFunc(context) {
                        @Override
                        public void onNext(Object obj) {
                            handleSubmitResult((NomalEntity) obj);
                        }

                        private void handleSubmitResult(NomalEntity t) {
                            super.onNext(t);
                            // The view is told of success only after HttpFunc's onNext has run
                            // with the response.
                            view.onSubmitSuccess();
                        }
                    }));
        }
    }
}
