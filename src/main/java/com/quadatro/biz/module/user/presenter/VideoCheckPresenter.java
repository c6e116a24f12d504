/*
 * Loads a paged list of video checks for a user and status, and submits a review decision for one
 * check, both through ApiModel. Each request shows progress on subscribe, dismisses it once the
 * stream terminates, and is registered through addSubscription from BasePresenter. Results go to a
 * VideoCheckView: the list arrives as a VideoCheckEntity, while a review is reported only as a
 * success signal.
 */
package com.quadatro.biz.module.user.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.VideoCheckEntity;


public class VideoCheckPresenter extends BasePresenter {

    private Context context;
    private VideoCheckView view;

    public VideoCheckPresenter(Context context, VideoCheckView view) {
        this.context = context;
        this.view = view;
    }

    public void queryVideoCheck(String user_id, String status, String page, String count) {
        addSubscription(ApiModel.getInstance().getVideoChecks(user_id, status, page, count)
                .doOnSubscribe(() -> {
                    showProgress(context);
                })
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        // The response is cast to VideoCheckEntity. This subscriber has no onError
                        // override, so failures reach only HttpFunc and the view gets no call.
                        showVideoCheckResult((VideoCheckEntity) o);
                    }

                    public void showVideoCheckResult(VideoCheckEntity entity) {
                        super.onNext(entity);
                        view.showVideoCheck(entity);
                    }
                }));
    }

    public void submitVideoCheck(String user_id, String id, String status, String reason) {
        addSubscription(ApiModel.getInstance().reviewVideoCheck(user_id, id, status, reason)
                .doOnSubscribe(() -> {
                    showProgress(context);
                })
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        showSubmitResult((NomalEntity) o);
                    }

                    public void showSubmitResult(NomalEntity entity) {
                        super.onNext(entity);
                        // The NomalEntity body goes to HttpFunc but not to the view, which learns
                        // only that the review went through.
                        view.showSubmitSuccess();
                    }
                }));
    }
}
