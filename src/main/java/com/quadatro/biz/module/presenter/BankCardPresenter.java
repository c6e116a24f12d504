package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.BankCardEntity;

/**
 * Every request here pairs showProgress with dismissProgress and passes the card data it gets back
 * to onBankCardLoaded.
 */
public class BankCardPresenter extends BasePresenter {
  private BankCardView view;
  private Context context;

  public BankCardPresenter(Context context, BankCardView view) {
    this.context = context;
    this.view = view;
  }


  public void fetchBankCardById(int userid) {
    addSubscription(ApiModel.getInstance().getBankCard(userid)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(() -> dismissProgress())
            .subscribe(new HttpFunc<BankCardEntity>(context) {
              @Override
              public void onNext(BankCardEntity bankCardEntity) {
                super.onNext(bankCardEntity);
                view.onBankCardLoaded(bankCardEntity);
              }
            })
    );
  }


  public void fetchBankCardDetail(String userId, String bankId) {
    // Two requests run in sequence: unbindAccount, then getBankCard with userId parsed as an int.
    // userId must be a decimal integer string, or parseInt throws NumberFormatException.
    // showMessage receives bankId, not the server response.
    addSubscription(ApiModel.getInstance().unbindAccount(userId, bankId)
            .doOnSubscribe(() ->showProgress(context))
            .doAfterTerminate(() -> dismissProgress())
            .flatMap(nomalEntity -> ApiModel.getInstance().getBankCard(Integer.parseInt(userId)))
            .doOnNext(nomalEntity -> view.showMessage(bankId))
            .subscribe(new HttpFunc<BankCardEntity>(context) {
              @Override
              public void onNext(BankCardEntity bankCardEntity) {
                super.onNext(bankCardEntity);
                view.onBankCardLoaded(bankCardEntity);
              }
            })
    );
  }


  public void refreshBankCard(String userId, String bankId) {
    // The same chain after setPrimaryAccount: the card data is fetched again with userId parsed as
    // an int, so the view shows the state after the change.
    addSubscription(ApiModel.getInstance().setPrimaryAccount(userId,bankId)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(() -> dismissProgress())
            .flatMap(nomalEntity -> ApiModel.getInstance().getBankCard(Integer.parseInt(userId)))
            .subscribe(new HttpFunc<BankCardEntity>(context) {
              @Override
              public void onNext(BankCardEntity bankCardEntity) {
                super.onNext(bankCardEntity);
                view.onBankCardLoaded(bankCardEntity);
              }
            })
    );
  }
}
