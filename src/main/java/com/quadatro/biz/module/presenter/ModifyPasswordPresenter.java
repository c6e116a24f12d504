/*
 * Checks a password change form, then sends the old and new values to changeCredential. When the
 * server accepts them, it calls refreshView on the NomalView. Progress is shown while the request
 * runs, and BasePresenter keeps the subscription.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.base.NomalView;
import com.quadatro.biz.entity.NomalEntity;

public class ModifyPasswordPresenter extends BasePresenter {
    private NomalView view;
    private Context context;

    public ModifyPasswordPresenter(Context context, NomalView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * renew_cre is only compared locally and is never sent. Checks run in order and stop at the
     * first failure. For example, old a, new b and repeat c fails the last check with the mismatch
     * toast. Values are not trimmed.
     */
    public void changePassword(String user_id, String old_cre, String new_cre, String renew_cre) {
        if (TextUtils.isEmpty(old_cre)) {
            Toast.makeText(context, "请填写原密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(new_cre)) {
            Toast.makeText(context, "请填写新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(renew_cre) || !new_cre.equals(renew_cre)) {
            Toast.makeText(context, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        addSubscription(ApiModel.getInstance().changeCredential(user_id, old_cre, new_cre)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((NomalEntity) entity);
                    }

                    public void handleResult(NomalEntity entity) {
                        super.onNext(entity);
                        view.refreshView();
                    }
                })
        );
    }


}
