/*
 * Callbacks VideoCheckPresenter uses for a fetched list and for an accepted review.
 */
package com.quadatro.biz.module.user.presenter;

import com.quadatro.biz.entity.VideoCheckEntity;

public interface VideoCheckView {

    void showVideoCheck(VideoCheckEntity entity);

    void showSubmitSuccess();
}
