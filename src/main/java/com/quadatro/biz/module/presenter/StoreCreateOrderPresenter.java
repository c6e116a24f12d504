package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;

public class StoreCreateOrderPresenter extends BasePresenter {

    private Context context;
    private StoreCreateOrderView view;

    public StoreCreateOrderPresenter(Context context, StoreCreateOrderView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Sends user_id, des, images and agentMark as given, with no empty checks. The
     * response reaches onOrderCreated as a NomalEntity, so any other response type fails at the
     * cast.
     */
    public void createStoreOrder(String user_id,String des,String images,String agentMark) {
        addSubscription(ApiModel.getInstance().uploadAgentData(user_id,des,images,agentMark)
                .doOnSubscribe(()->showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity orders_entity =(NomalEntity) o;
                        view.onOrderCreated(orders_entity);
                    }
                })
        );
    }
}
