/*
 * Checks a frame number and a GPS code locally, then binds them to an agent through
 * ApiModel.bindGpsCode and tells an OldCodeWarehouseView when the save succeeds. Each failed check
 * shows a short toast and returns before any request is made.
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

/**
 * 旧码入库操作类
 */

public class OldCodeWarehousePresenter extends BasePresenter {

    private Context context;
    private OldCodeWarehouseView view;

    public OldCodeWarehousePresenter(Context context, OldCodeWarehouseView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 旧码入库操作 提交前验证
     */
    public void submitCode(String agentId, String productSn, String gpsCode) {
        if(TextUtils.isEmpty(productSn)){
            Toast.makeText(context,"车架号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if(TextUtils.isEmpty(gpsCode)){
            Toast.makeText(context,"GPS编号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Rejects a code that CheckUtil.containsLetter flags, or one whose length is neither 16
        // nor 20. For example, a 16-character code passes the length test, while an 18-character
        // one is rejected.
        if(CheckUtil.containsLetter(gpsCode)||(gpsCode.length()!=16&&gpsCode.length()!=20)){
            Toast.makeText(context,"GPS码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        Subscription subscription = ApiModel.getInstance().bindGpsCode(agentId,productSn,gpsCode)
                .doOnSubscribe(()->showProgress(context))
                .doAfterTerminate(()->dismissProgress()).subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        // Only success is reported to the view; errors are left to HttpFunc.
                        view.showSaved();
                    }
                });
        addSubscription(subscription);
    }
}
