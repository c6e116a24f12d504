/*
 * Checks the driver contact and vehicle input, then calls assignCar and tells a
 * LogisticDeliverView when the assignment has been accepted. The request shows progress on
 * subscribe and hides it on termination. BasePresenter keeps the subscription via addSubscription.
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

public class LogisticDeliverPresenter extends BasePresenter {
    private LogisticDeliverView view;
    private Context context;


    public LogisticDeliverPresenter(Context context, LogisticDeliverView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * All seven arguments are forwarded to assignCar in the same order. When a check fails, a
     * toast and an early return take the place of the request.
     */
    public void submitLogisticDeliver(String user_id, String orderId, String carName, String carPhone, String busId, String distributeRemark, String imgs) {
        if (TextUtils.isEmpty("car_name")) {
            Toast.makeText(context, "请输入司机姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // carPhone must be non-empty and pass CheckUtil.isMobileNumber. It is checked and sent
        // untrimmed.
        if (TextUtils.isEmpty(carPhone)) {
            Toast.makeText(context, "请输入司机电话", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!CheckUtil.isMobileNumber(carPhone)) {
            Toast.makeText(context, "手机号不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // busId must be non-empty. carName, distributeRemark and imgs go through
        // unchecked.
        if (TextUtils.isEmpty(busId)) {
            Toast.makeText(context, "请输入车牌号", Toast.LENGTH_SHORT).show();
            return;
        }
        addSubscription(ApiModel.getInstance().assignCar(user_id, orderId, carName, carPhone, busId, distributeRemark, imgs)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate((this::dismissProgress))
                .subscribe(new HttpFunc(context) {
                    // Only a successful response notifies the view, and the response body itself
                    // is not passed on.
                    @Override
                    public void onNext(Object entity) {
                        handleResult((NomalEntity) entity);
                    }

                    // HttpFunc's onNext runs before onDeliverSubmitted, so its own result handling
                    // comes first.
                    public void handleResult(NomalEntity entity) {
                        super.onNext(entity);
                        view.onDeliverSubmitted();
                    }
                })
        );
    }

}
