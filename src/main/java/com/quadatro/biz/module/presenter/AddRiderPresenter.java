/*
 * Validates a new rider's phone and name, then adds the rider to a site through addStationUser and
 * tells AddRiderView on success. Phone is checked before name, so a form missing both reports only
 * the phone; each failure shows one toast and stops. site_id and userId are not checked.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.CheckUtil;

import rx.Subscription;

public class AddRiderPresenter extends BasePresenter {

    private Context context;
    private AddRiderView view;

    public AddRiderPresenter(Context context, AddRiderView view){
        this.context = context;
        this.view = view;
    }

    public void addRider(String userId,String site_id,String name,String phone){
        if (TextUtils.isEmpty(phone)){
            Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only shorter input is rejected here, e.g. a 7-character string; 11 or more characters go
        // on to CheckUtil.isMobileNumber.
        if (phone.length() < 11){
            Toast.makeText(context, "手机号位数有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckUtil.isMobileNumber(phone)){
            Toast.makeText(context, "手机号不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)){
            Toast.makeText(context, "请输入骑手姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Progress shows on subscribe and hides after success or error.
        Subscription subscription = ApiModel.getInstance().addStationUser(userId,site_id,name,phone)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity nomalEntity = (NomalEntity) o;
                        view.onRiderAdded();
                    }
                });
        addSubscription(subscription);
    }
}
