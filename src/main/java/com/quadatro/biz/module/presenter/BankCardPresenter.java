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


  public void fetchBankCardDetail(String bankid, String userid) {
    // Two requests run in sequence: unbindAccount, then getBankCard with bankid parsed as an int.
    // bankid must be a decimal integer string, or parseInt throws NumberFormatException.
    // showMessage receives userid, not the server response.
    addSubscription(ApiModel.getInstance().unbindAccount(bankid, userid)
            .doOnSubscribe(() ->showProgress(context))
            .doAfterTerminate(() -> dismissProgress())
            .flatMap(nomalEntity -> ApiModel.getInstance().getBankCard(Integer.parseInt(bankid)))
            .doOnNext(nomalEntity -> view.showMessage(userid))
            .subscribe(new HttpFunc<BankCardEntity>(context) {
              @Override
              public void onNext(BankCardEntity bankCardEntity) {
                super.onNext(bankCardEntity);
                view.onBankCardLoaded(bankCardEntity);
              }
            })
    );
  }


  public void refreshBankCard(String bankid, String userid) {
    // The same chain after setPrimaryAccount: the card data is fetched again with bankid parsed as
    // an int, so the view shows the state after the change.
    addSubscription(ApiModel.getInstance().setPrimaryAccount(bankid,userid)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(() -> dismissProgress())
            .flatMap(nomalEntity -> ApiModel.getInstance().getBankCard(Integer.parseInt(bankid)))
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
