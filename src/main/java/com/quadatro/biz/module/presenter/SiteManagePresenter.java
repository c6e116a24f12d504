/*
 * Fetches the user's site list with getSiteManage and hands the SiteManageEntity to the view,
 * showing progress while the request runs. Errors have no view callback and are left to HttpFunc.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.SiteManageEntity;

/**
 * Description：自己站点
 */

public class SiteManagePresenter extends BasePresenter {

    private Context context;
    private SiteManageView view;

    public SiteManagePresenter(Context context, SiteManageView view) {
        this.context = context;
        this.view = view;
    }

    public void loadSites(int user_id) {
        addSubscription(ApiModel.getInstance().getSiteManage(user_id)
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The cast assumes getSiteManage emits a SiteManageEntity; the whole
                        // entity is passed to showSites as is.
                        SiteManageEntity siteManageEntity = (SiteManageEntity) o;
                        view.showSites(siteManageEntity);
                    }
                })
        );
    }
}
