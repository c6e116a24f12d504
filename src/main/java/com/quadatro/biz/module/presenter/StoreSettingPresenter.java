/*
 * Loads and saves a store's settings. Before saveStoreSetting calls updateShopDetail, it checks
 * that the region, street address and map position agree. A full region needs an address and a map
 * position, an address needs a region, and a map position needs a region and an address. A
 * position of (0, 0) is treated as no position and sent as empty strings. A failed check shows a
 * toast and sends nothing.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.StoreSettingEntity;
import com.quadatro.biz.util.CommUtil;
import com.socks.library.KLog;

import java.io.File;


public class StoreSettingPresenter extends BasePresenter {

    private Context context;
    private StoreSettingView view;
    /**
     * Disk cache directory named "image", resolved with the application context in the
     * constructor. It is public, so other classes can read or replace it.
     */
    public File imageDir;

    public StoreSettingPresenter(Context context, StoreSettingView view) {
        this.context = context;
        this.view = view;
        imageDir = CommUtil.getInstance().getDiskCacheDir(context.getApplicationContext(),"image");
    }
    public void loadStoreSetting(int user_id) {
        addSubscription(ApiModel.getInstance().getStoreSetting(user_id)
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        StoreSettingEntity settingEntity =(StoreSettingEntity) o;
                        view.showStoreSetting(settingEntity);
                    }
                }));
    }

    public void saveStoreSetting(String user_id,
                                 String manager,
                                 String storeName,
                                 String mobile,
                                 String storeStatus,
                                 String province,
                                 String city,
                                 String area,
                                 String address,
                                 String shop_latitude,
                                 String shop_longitude,
                                 String mainPath, String mediaPath) {
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)){
            if (TextUtils.isEmpty(address)){
                Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only both coordinates being 0.0 counts as no position. shop_longitude and
            // shop_latitude must be numeric strings, because parseDouble throws on null or
            // non-numeric input.
            if (0.0 == Double.parseDouble(shop_longitude) && 0.0 == Double.parseDouble(shop_latitude)){
                Toast.makeText(context, "地图定位不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }else if (!TextUtils.isEmpty(address)) {
            Toast.makeText(context, "请选择省市区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (0.0 != Double.parseDouble(shop_longitude) && 0.0 != Double.parseDouble(shop_latitude)){
            // Only a region with all three parts empty triggers this toast; a partial region
            // passes and then needs an address. Example: province set, city and area empty,
            // address empty, longitude 113.2 and latitude 23.1. The first block is skipped, the
            // else-if sees an empty address and does nothing, and the address check below shows
            // its toast.
            if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(area)){
                Toast.makeText(context, "请选择省市区", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(address)){
                Toast.makeText(context, "请输入详细地址", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Clears a (0, 0) position so updateShopDetail receives empty strings instead of zeros;
        // for example, "0" and "0.0" both become "" here.
        if (0.0 == Double.parseDouble(shop_longitude) && 0.0 == Double.parseDouble(shop_latitude)){
            shop_latitude = "";
            shop_longitude = "";
        }
        KLog.i("shop_latitude=" + shop_latitude);
        KLog.i("shop_longitude=" + shop_longitude);
        addSubscription(ApiModel.getInstance().updateShopDetail(user_id, manager,storeName,mobile,
                storeStatus,province,city,area,address,shop_latitude,shop_longitude,mainPath,mediaPath)
                .doOnSubscribe(()-> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        NomalEntity entity = (NomalEntity) o;
                        // onSaveSuccess carries no data, so the response is only cast.
                        view.onSaveSuccess();
                    }
                }));
    }

}
