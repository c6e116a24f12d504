/*
 * Runs three server calls for an application tied to a bank card: fetching the card, sending a
 * code to the card's reserved phone, and submitting the application. Each call shows progress on
 * subscribe, dismisses it after the stream ends, and reports success to ApplySubmitView. A sent
 * code starts a 60-second countdown, shown through showCountdown and ended by onCountdownFinished.
 * The code enforces no order between the calls; submission only requires a non-empty bizCardId.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.ApplySubmitEntity;
import com.quadatro.biz.entity.BankCardNewEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.CheckUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ApplySubmitPresenter extends BasePresenter {
  private ApplySubmitView view;
  private Context context;

  public ApplySubmitPresenter(Context context, ApplySubmitView view) {
    this.context = context;
    this.view = view;
  }

  public void fetchBankCard(String userid, String type) {
    // No local checks; userid and type are sent as given.
    addSubscription(ApiModel.getInstance().getBankCardNew(userid, type)
        .doOnSubscribe(() ->showProgress(context))
        .doAfterTerminate(this::dismissProgress)
        .subscribe(new HttpFunc<BankCardNewEntity>(context) {
          @Override
          public void onNext(BankCardNewEntity bankCardNewEntity) {
            super.onNext(bankCardNewEntity);
            view.onBankCardFetched(bankCardNewEntity);
          }
        }));
  }

  public void sendBankCardVerifyCode(String userid, String mobile) {
    if (TextUtils.isEmpty(mobile)) {
      Toast.makeText(context, "银行预留手机号码不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    if (!CheckUtil.isMobileNumber(mobile)) {
      Toast.makeText(context, "手机号码不存在", Toast.LENGTH_SHORT).show();
      return;
    }
    // The code request goes to ApiModel.changeMobile with userid and mobile; userid is not
    // checked.
    addSubscription(ApiModel.getInstance().changeMobile(userid, mobile)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(this::dismissProgress)
            .subscribe(new HttpFunc<NomalEntity>(context) {
              @Override
              public void onNext(NomalEntity nomalEntity) {
                super.onNext(nomalEntity);
                Toast.makeText(context, "验证码已下发至您的手机", Toast.LENGTH_SHORT).show();
                // No button state changes here; starting the countdown is the only follow-up to a
                // sent code.
                startCountdown(60);
              }
            }));
  }

  public void submitBankCardApply(String user_id, String ids, String code, String mobile,
                          String bizCardId, String type) {
    // Only bizCardId is checked. If it is empty, the user is asked to bind a card first; the other
    // arguments go to the server unchecked.
    if (TextUtils.isEmpty(bizCardId)) {
      Toast.makeText(context, "请先去绑定银行卡", Toast.LENGTH_SHORT).show();
      return;
    }
    addSubscription(ApiModel.getInstance().submitApplication(user_id, ids, code, mobile, bizCardId, type)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(this::dismissProgress)
            .subscribe(new HttpFunc<ApplySubmitEntity>(context) {
              @Override
              public void onNext(ApplySubmitEntity entity) {
                super.onNext(entity);
                // The server's ApplySubmitEntity is handed to the view unchanged.
                view.onApplySubmitted(entity);
              }
            }));
  }

  // Emits time, time - 1, ..., 0 once per second
  private void startCountdown(int time) {
    // With time 60, interval fires 0, 1, ... from the start, map gives 60 - l, and take(61) stops
    // after 0. The view therefore sees 60 down to 0 over about 60 seconds, then onCompleted.
    addSubscription(Observable.interval(0L, 1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(l -> time - l.intValue())
            .take(time + 1)
            .subscribe(new Observer<Integer>() {
              @Override
              public void onCompleted() {
                view.onCountdownFinished();
              }

              @Override
              public void onError(Throwable e) {
                // Errors also end the countdown, so the view leaves the counting state either way.
                view.onCountdownFinished();
              }

              @Override
              public void onNext(Integer integer) {
                tick(integer);
              }

              private void tick(Integer integer) {
                view.showCountdown(integer);
              }
            }));
  }
}
