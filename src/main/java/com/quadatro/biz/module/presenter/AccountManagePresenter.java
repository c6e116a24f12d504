/*
 * Loads and edits a user's bank card list and pushes each refreshed BankCardNewEntity to
 * AccountManageView. All three methods share one pattern: show a progress dialog on subscribe,
 * hide it after completion or error, pass the emission through HttpFunc.onNext, cast it, hand it
 * to the view, and register the subscription with BasePresenter. changeBankCard deletes a card and
 * bindBankCard sets a default card; each then refetches the list, so the view receives the list as
 * read after the change.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.BankCardNewEntity;

import rx.Subscription;

public class AccountManagePresenter extends BasePresenter {

    private Context context;
    private AccountManageView view;

    public AccountManagePresenter(Context context,AccountManageView view){
        this.context = context;
        this.view = view;
    }

    public void loadBankCard(String user_id,String type){
        Subscription subscription = ApiModel.getInstance().getBankCardNew(user_id,type)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The cast assumes getBankCardNew emits BankCardNewEntity; any other type
                        // throws ClassCastException.
                        BankCardNewEntity cardNewEntity = (BankCardNewEntity) o;
                        view.showBankCard(cardNewEntity);
                    }
                });
        addSubscription(subscription);
    }

    public void changeBankCard(String userId,String cardId,String type){
        // flatMap starts the reload only after deleteCard emits; if the delete fails, no reload is
        // made and the error goes to the HttpFunc subscriber.
        Subscription subscription = ApiModel.getInstance().deleteCard(userId,cardId)
                .flatMap(dataModel -> ApiModel.getInstance().getBankCardNew(userId,type))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        BankCardNewEntity cardNewEntity = (BankCardNewEntity) o;
                        view.showBankCard(cardNewEntity);
                    }
                });
        addSubscription(subscription);
    }

    public void bindBankCard(String user_id,String cardId,String type){
        // Same chaining: the reload waits for setDefaultCard to emit and is skipped if it fails.
        Subscription subscription = ApiModel.getInstance().setDefaultCard(user_id,cardId)
                .flatMap(dataModel -> ApiModel.getInstance().getBankCardNew(user_id,type))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        BankCardNewEntity cardNewEntity = (BankCardNewEntity) o;
                    view.showBankCard(cardNewEntity);
                    }
                });
        addSubscription(subscription);
    }
}
