package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.BankCardNewEntity;

import rx.Subscription;

public class AccountManagePresenter extends BasePresenter {

    private Context context;
    private AccountManageView view;

    public AccountManagePresenter(Context context,AccountManageView view){
        this.context = context;
        this.view = view;
    }

    public void loadBankCard(String deviceId,String model){
        Subscription subscription = ApiModel.getInstance().getBankCardNew(deviceId,model)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        BankCardNewEntity cardNewEntity = (BankCardNewEntity) o;
                        view.showBankCard(cardNewEntity);
                    }
                });
        addSubscription(subscription);
    }

    public void changeBankCard(String deviceId,String model1,String model2){
        Subscription subscription = ApiModel.getInstance().deleteCard(deviceId,model1)
                .flatMap(dataModel -> ApiModel.getInstance().getBankCardNew(deviceId,model2))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        BankCardNewEntity cardNewEntity = (BankCardNewEntity) o;
                        view.showBankCard(cardNewEntity);
                    }
                });
        addSubscription(subscription);
    }

    public void bindBankCard(String deviceId,String model1,String model2){
        Subscription subscription = ApiModel.getInstance().setDefaultCard(deviceId,model1)
                .flatMap(dataModel -> ApiModel.getInstance().getBankCardNew(deviceId,model2))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        BankCardNewEntity cardNewEntity = (BankCardNewEntity) o;
                    view.showBankCard(cardNewEntity);
                    }
                });
        addSubscription(subscription);
    }
}
