/*
 * Lists a user's addresses and marks one as the default for a UserAddressiew. loadAddresses passes
 * the whole UserAddressEntity to the view. setDefaultAddress sends the address id through the
 * API's updateOrderStatus call, then only signals onAddressChanged. Both show progress while
 * running, and errors go to HttpFunc alone.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.UserAddressEntity;

public class UserAddressPresenter extends BasePresenter {

    private Context context;
    private UserAddressiew view;

    public UserAddressPresenter(Context context, UserAddressiew view) {
        this.context = context;
        this.view = view;
    }

    public void loadAddresses(int user_id) {
        addSubscription(ApiModel.getInstance().getUserAddress(user_id)
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Unlike SettlementPresenter, no default is picked here; every address
                        // goes to the view.
                        UserAddressEntity addressEntity = (UserAddressEntity) o;
                        view.showAddresses(addressEntity);
                    }
                })
        );
    }

    /**
     * No list comes back to the view from this call, so showing the new default takes another
     * loadAddresses call.
     */
    public void setDefaultAddress(int user_id, int address_id) {
        addSubscription(ApiModel.getInstance().updateOrderStatus(user_id,address_id)
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity nomalEntity = (NomalEntity) o;
                        view.onAddressChanged();
                    }
                })
        );
    }
}
