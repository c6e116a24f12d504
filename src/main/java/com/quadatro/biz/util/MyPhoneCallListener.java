/*
 * Turns telephony call-state changes into CallListener callbacks: OFFHOOK calls onCallOffHook and
 * IDLE calls onCallIdle, while RINGING, and any state arriving with no listener set, is ignored.
 */
package com.quadatro.biz.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 监听通话状态：接通（摘机）和挂断（空闲）
 */
public class MyPhoneCallListener extends PhoneStateListener {

    private CallListener callListener;

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (callListener == null) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            callListener.onCallOffHook();
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            callListener.onCallIdle();
        }
    }

    /**
     * 摘机 = 通话开始（onCallOffHook / onCallStarted），空闲 = 通话结束（onCallIdle / onCallEnded），
     * 实现其中任一名称即可
     */
    public interface CallListener {
        /**
         * Overriding onCallOffHook itself replaces this default, so onCallStarted is then no
         * longer called; the same holds for onCallIdle and onCallEnded.
         */
        default void onCallOffHook() {
            onCallStarted();
        }

        default void onCallIdle() {
            onCallEnded();
        }

        default void onCallStarted() {
        }

        default void onCallEnded() {
        }
    }
}
