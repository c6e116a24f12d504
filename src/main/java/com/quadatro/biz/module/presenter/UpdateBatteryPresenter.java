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
     * Sends the exchange with no local checks on id, qrcode, mobile or remark. On success the view
     * only gets refreshView; errors stop at HttpFunc without a view callback.
     */
    public void updateBattery(String token, String id, String qrcode, String mobile, String remark) {
        addSubscription(ApiModel.getInstance().exchangeBattery(token,id,qrcode,mobile,remark)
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
