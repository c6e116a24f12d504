/*
 * Drives the delivery handover screen. It validates and submits an inspection, looks up a product
 * and its rent time from a scanned code, loads device and access-token data, and runs a
 * once-per-second countdown. Every stream is handed to addSubscription so BasePresenter tracks it,
 * and network calls show progress on subscribe and dismiss it on termination. loadProductInfo
 * stores the product serial in a field that its second request reads. startCountdown keeps its own
 * subscription in a field so that a restart can drop the old one first. Results go to a
 * LeaseOrderDeliverView.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.CheckDeliverCarEntity;
import com.quadatro.biz.entity.GetAccessTokenEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.RentTimeEntity;
import com.quadatro.biz.entity.YmzcDeviceEntity;
import com.quadatro.biz.util.CheckUtil;
import com.quadatro.biz.util.CommUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LeaseOrderDeliverPresenter extends BasePresenter {
    private LeaseOrderDeliverView view;
    private Context context;
    /**
     * Cache directory named image under the app's disk cache, resolved once in the constructor
     * from the application context.
     */
    public File imageDir;
    /**
     * Current countdown stream, replaced on each startCountdown call.
     */
    private Subscription subscription;
    /**
     * Set by the first response in loadProductInfo and read by its second request. It keeps its
     * old value when a response has no data.
     */
    private String productSn;

    public LeaseOrderDeliverPresenter(Context context, LeaseOrderDeliverView view) {
        this.context = context;
        this.view = view;
        imageDir = CommUtil.getInstance().getDiskCacheDir(context.getApplicationContext(), "image");
    }

    /**
     * Checks the inputs in order and stops at the first failure with a toast. Only after that does
     * it check the frame number with the server and submit the inspection. imgs is the value that
     * is sent, while imgList is only counted.
     */
    public void submitDeliver(String userId, String orderId, String carFrameNo, String gpsNumber, String imgs, List imgList, String parts, String battery, String otherRemake) {
        if (TextUtils.isEmpty(carFrameNo)) {
            Toast.makeText(context, "车架号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(gpsNumber)) {
            Toast.makeText(context, "GPS编号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The GPS number must contain no letters and be 15, 16 or 20 characters long. For example,
        // a 17-digit value is rejected, and so is a 15-character value with a letter in it.
        if (CheckUtil.containsLetter(gpsNumber) || !(gpsNumber.length() == 15 || gpsNumber.length() == 16 || gpsNumber.length() == 20)) {
            Toast.makeText(context, "GPS码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // Fewer than five items fails, and an empty list is already caught by the size test.
        if (imgList.isEmpty() || imgList.size() < 5) {
            Toast.makeText(context, "至少要上传5张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        addSubscription(ApiModel.getInstance().checkDeliverCar(userId, orderId, carFrameNo)
                .doOnNext(entity -> {
                    CheckDeliverCarEntity.DataBean info = entity.getData();
                    // When is_right is 0, the product id returned by the server is handed to the
                    // view. A null data block skips this step.
                    if (info != null && info.getIs_right() == 0) {
                        int productId = info.getProduct_id();
                        view.showProductId(productId);
                    }
                })
                // is_right 为 0 时不再提交
                .filter(entity -> entity.getData().getIs_right() != 0)
                .flatMap(entity -> ApiModel.getInstance().submitDeviceInspection(userId, orderId, carFrameNo, gpsNumber, imgs, parts, battery, otherRemake))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    // If the filter drops the check result, the stream completes with no onNext,
                    // so onDeliverSuccess is not called.
                    @Override
                    public void onNext(Object entity) {
                        handleResult((NomalEntity) entity);
                    }

                    public void handleResult(NomalEntity entity) {
                        super.onNext(entity);
                        // On success, progress is dismissed here as well as by doAfterTerminate.
                        dismissProgress();
                        view.onDeliverSuccess();
                    }
                })
        );
    }

    /**
     * Looks up a code of the given type and shows that result. It then requests the rent time for
     * the product serial that came back, and a null serial is sent as an empty string.
     */
    public void loadProductInfo(String userId, String type, String code) {
        addSubscription(ApiModel.getInstance().getThreeCode(userId, type, code)
                .doOnNext((entity) -> {
                    if (entity.getData() != null) {
                        productSn = entity.getData().getProduct_sn();
                    }
                    // Called even when the response has no data, before the rent-time request
                    // starts.
                    view.showThreeCode(entity);
                })
                .flatMap(entity -> ApiModel.getInstance().getRentTime(TextUtils.isEmpty(productSn) ? "" : productSn))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((RentTimeEntity) entity);
                    }

                    public void handleResult(RentTimeEntity entity) {
                        super.onNext(entity);
                        view.showRentTime(entity);
                    }
                })
        );

    }


    /**
     * Passes the device entity for device_sn to the view, with no local checks.
     */
    public void loadDevice(String device_sn) {
        addSubscription(ApiModel.getInstance().getYmzcDevice(device_sn)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((YmzcDeviceEntity) entity);
                    }

                    public void handleResult(YmzcDeviceEntity entity) {
                        super.onNext(entity);
                        view.showDevice(entity);
                    }
                })
        );

    }

    /**
     * The int user id is passed as is, and the token entity goes to the view unchanged.
     */
    public void loadAccessToken(int user_id) {
        addSubscription(ApiModel.getInstance().getAccessToken(user_id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((GetAccessTokenEntity) entity);
                    }

                    public void handleResult(GetAccessTokenEntity entity) {
                        super.onNext(entity);
                        view.showAccessToken(entity);
                    }
                })
        );
    }

    /**
     * Emits time, time minus 1, and so on down to 0, once per second, then calls
     * onCountdownFinished. For time 3 the view sees 3, 2, 1, 0 over about three seconds, and the
     * first value comes at once.
     */
    public void startCountdown(int time) {
        // Any countdown already stored is removed from the set returned by getSubscriptions before
        // the new one is added. The null check covers the case where no set exists.
        if (getSubscriptions() != null) {
            if (subscription != null) {
                getSubscriptions().remove(subscription);
            }
        }
        // The new stream is stored in subscription so that the next call can find it.
        addSubscription(subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> {
                    return time - aLong.intValue();
                })
                .take(time + 1)
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                        view.onCountdownFinished();
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onNext(Object integer) {
                        handleTick((Integer) integer);
                    }

                    public void handleTick(Integer count) {
                        view.showCountdown(count);
                    }

                })
        );
    }
}
