/*
 * Submits a remark with images for an order and tells the view when the request succeeds, showing
 * a progress dialog from subscription until the request ends.
 */
package com.quadatro.biz.module.rent.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.ToastUtils;


public class AddMarkPresenter extends BasePresenter {
    private Context context;
    private AddMarkView view;

    public AddMarkPresenter(Context context, AddMarkView view) {
        this.context = context;
        this.view = view;
    }

    public void addMark(String userId, String orderId, String remark, String imgs) {
        // An empty or null remark stops here with a toast, so no request is sent.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showToast(context, "请填写备注");
            return;
        }
        addSubscription(ApiModel.getInstance().submitOrderMark(userId, orderId, remark, imgs)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object s) {
                        // HttpFunc delivers results as Object, and this cast assumes
                        // submitOrderMark emits NomalEntity.
                        onResult((NomalEntity) s);
                    }

                    public void onResult(NomalEntity s) {
                        // HttpFunc's own onNext handling runs before the view hears that the mark
                        // was added.
                        super.onNext(s);
                        view.onMarkAdded();
                    }
                }));
    }
}
