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

    public void addAccount(String deviceId,String model,String enity ,String id,String entity1,String entity2,String token){
        if (TextUtils.isEmpty(enity)){
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(id)){
            Toast.makeText(context, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(entity1)){
            Toast.makeText(context, "请填写开户行信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(token)){
            Toast.makeText(context, "请上传开户证明", Toast.LENGTH_SHORT).show();
            return;
        }
        Subscription subscription = ApiModel.getInstance().addBankCard(deviceId,model,enity ,id,entity1,entity2,token)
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
