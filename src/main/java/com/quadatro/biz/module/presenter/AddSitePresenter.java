/*
 * Validates a new-site form and sends two kinds of request through ApiModel: a verification code
 * to a phone number, and the site creation itself. Each request shows progress when subscribed,
 * dismisses it after the stream completes or fails, and is handed to addSubscription. A successful
 * code request disables the send button and starts a per-second countdown reported through
 * AddSiteView. A successful creation calls onSubmitSuccess. A failed check shows a toast and
 * returns before any request is built.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.CheckUtil;
import com.quadatro.biz.util.CommUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class AddSitePresenter extends BasePresenter {
  private AddSiteView view;
  private Context context;
  /**
   * Resolved once in the constructor from the application context, under the "image" subfolder; it
   * is public so that other classes read it directly.
   */
  public File imageDir;

  public AddSitePresenter(Context context, AddSiteView view) {
    this.context = context;
    this.view = view;
    imageDir = CommUtil.getInstance().getDiskCacheDir(context.getApplicationContext(), "image");
  }


  public void requestVerifyCode(String phoneNumerber) {
    sendVerifyCode(phoneNumerber);
  }

  private void sendVerifyCode(String phoneNumerber) {
    if (TextUtils.isEmpty(phoneNumerber)) {
      Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
      return;
    }
    // This is only a lower bound: a 12-character string passes here and is left to
    // CheckUtil.isMobileNumber.
    if (phoneNumerber.length() < 11) {
      Toast.makeText(context, "手机号位数有误", Toast.LENGTH_SHORT).show();
      return;
    }
    if (CheckUtil.isMobileNumber(phoneNumerber)){
      addSubscription(ApiModel.getInstance().sendVerifyCode(phoneNumerber)
              .doOnSubscribe(() -> showProgress(context))
              .doAfterTerminate(() -> dismissProgress())
              .subscribe(new HttpFunc<NomalEntity>(context) {
                @Override
                public void onNext(NomalEntity nomalEntity) {
                  super.onNext(nomalEntity);
                  Toast.makeText(context, "验证码已下发至您的手机", Toast.LENGTH_SHORT).show();
                  // The button is disabled before the countdown starts, and this class never
                  // enables it again; the only later signal the view gets is onCountdownFinished.
                  view.setSendButtonEnabled(false);
                  startCountdown(45);
                }
              }));
    } else {
      Toast.makeText(context, "该手机号不存在", Toast.LENGTH_SHORT).show();
    }
  }

  // Emits time, time - 1, ..., 0 once per second
  private void startCountdown(int time) {
    // With time 45, interval fires 0, 1, 2, ... with no initial delay, map turns them into 45, 44,
    // ..., and take(46) stops after 0, so the view sees 46 values over about 45 seconds and then
    // onCompleted. observeOn keeps each view call on the main thread.
    addSubscription(Observable.interval(0L, 1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(l -> (time - l.intValue()))
            .take(time + 1)
            .subscribe(new Observer<Integer>() {
              @Override
              public void onCompleted() {
                view.onCountdownFinished();
              }

              @Override
              public void onError(Throwable e) {
                // An error ends the countdown the same way completion does, so the view always
                // gets onCountdownFinished.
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

  public void submitSite(String id, String company, String siteNumber, String siteName, String provinceid,
                         String cityid, String countyid, String siteAddress, String linkmanName, String linkmanMobile,
                         String code, String siteImages) {
    // Checks run in form order; the first failure shows one toast and returns, so only one problem
    // is reported at a time. id is not checked.
    if (TextUtils.isEmpty(company)) {
      Toast.makeText(context, "请选择站点公司", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(siteNumber)) {
      Toast.makeText(context, "请输入站点人数", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(siteName)) {
      Toast.makeText(context, "请输入站点名", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(provinceid) || TextUtils.isEmpty(cityid) || TextUtils.isEmpty(countyid)) {
      Toast.makeText(context, "请选择省市区", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(siteAddress)) {
      Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(linkmanName)) {
      Toast.makeText(context, "请输入负责人", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(linkmanMobile)) {
      Toast.makeText(context, "请输入负责人手机", Toast.LENGTH_SHORT).show();
      return;
    }
    if (!CheckUtil.isMobileNumber(linkmanMobile)) {
      Toast.makeText(context, "手机号不存在", Toast.LENGTH_SHORT).show();
      return;
    }
    if (TextUtils.isEmpty(code)) {
      Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
      return;
    }
    // siteImages is passed as a single string and is only checked for emptiness.
    if (TextUtils.isEmpty(siteImages)) {
      Toast.makeText(context, "至少要上传一张图片", Toast.LENGTH_SHORT).show();
      return;
    }
    addSubscription(ApiModel.getInstance().createStation(id, company, siteNumber, siteName, provinceid,
            cityid, countyid, siteAddress, linkmanName, linkmanMobile, code, siteImages)
            .doOnSubscribe(() -> showProgress(context))
            .doAfterTerminate(() -> dismissProgress())
            .subscribe(new HttpFunc<NomalEntity>(context) {
              @Override
              public void onNext(NomalEntity nomalEntity) {
                super.onNext(nomalEntity);
                // super.onNext runs first, so HttpFunc's handling comes before the view callback.
                view.onSubmitSuccess();
              }
            }));
  }
}
