/*
 * Validates a card number and its reserved phone number, then binds the card through
 * ApiModel.bindPrimaryAccount, with a progress indicator around the request. A failed check shows
 * a toast and sends nothing. On success the NomalView is asked to refreshView.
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
import com.quadatro.biz.util.CheckUtil;

public class AppendBankCardPresenter extends BasePresenter {
  private NomalView view;
  private Context context;

  public AppendBankCardPresenter(Context context, NomalView nomalView) {
    this.context = context;
    this.view = nomalView;
  }

  public void bindBankCard(String userId, String bank_number, String mobile, String setDefaultCard) {
    if (TextUtils.isEmpty(bank_number)) {
      Toast.makeText(context, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    // CheckUtil.isLuhnValid runs only after the emptiness check, so an empty number gets its own
    // message instead of this one.
    if (!CheckUtil.isLuhnValid(bank_number)) {
      Toast.makeText(context, "银行卡号不存在", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(mobile)) {
      Toast.makeText(context, "银行预留手机号码不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    if (!CheckUtil.isMobileNumber(mobile)) {
      Toast.makeText(context, "手机号码不存在", Toast.LENGTH_SHORT).show();
      return;
    }
    // userId and setDefaultCard are sent unchecked.
    addSubscription(ApiModel.getInstance().bindPrimaryAccount(userId, bank_number, mobile, setDefaultCard)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(() -> dismissProgress())
            .subscribe(new HttpFunc<NomalEntity>(context) {
              @Override
              public void onNext(NomalEntity entity) {
                super.onNext(entity);
                // The view gets no entity, only a signal to refresh, after super.onNext has run.
                view.refreshView();
              }
            }));
  }
}
