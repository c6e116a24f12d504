/*
 * Sends the sixteen account fields unchanged to ApiModel.submitPersonalAccount and tells the view
 * when the server answers. A progress indicator is shown when the request is subscribed and
 * dismissed after it ends, on success or error alike. The subscription is handed to
 * addSubscription from BasePresenter. Only a successful reply reaches the view; errors are left to
 * HttpFunc, since onNext is the only callback overridden here.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;

/**
 * Opens the personal payment account with the confirmed ID-card data. Success is reported through
 * ConfirmOpenPaymentView.showOpenPaymentSuccess.
 */
public class ConfirmOpenPaymentPresenter extends BasePresenter {
    private Context context;
    private ConfirmOpenPaymentView view;

    public ConfirmOpenPaymentPresenter(Context context, ConfirmOpenPaymentView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Arguments are passed by position, so their order here must match submitPersonalAccount's
     * parameters; no field is checked for null or empty before sending.
     */
    public void openPayment(String userId, String accountProperty, String idType, String name, String phone,
                            String gender, String nationality, String birthDate, String address, String idNo,
                            String organ, String cardStartTime, String cardEndTime, String cardFront,
                            String cardBackend, String bankNo) {
        addSubscription(ApiModel.getInstance().submitPersonalAccount(userId, accountProperty, idType, name, phone,
                gender, nationality, birthDate, address, idNo, organ, cardStartTime, cardEndTime, cardFront,
                cardBackend, bankNo)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity entity) {
                        // super.onNext runs first so HttpFunc handles the reply before the view
                        // shows success.
                        super.onNext(entity);
                        view.showOpenPaymentSuccess();
                    }
                }));
    }
}
