/*
 * Loads a page of buy orders, confirms one order, loads user info, and runs a two-step settlement.
 * Each is one ApiModel chain that shows progress on subscribe, dismisses it after the chain ends,
 * and sends results to BuyOrderView. Only the order fetch reports failure to the view, through
 * onLoadFailed. For each successful settlement response the view gets onPaymentRequired and then
 * onSettlementReady.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.BuyOrderEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.SettlementToPayEntity;
import com.quadatro.biz.entity.UserInfoEntity;

public class BuyOrderFragmentPresenter extends BasePresenter{
    private BuyOrderView view;
    private Context context;

    public BuyOrderFragmentPresenter(Context context, BuyOrderView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * pager is passed as given; this class does not track which page comes next.
     */
    public void fetchOrders(int user_id, int pager){
        addSubscription(ApiModel.getInstance().getBuyOrders(user_id, pager)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<BuyOrderEntity>(context) {
                    @Override
                    public void onNext(BuyOrderEntity data) {
                        super.onNext(data);
                        view.onOrdersLoaded(data);
                    }

                    // super.onError runs first and then the view is told. This is the only request
                    // in the class that overrides onError.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onLoadFailed();
                    }
                }));
    }

    /**
     * Sends both user_id and order.getOrder_id(), so order must not be null. The same order
     * object is returned to onOrderConfirmed so the view knows which order was confirmed.
     */
    public void confirmOrder(int user_id, final BuyOrderEntity.DataBean.OrdersBean order){
        // order.getOrder_id() is read when the request is built, before anything is subscribed.
        addSubscription(ApiModel.getInstance().confirmBuyOrder(user_id, order.getOrder_id())
                .doOnSubscribe(() ->  showProgress(context))
                .doAfterTerminate(() ->  dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        view.onOrderConfirmed(order);
                    }
                }));

    }

    public void fetchUserInfo(int uid) {
        addSubscription(ApiModel.getInstance().getUserInfo(uid)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<UserInfoEntity>(context) {
                    @Override
                    public void onNext(UserInfoEntity data) {
                        super.onNext(data);
                        view.onUserInfoLoaded(data);
                    }
                }));
    }

    public void settleOrder(String user_id, String authkey, String orderId, String type) {
        // Two requests run in sequence: verifyCredential with user_id and authkey, then
        // getSettlementToPay with user_id, orderId and type. The result of verifyCredential is
        // not passed on. The view hears onPaymentRequired from inside the chain and
        // onSettlementReady on success.
        addSubscription(ApiModel.getInstance().verifyCredential(user_id, authkey)
                .flatMap(pwdVerifyEntity -> ApiModel.getInstance().getSettlementToPay(user_id, orderId, type))
                .doOnNext(pwdVerifyEntity -> view.onPaymentRequired())
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<SettlementToPayEntity>(context) {
                    @Override
                    public void onNext(SettlementToPayEntity data) {
                        super.onNext(data);
                        // onPaymentRequired has already run for this same item, because doOnNext
                        // sits after flatMap and before the subscriber. doOnSubscribe and
                        // doAfterTerminate are placed after both requests, so the progress
                        // indicator spans the whole two-step chain.
                        view.onSettlementReady();
                    }
                }));
    }
}
