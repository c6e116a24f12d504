/*
 * Single callback that receives the server response after the profile form is submitted.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.NomalEntity;

public interface PerfectUserInfoView {

    void showSubmitResult(NomalEntity entity);
}
