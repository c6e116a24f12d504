/*
 * Callbacks EvaluatePresenter uses to deliver an evaluation result or signal a failure.
 */
package com.quadatro.biz.module.user.presenter;

import com.quadatro.biz.entity.EvaluateEntity;

public interface EvaluateView {

    void showEvaluate(EvaluateEntity entity);

    void showError();
}
