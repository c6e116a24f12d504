/*
 * Feeds the profile screen. It chains an unread-count request into a user-info request, and
 * separately submits a rest status update. Each chain shows progress on subscribe, hides it after
 * termination and is tracked through addSubscription. The two calls in loadUserInfo run in
 * sequence, so a failed unread request also stops the user-info request.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.UserInfoEntity;

public class MineFragmentPresenter extends BasePresenter {
    private MineView view;
    private Context context;

    public MineFragmentPresenter(Context context, MineView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Fetches the unread count first and shows it, then loads user info with the same userId.
     * Errors call showLoadError.
     */
    public void loadUserInfo(int userId) {
        addSubscription(ApiModel.getInstance().getUnreadCount(userId)
                .doOnNext((entity) -> {
                    view.showUnRead(entity);
                })
                .flatMap(user -> ApiModel.getInstance().getUserInfo(userId))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((UserInfoEntity) entity);
                    }

                    public void handleResult(UserInfoEntity entity) {
                        super.onNext(entity);
                        view.showUserInfo(entity);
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
     * Both int arguments are turned into strings with String.valueOf before updateRestStatus, so 7
     * becomes "7". Errors reach no view callback.
     */
    public void submitUserSetting(int orderId, int token) {
        addSubscription(ApiModel.getInstance().updateRestStatus(String.valueOf(orderId), String.valueOf(token))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((NomalEntity) entity);
                    }

                    public void handleResult(NomalEntity entity) {
                        super.onNext(entity);
                        view.onUpdateSuccess();
                    }

                })
        );
    }

}
