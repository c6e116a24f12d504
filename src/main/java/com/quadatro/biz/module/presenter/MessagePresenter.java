package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.MessageEntity;
import com.quadatro.biz.entity.NomalEntity;

/**
 * Loads the message page and marks messages.
 */
public class MessagePresenter extends BasePresenter {
    private MessageView view;
    private Context context;

    public MessagePresenter(Context context, MessageView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * check and ok are forwarded unchanged. A failed load also calls showLoadError.
     */
    public void loadMessages(String token, String check, String ok) {
        addSubscription(ApiModel.getInstance().getMessagesPage(token, check, ok)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate((this::dismissProgress))
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((MessageEntity) entity);
                    }

                    public void handleResult(MessageEntity entity) {
                        super.onNext(entity);
                        view.showMessages(entity);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showLoadError();
                    }
                })
        );

    }

    /**
     * Any nonzero status reports onMarkReadSuccess, and only 0 reports onMarkUnreadSuccess. A
     * failure reaches no view callback.
     */
    public void markMessageRead(int token, int status) {
        addSubscription(ApiModel.getInstance().markMessageRead(token, status)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate((this::dismissProgress))
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((NomalEntity) entity);
                    }

                    public void handleResult(NomalEntity entity) {
                        super.onNext(entity);
                        if (status != 0) {
                            view.onMarkReadSuccess();
                        } else {
                            view.onMarkUnreadSuccess();
                        }
                    }

                })
        );

    }


}
