package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;

import rx.Subscription;

public class AddBatteryStockPresenter extends BasePresenter {

    private Context context;
    private AddBatteryStockView view;

    public AddBatteryStockPresenter(Context context,AddBatteryStockView view){
        this.context = context;
        this.view = view;
    }

    public void addBatteryStock(String deviceId,String model,String enity ,String id,String entity1,String entity2){
        if (TextUtils.isEmpty(model)){
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(enity)){
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Long.parseLong(entity1) <= 0){
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        Subscription subscription = ApiModel.getInstance().addBattery(deviceId,model,enity ,id,entity1,entity2)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity entity = (NomalEntity) o;
                        view.onBatteryStockAdded();
                    }
                });
        addSubscription(subscription);
    }

}
