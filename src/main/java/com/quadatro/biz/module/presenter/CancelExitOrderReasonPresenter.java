/*
 * Backs a screen for cancelling or exiting an order: one call fetches the selectable reasons, the
 * other validates and submits a reason with an image URL. Both build an ApiModel request, show
 * progress when subscribed and dismiss it after the stream terminates, then forward results to the
 * CancelExitOrderReasonView given at construction. This class calls the view only on success and
 * leaves errors to HttpFunc.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.CancelExitOrderReasonEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.ToastUtils;

public class CancelExitOrderReasonPresenter extends BasePresenter {

    /**
     * Both fields are set once in the constructor; context drives the toasts, the progress dialog
     * and each HttpFunc.
     */
    private Context context;
    private CancelExitOrderReasonView view;

    public CancelExitOrderReasonPresenter(Context context, CancelExitOrderReasonView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Fetches the reasons for the given userId and hands the whole entity to the view.
     */
    public void loadCancelReasons(int userId) {
        addSubscription(ApiModel.getInstance().getCancelReasons(userId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<CancelExitOrderReasonEntity>(context) {
                    @Override
                    public void onNext(CancelExitOrderReasonEntity cancelExitOrderReasonEntity) {
                        super.onNext(cancelExitOrderReasonEntity);
                        view.showCancelExitOrderReasons(cancelExitOrderReasonEntity);
                    }
                }));
    }

    public void submitExitReason(String userId, String orderId, String remark, String imgUrl) {
        // remark is checked before imgUrl, so when both are empty only the remark toast shows and
        // no request is sent. TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showToast(context, "取消原因不能为空");
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtils.showToast(context, "请先上传图片");
            return;
        }
        addSubscription(ApiModel.getInstance().reportOrderIssue(userId, orderId, remark, imgUrl)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        view.showExitSubmitSuccess();
                    }
                }));
    }

}
