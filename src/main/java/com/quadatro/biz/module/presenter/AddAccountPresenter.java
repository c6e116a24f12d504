/*
 * Validates and submits a new bank card for a user, then tells AddAccountView it was added. Checks
 * run in order on cardholder, card number, opening bank and certify, and the first empty one shows
 * a toast and stops. type, is_default and userId go to addBankCard unchecked. The constructor also
 * prepares imageDir, an "image" cache directory under the application context, exposed as a public
 * field.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.CommUtil;

import java.io.File;

import rx.Subscription;

public class AddAccountPresenter extends BasePresenter {

    private Context context;
    private AddAccountView view;

    public File imageDir;

    public AddAccountPresenter(Context context,AddAccountView view){
        this.context = context;
        this.view = view;
        imageDir = CommUtil.getInstance().getDiskCacheDir(context.getApplicationContext(), "image");
    }

    public void addAccount(String userId,String type,String cardholder ,String cardNo,String applySubmitBank,String is_default,String certify){
        if (TextUtils.isEmpty(cardholder)){
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cardNo)){
            Toast.makeText(context, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(applySubmitBank)){
            Toast.makeText(context, "请填写开户行信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(certify)){
            Toast.makeText(context, "请上传开户证明", Toast.LENGTH_SHORT).show();
            return;
        }
        // Progress shows on subscribe and hides after completion or error; the view is called only
        // from onNext, so a failed request leaves it untouched.
        Subscription subscription = ApiModel.getInstance().addBankCard(userId,type,cardholder ,cardNo,applySubmitBank,is_default,certify)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity entity = (NomalEntity) o;
                        view.onAccountAdded();
                    }
                });
        addSubscription(subscription);
    }
}
