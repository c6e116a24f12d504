/*
 * Runs store-order requests for one view. loadStoreOrders fetches a filtered list, setOrderStatus
 * confirms an order and finishStoreOrder finishes one. All three show progress while they run.
 * Only loadStoreOrders reports failure to the view; the other two report success only. The confirm
 * and finish responses are cast but not read, so any list update is left to the view.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.StoreOrderEntity;

public class StoreOrderPresenter extends BasePresenter {

    /**
     * context backs the progress dialog and HttpFunc; view receives the list, the confirmed id and
     * the finish and error signals.
     */
    private Context context;
    private StoreOrderView view;

    public StoreOrderPresenter(Context context, StoreOrderView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Fetches store orders filtered by order_id, status and num, all passed as unchecked strings.
     * Unlike the other requests in this class, a failure also reaches the view.
     */
    public void loadStoreOrders(String user_id,String order_id,String status,String num) {
        addSubscription(ApiModel.getInstance().getStoreOrders(user_id,order_id,status,num)
                .doOnSubscribe(()->showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // The cast assumes a StoreOrderEntity, which is passed whole to
                        // showStoreOrder.
                        StoreOrderEntity orders_entity =(StoreOrderEntity) o;
                        view.showStoreOrder(orders_entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after super.onError, so HttpFunc's own handling happens first.
                        view.onOrderError();
                    }
                })
        );
    }

    /**
     * showOrderStatus receives the orderId that was requested, not one read from the response.
     */
    public void setOrderStatus(String user_id, String orderId) {
        // confirmOrder takes only user_id and orderId; no status value is sent.
        addSubscription(ApiModel.getInstance().confirmOrder(user_id,orderId)
                .doOnSubscribe(()->showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity nomalEntity = (NomalEntity) o;
                        view.showOrderStatus(orderId);
                    }
                })
        );
    }

    /**
     * Calls finishOrder for one order. onOrderFinished carries neither the id nor the response, so
     * the caller has to track which order was finished.
     */
    public void finishStoreOrder(String user_id,String order_id) {
        addSubscription(ApiModel.getInstance().finishOrder(user_id,order_id)
                .doOnSubscribe(()->showProgress(context))
                .doAfterTerminate(()-> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity orders_entity =(NomalEntity) o;
                        view.onOrderFinished();
                    }
                })
        );
    }
}
