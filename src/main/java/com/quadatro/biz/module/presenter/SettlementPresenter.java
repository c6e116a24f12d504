/*
 * Drives the order settlement screen. loadSettlement fills in the default address and, unless
 * is_agent is 0, also the wallet and bank card. submitOrder checks the form, then either creates
 * an order or, when is_agent is 1, verifies a credential, creates the order and withdraws funds
 * against the new order id. Both methods read is_agent from MyApplication.batteryPrefs, with -1 as
 * the default when it is unset. Results reach the SettlementView only through its callbacks. Each
 * request shows progress when it subscribes and dismisses it after success or error.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.BankCardEntity;
import com.quadatro.biz.entity.CreateOrderEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.UserAddressEntity;

/**
 * Description:提交订单
 */

public class SettlementPresenter extends BasePresenter {

    /**
     * context backs the progress dialog, HttpFunc and the toasts; view receives every successful
     * result.
     */
    private Context context;
    private SettlementView view;

    public SettlementPresenter(Context context, SettlementView view) {
        this.context = context;
        this.view = view;
    }

    public void loadSettlement(int user_id) {
        // A stored is_agent of 0 loads only the addresses. Any other value, including the -1
        // default, loads the address, then the wallet, then the bank card, in that order.
        if (MyApplication.batteryPrefs.getInt("is_agent",-1) ==0) {
            addSubscription(ApiModel.getInstance().getUserAddress(user_id)
                    .doOnSubscribe(()->showProgress(context))
                    .doAfterTerminate(()-> dismissProgress())
                    .subscribe(new HttpFunc<Object>(context){
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            // The cast assumes getUserAddress emits a UserAddressEntity; any other
                            // type fails here before the view is touched.
                            UserAddressEntity addressEntity = (UserAddressEntity) o;
                            if (addressEntity.getData()!=null){
                                for (UserAddressEntity.DataBean dataBean : addressEntity.getData()) {
                                    // Only the first address with status 1 is shown. If the list
                                    // is null or no entry has status 1, showDefaultAddress is
                                    // never called.
                                    if (dataBean.getStatus()==1){
                                        view.showDefaultAddress(dataBean);
                                        return;
                                    }
                                }
                            }
                        }
                    })
            );
        }else{
            addSubscription(ApiModel.getInstance().getUserAddress(user_id)
                    .doOnSubscribe(()->showProgress(context))
                    .doAfterTerminate(()-> dismissProgress())
                    .doOnNext(addressEntity -> {
                        if (addressEntity.getData()!=null){
                            for (UserAddressEntity.DataBean dataBean : addressEntity.getData()) {
                                if (dataBean.getStatus()==1){
                                    view.showDefaultAddress(dataBean);
                                    // This return only leaves the lambda, so the chain still goes
                                    // on to the wallet request whether or not a default was found.
                                    return;
                                }
                            }
                        }
                    })
                    .flatMap(addressEntity -> ApiModel.getInstance().getMyWallet(user_id))
                    .doOnNext(walletEntity -> {
                        // The wallet is shown before the bank card request starts. A failed
                        // address or wallet request ends the chain, so the later steps never run
                        // and the error goes to HttpFunc.
                        view.showWallet(walletEntity);
                    })
                    .flatMap(walletEntity -> ApiModel.getInstance().getBankCard(user_id))
                    .subscribe(new HttpFunc(context){
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            // Only the last step, the bank card response, reaches this onNext; the
                            // address and wallet results were used up by the doOnNext steps.
                            BankCardEntity cardEntity = (BankCardEntity) o;
                            view.showBankCard(cardEntity);
                        }
                    }));
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The six address fields share
     * one message, then recieveMode is checked, then productInfos. productInfos must be non-null,
     * and only the exact string "[]" counts as empty. weight and remark are not checked here.
     */
    public void submitOrder(String userId, String weight, String consignee, String mobile
            , String province, String city, String area,String address,
                            String recieveMode,String productInfos,String remark,double cashAmount,
                            String credential,String accountType,String feepayAccount) {
        if (TextUtils.isEmpty(consignee)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(province)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(city)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(area)) {
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(address)){
            Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else if (TextUtils.isEmpty(recieveMode)){
            Toast.makeText(context, "订单类型不能为空", Toast.LENGTH_SHORT).show();
            return;
        }else if (productInfos.equals("[]")){
            Toast.makeText(context, "添加商品为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only is_agent == 1 takes the three-step path. 0, the -1 default and any other value just
        // create the order.
        if (MyApplication.batteryPrefs.getInt("is_agent",-1)==1){
            // verifyCredential, createOrder and withdrawFunds run in sequence, each starting only
            // after the one before emits. withdrawFunds takes the order id from createOrder's
            // response, so a failure at any step skips the rest and lands in onError below.
            // Progress covers the whole chain, because doOnSubscribe wraps the combined
            // observable.
            addSubscription(
                    ApiModel.getInstance().verifyCredential(userId,credential)
                            .doOnNext(entity -> {
                                view.showOrderError();
                            })
                .flatMap(entity -> ApiModel.getInstance().createOrder(userId,weight,mobile,consignee,province,city,
                        area,address,recieveMode,productInfos,remark))
                    .flatMap(entity -> ApiModel.getInstance().withdrawFunds(userId,String.valueOf(entity.getData().getOrder_id()),accountType,feepayAccount))
                            .doOnSubscribe(()-> showProgress(context))
                            .doAfterTerminate(()-> dismissProgress())
                            .subscribe(new HttpFunc(context){
                                @Override
                                public void onNext(Object o) {
                                    super.onNext(o);
                                    // Only the withdrawFunds response reaches here. It is cast to
                                    // NomalEntity, and success is reported without reading it.
                                    NomalEntity nomalEntity = (NomalEntity) o;
                                    view.showOrderSuccess();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Any step of the chain that fails ends here after
                                    // super.onError runs, so the view gets a single error
                                    // callback.
                                    view.showOrderError();
                                }
                            })
            );
        }else{
            // The non-agent path creates the order alone. Errors have no view callback and stay
            // with HttpFunc's onError.
            addSubscription(ApiModel.getInstance().createOrder(userId,weight,mobile,consignee,province,city,
                    area,address,recieveMode,productInfos,remark)
                    .doOnSubscribe(()-> showProgress(context))
                    .doAfterTerminate(()-> dismissProgress())
                    .subscribe(new HttpFunc(context){
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            CreateOrderEntity orderEntity = (CreateOrderEntity) o;
                            // showOrderCreated takes no data, so the response is only cast.
                            view.showOrderCreated();
                        }
                    }));
        }
    }



}
