/*
 * Success callbacks for the two code submissions in CapturePresenter.
 */
package com.quadatro.biz.module.presenter;

public interface CaptureView {
    void showMeterCodeSuccess();

    void showGpsCodeSuccess();
}
