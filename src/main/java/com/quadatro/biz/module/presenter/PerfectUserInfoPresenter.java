/*
 * Checks a merchant profile form and submits it with ApiModel.submitBusinessInfo, passing the
 * server response to a PerfectUserInfoView. The checks run in a fixed order, and the first failing
 * one shows a short toast and returns. The user therefore sees one message per attempt, and no
 * request is made until all checks pass. A cache directory for images is also resolved when the
 * presenter is built.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.CommUtil;

import java.io.File;

import rx.Subscription;

/**
 * 完善用户信息
 */

public class PerfectUserInfoPresenter extends BasePresenter {

    private Context context;
    private PerfectUserInfoView view;
    /**
     * Resolved once in the constructor from the application context with the name "image". It is
     * public, so other classes can read or replace it.
     */
    public File imageDir;

    public PerfectUserInfoPresenter(Context context, PerfectUserInfoView view) {
        this.context = context;
        this.view = view;

        imageDir = CommUtil.getInstance().getDiskCacheDir(context.getApplicationContext(), "image");
    }

    /**
     * 提交表单
     *
     * @param userId          用户id
     * @param gsp_shop_gps    所选地区
     * @param agentName       商铺姓名
     * @param storePhotoUrls  店内图片
     * @param doorPhotoUrl    门脸照片
     * @param street          街道地址
     * @param shopLongitude   地图定位
     * @param lat
     */
    public void submitUserInfo(String userId,String gsp_shop_gps, String identify, String phone, String agentName,
                               String storePhotoUrls, String doorPhotoUrl, String licenseImage,
                               String shopProvince, String shopCity, String shopArea, String street,
                               String shopLongitude, String lat, String name, String cardFront,
                               String cardBackend, String corporation, String corporationIdcardFront, String corporationIdcardBack) {

        if (TextUtils.isEmpty(agentName)) {
            Toast.makeText(context, "商铺姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(gsp_shop_gps)) {
            Toast.makeText(context, "请选择地区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(street)) {
            Toast.makeText(context, "街道地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both coordinates are parsed as doubles, and the form is rejected only when both equal
        // 0.0. So "0" and "0.0" both count as no location, while a pair such as "0" and "31.2"
        // passes. A non-numeric string makes parseDouble throw NumberFormatException.
        if (0.0 == Double.parseDouble(shopLongitude) && 0.0 == Double.parseDouble(lat)) {
            Toast.makeText(context, "地图定位不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(doorPhotoUrl)) {
            Toast.makeText(context, "请上传门脸照片", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(storePhotoUrls)) {
            Toast.makeText(context, "至少要上传一张店内图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // licenseImage, identify, phone, name and the card and corporation image fields get no
        // checks here and are sent as given.
        Subscription subscription = ApiModel.getInstance().submitBusinessInfo(userId, identify, phone, agentName,
                storePhotoUrls, doorPhotoUrl, licenseImage, shopProvince, shopCity,
                shopArea, street, shopLongitude, lat, name,
                cardFront, cardBackend, corporation, corporationIdcardFront, corporationIdcardBack)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        view.showSubmitResult(entity);
                    }
                });
        addSubscription(subscription);
    }
}
