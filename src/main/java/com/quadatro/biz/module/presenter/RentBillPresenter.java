/*
 * Drives the rent-bill screen: three loaders fetch lists from ApiModel and a fourth method submits
 * a remark, each showing progress while its request runs. The two bill loaders, one plain and one
 * narrowed by an order id, both deliver to showRentBills, so the view cannot tell which query
 * produced a page. Overdue repayments go to showOverdueBills. Each load failure ends in the shared
 * showLoadError callback, while a failed remark save gets no view callback.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.OverdueBillEntity;
import com.quadatro.biz.entity.RentBillEntity;
import com.quadatro.biz.util.ToastUtils;

public class RentBillPresenter extends BasePresenter {

    private Context context;
    private RentBillView view;

    public RentBillPresenter(Context context, RentBillView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * page and bizId are passed as strings unchanged. The presenter keeps no page counter, so the
     * caller tracks paging.
     */
    public void loadRentBills(String user_id, String status, String page, String bizId) {
        addSubscription(ApiModel.getInstance().getRentBills(user_id, status, page, bizId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<RentBillEntity>(context) {
                    @Override
                    public void onNext(RentBillEntity rentBillEntity) {
                        super.onNext(rentBillEntity);
                        view.showRentBills(rentBillEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadError();
                    }
                })
        );
    }

    /**
     * Same flow as loadRentBills, but it calls getRentBillsByOrder with orderId as a fifth
     * argument.
     */
    public void loadRentBillsByPeriod(String user_id, String status, String page, String bizId, String orderId) {
        addSubscription(ApiModel.getInstance().getRentBillsByOrder(user_id, status, page, bizId, orderId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<RentBillEntity>(context) {
                    @Override
                    public void onNext(RentBillEntity rentBillEntity) {
                        super.onNext(rentBillEntity);
                        view.showRentBills(rentBillEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadError();
                    }
                })
        );
    }

    /**
     * Fetches overdue repayments rather than bills. Results use a separate entity type and the
     * showOverdueBills callback, while errors share showLoadError with the bill loaders.
     */
    public void loadOverdueBills(String userId, String page, String count, String biz_id) {
        addSubscription(ApiModel.getInstance().getOverdueRepayments(userId, page, count, biz_id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<OverdueBillEntity>(context) {
                    @Override
                    public void onNext(OverdueBillEntity overdueBillEntity) {
                        super.onNext(overdueBillEntity);
                        view.showOverdueBills(overdueBillEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadError();
                    }
                })
        );
    }

    public void saveRemark(String userId, String id, String text, String imgs) {
        // A null or empty remark text stops here with a toast, before progress is shown or a
        // request is sent. imgs is not checked and may be empty.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(context,"备注不能为空");
            return;
        }
        addSubscription(ApiModel.getInstance().submitOrderMark(userId, id, text, imgs)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    // onRemarkSaved fires whenever a response is delivered; the NomalEntity
                    // content is not inspected here.
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        view.onRemarkSaved();
                    }
                })
        );
    }

}
