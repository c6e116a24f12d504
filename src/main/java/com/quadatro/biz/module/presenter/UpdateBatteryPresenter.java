package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.base.NomalView;
import com.quadatro.biz.entity.NomalEntity;


public class UpdateBatteryPresenter extends BasePresenter {

    private Context context;
    private NomalView view;

    public UpdateBatteryPresenter(Context context, NomalView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Sends the exchange with no local checks on id, type, buttery_ids or exchange_ids. On success
     * the view only gets refreshView; errors stop at HttpFunc without a view callback.
     */
    public void updateBattery(String user_id, String id, String type, String buttery_ids, String exchange_ids) {
        addSubscription(ApiModel.getInstance().exchangeBattery(user_id,id,type,buttery_ids,exchange_ids)
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity nomalEntity = (NomalEntity) o;
                        view.refreshView();
                    }
                }));
    }
}
