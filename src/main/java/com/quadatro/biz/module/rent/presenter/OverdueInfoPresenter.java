/*
 * Loads an order's overdue details for the view, and can also save a remark and then reload those
 * details in one chain. Both paths show a progress dialog while they run and deliver the details
 * through showOverdueInfo.
 */
package com.quadatro.biz.module.rent.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.OverdueInfoEntity;
import com.quadatro.biz.util.ToastUtils;


public class OverdueInfoPresenter extends BasePresenter {
    private Context context;
    private OverdueInfoView view;

    public OverdueInfoPresenter(Context context, OverdueInfoView view) {
        this.context = context;
        this.view = view;
    }

    public void loadOverdueInfo(String userId, String orderId) {
        addSubscription(ApiModel.getInstance().getOverdueInfo(userId, orderId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object s) {
                        onResult((OverdueInfoEntity) s);
                    }

                    public void onResult(OverdueInfoEntity s) {
                        // The base HttpFunc handling runs before the view gets the details.
                        super.onNext(s);
                        view.showOverdueInfo(s);
                    }
                }));
    }

    public void addMarkAndReload(String userId, String orderId, String remark, String imgs) {
        // An empty remark is rejected with a toast before any request is made.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showToast(context, "备注不能为空");
            return;
        }
        // The mark request runs first, and on success the view hears onMarkAdded, then flatMap
        // fetches fresh overdue info, which the subscriber receives. If the mark request fails,
        // the reload is skipped. Because doOnSubscribe and doAfterTerminate wrap the whole chain,
        // one dialog covers both requests.
        addSubscription(ApiModel.getInstance().submitOrderMark(userId, orderId, remark, imgs)
                .doOnNext(s -> view.onMarkAdded())
                .flatMap(s -> ApiModel.getInstance().getOverdueInfo(userId, orderId))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object s) {
                        // The cast is to the overdue info type, because after flatMap the
                        // subscriber sees getOverdueInfo's result, not the mark response.
                        onResult((OverdueInfoEntity) s);
                    }

                    public void onResult(OverdueInfoEntity s) {
                        super.onNext(s);
                        view.showOverdueInfo(s);
                    }
                })
        );
    }
}
