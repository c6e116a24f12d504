/*
 * Loads a page of messages and marks messages read for a MessageView. Both requests show progress
 * on subscribe, hide it after termination and register with addSubscription. Results are cast from
 * Object to the entity type of each endpoint before the view is called.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.MessageEntity;
import com.quadatro.biz.entity.NomalEntity;

public class MessagePresenter extends BasePresenter {
    private MessageView view;
    private Context context;

    public MessagePresenter(Context context, MessageView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * page and count are forwarded unchanged. A failed load also calls showLoadError.
     */
    public void loadMessages(String userId, String page, String count) {
        addSubscription(ApiModel.getInstance().getMessagesPage(userId, page, count)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate((this::dismissProgress))
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((MessageEntity) entity);
                    }

                    // The message entity is passed to the view unchanged.
                    public void handleResult(MessageEntity entity) {
                        super.onNext(entity);
                        view.showMessages(entity);
                    }

                    // super.onError keeps HttpFunc's default error handling before showLoadError
                    // runs.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showLoadError();
                    }
                })
        );

    }

    /**
     * Any nonzero id reports onMarkReadSuccess, and only 0 reports onMarkUnreadSuccess. A
     * failure reaches no view callback.
     */
    public void markMessageRead(int token, int id) {
        addSubscription(ApiModel.getInstance().markMessageRead(token, id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate((this::dismissProgress))
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((NomalEntity) entity);
                    }

                    public void handleResult(NomalEntity entity) {
                        super.onNext(entity);
                        // The choice uses the id argument captured from the call, not anything in
                        // the response. For example, id 12 calls onMarkReadSuccess and id 0 calls
                        // onMarkUnreadSuccess.
                        if (id != 0) {
                            view.onMarkReadSuccess();
                        } else {
                            view.onMarkUnreadSuccess();
                        }
                    }

                })
        );

    }


}
