/*
 * Runs the two network calls of a stock transfer screen: looking up information for a code, and
 * submitting a transfer to a chosen shop. Each call shows a progress dialog when it is subscribed,
 * dismisses it after the call ends either way, and is registered with addSubscription. Results go
 * to the StockAllocationView passed to the constructor. submitAllocation checks its inputs first
 * and sends nothing if any check fails.
 */
package com.quadatro.biz.module.stock.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.ThreeCodeEntity;
import com.quadatro.biz.util.ToastUtils;

public class StockAllocationPresenter extends BasePresenter {

    private Context context;
    private StockAllocationView view;

    public StockAllocationPresenter(Context context, StockAllocationView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取调拨所需信息
     */
    public void loadAllocation(String userId, String type, String code, String version) {
        addSubscription(ApiModel.getInstance()
                .getThreeCodeVersion(userId, type, code, version)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<ThreeCodeEntity>(context) {
                    @Override
                    public void onNext(ThreeCodeEntity threeCodeEntity) {
                        showResult(threeCodeEntity);
                    }

                    public void showResult(ThreeCodeEntity threeCodeEntity) {
                        // Calls super.onNext first so that HttpFunc's own handling runs before the
                        // view receives the entity.
                        super.onNext(threeCodeEntity);
                        view.showAllocationResult(threeCodeEntity);
                    }
                }));
    }

    /**
     * 提交库存调拨
     */
    public void submitAllocation(String user_id, String code, int shops_id, String reason) {
        // The checks run in order and stop at the first failure with a single toast, so only one
        // message is shown and no request is made.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, "车架号不能为空");
            return;
        }
        // A shops_id of -1 means no shop has been picked.
        if (shops_id == -1) {
            ToastUtils.showToast(context, "请选择商家");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(context, "请输入调拨原因");
            return;
        }
        // shops_id is sent as a string; the progress dialog opens on subscribe and closes after
        // success or error.
        addSubscription(ApiModel.getInstance()
                .transferProduct(user_id, code, String.valueOf(shops_id), reason)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        showSuccess(nomalEntity);
                    }

                    public void showSuccess(NomalEntity allocationEntity) {
                        // HttpFunc's own onNext runs before the view is told the transfer
                        // succeeded.
                        super.onNext(allocationEntity);
                        view.onAllocationSuccess();
                    }
                }));
    }
}
