/*
 * Backs a store picker: it lists the user's agent businesses, searches them by keyword and updates
 * a store's rest status through updateRestStatusForBiz. Listing and searching both feed
 * showStores, so a search result replaces the list through the same callback. Each request shows
 * progress while it runs. List failures go to showLoadError and status-update failures to
 * showBindError, while a failed search gets no view callback.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.AgentBusinessEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.ToastUtils;

public class SelectStorePresenter extends BasePresenter {

    private Context context;
    private SelectStoreView view;

    public SelectStorePresenter(Context context, SelectStoreView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Loads the unfiltered list for userId. Search results use the same showStores callback, so
     * calling this again restores the full list.
     */
    public void loadStores(String userId) {
        addSubscription(ApiModel.getInstance().getAgentBusiness(userId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<AgentBusinessEntity>(context) {
                    @Override
                    public void onNext(AgentBusinessEntity agentBusiness) {
                        super.onNext(agentBusiness);
                        view.showStores(agentBusiness);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadError();
                    }
                })
        );
    }

    public void searchStores(String userId, String keyWord) {
        // A null or empty keyword shows a toast and returns before progress is shown or a request
        // is sent. Whitespace-only text passes this check.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showToast(context, "请输入关键字");
            return;
        }
        addSubscription(ApiModel.getInstance().searchAgentBusiness(userId, keyWord)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<AgentBusinessEntity>(context) {
                    @Override
                    public void onNext(AgentBusinessEntity agentBusiness) {
                        super.onNext(agentBusiness);
                        view.showStores(agentBusiness);
                    }
                })
        );
    }

    /**
     * Sends restStatus for store id through updateRestStatusForBiz. A response triggers
     * onStoreBound; a failure triggers showBindError after HttpFunc's onError.
     */
    public void bindStore(String user_id, String id, String restStatus) {
        addSubscription(ApiModel.getInstance().updateRestStatusForBiz(user_id, id, restStatus)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        view.onStoreBound();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showBindError();
                    }
                })
        );
    }

}
