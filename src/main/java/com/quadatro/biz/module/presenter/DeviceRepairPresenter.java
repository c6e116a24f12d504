/*
 * Loads repair information for a device and submits a repair report after checking its text and
 * photo count, reporting each outcome through DeviceRepairView. It also resolves an image cache
 * directory at construction. Both requests show BasePresenter's progress indicator on subscribe,
 * dismiss it after termination, and register their Subscription through addSubscription.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.DeviceRepairEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.CommUtil;

import java.io.File;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;

public class DeviceRepairPresenter extends BasePresenter {
    private Context context;
    private DeviceRepairView view;
    /**
     * This field is set once in the constructor and is public; no method of this class reads it.
     */
    public File imageDir ; //图片存放的目录

    public DeviceRepairPresenter(Context context,DeviceRepairView view) {
        this.context = context;
        this.view = view;
        // The application context, not the given context, is passed to CommUtil when the directory
        // is resolved.
        imageDir = CommUtil.getInstance().getDiskCacheDir(context.getApplicationContext(), "image");

    }

    /**
     * No argument is checked: user_id and productSn go to getDeviceRepair unchanged, and the
     * result reaches the view only through showRepair.
     */
    public void loadRepairInfo(String user_id, String productSn){
        Subscription rxSubscription = ApiModel.getInstance().getDeviceRepair(user_id, productSn)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        onRepairLoaded((DeviceRepairEntity) entity);
                    }

                    public void onRepairLoaded(DeviceRepairEntity entity) {
                        super.onNext(entity);
                        view.showRepair(entity);
                    }
                });

        addSubscription(rxSubscription);
    }

    /**
     * Only content and the photo count are validated. productSn, mLocalImage and type are passed
     * through as given.
     */
    public void submitRepair(String id,String productSn,String content,String mLocalImage,String type, List account) {
        if (TextUtils.isEmpty(content)){
            Toast.makeText(context,"请输入报修日志",Toast.LENGTH_SHORT).show();
            return;
        }
        // Any size below 3, including 0, stops here. For example, 2 photos show the toast and 3 go
        // on. Only the list's size is read.
        if (account.isEmpty()||account.size()<3)
        {
            Toast.makeText(context,"至少要上传三张图片",Toast.LENGTH_SHORT).show();
            return;
        }
        // account is not passed on; it serves only as the count gate above.
        Subscription rxSubscription = ApiModel.getInstance().reportDeviceIssue(id,productSn,content,mLocalImage,type)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        onRepairSubmitResult((NomalEntity) entity);
                    }

                    public void onRepairSubmitResult(NomalEntity entity) {
                        super.onNext(entity);
                        // onRepairSubmitted carries nothing from the response.
                        view.onRepairSubmitted();
                    }
                });

        addSubscription(rxSubscription);

    }
}
