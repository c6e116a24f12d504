/*
 * Validates a battery entry, submits it through addBattery, and calls onBatteryStockAdded on the
 * view when the request succeeds. code and brand must be non-empty and date must parse to a
 * positive number; the first failed check shows a toast and stops. type, flag and user_id are
 * passed unchecked.
 */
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

    public void addBatteryStock(String user_id,String code,String brand ,String type,String date,String flag){
        if (TextUtils.isEmpty(code)){
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(brand)){
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        // parseLong throws NumberFormatException for null, empty or non-numeric text instead of
        // showing a toast; "0" or "-5" fails this check, "1" passes.
        if (Long.parseLong(date) <= 0){
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        Subscription subscription = ApiModel.getInstance().addBattery(user_id,code,brand ,type,date,flag)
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
