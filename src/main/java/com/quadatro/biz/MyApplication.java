/*
 * Sets up the process once at startup: onCreate stores the singleton and two preference files in
 * static fields, then initializes analytics, logging, image loading, payment, maps, QR scanning
 * and push, binds a push alias taken from the saved mobile number, and last asks the hotfix
 * manager for patches. Other classes reach this shared state through the static fields and
 * getAppContext, so they work only after onCreate has run.
 */
package com.quadatro.biz;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.quadatro.biz.module.pay.wxpay.WxPayHelper;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.NineViewImageLoader;
import com.quadatro.biz.widget.NineGridView;
import com.jude.utils.JUtils;
import com.socks.library.KLog;
import com.taobao.sophix.SophixManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static SharedPreferences batteryPrefs;
    public static SharedPreferences procyPrefs;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        procyPrefs = getSharedPreferences("procy", Context.MODE_PRIVATE);
        batteryPrefs = getSharedPreferences("battery", Context.MODE_PRIVATE);
        JUtils.initialize(this);
        //初始化友盟
        UMConfigure.init(this, 1, "");
        MobclickAgent.setCatchUncaughtExceptions(true);//开发错误统计异常
        UMConfigure.setLogEnabled(true);
        KLog.init(false);
        //九宫格图片加载初始化
        NineGridView.setImageLoader(new NineViewImageLoader());
        //初始化 微信支付
        WxPayHelper.getInstance().register(this, "YOUR_WECHAT_APP_ID");
        SDKInitializer.initialize(getApplicationContext());//初始化百度地图
        ZXingLibrary.initDisplayOpinion(this);//扫一扫
        JPushInterface.setDebugMode(true);    //设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
        // The alias is the MD5 hex of the mobile number saved in the battery preferences; if
        // hashing throws, the alias stays null and is still passed to setAlias.
        String mobile = MyApplication.batteryPrefs.getString("mobile", "");
        String jpushAlias = null;
        try {
            jpushAlias = CommUtil.getInstance().md5Hex(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JPushInterface.setAlias(this, 0, jpushAlias);

        checkHotfixPatch();
    }

    /**
     * Throttles patch queries through the hotfix_time entry in the battery file: 5 * 60 * 1000 =
     * 300000 ms, so on first launch the stored 0 lets the query run, while a restart 120000 ms
     * after a query skips it.
     */
    private void checkHotfixPatch() {
        SharedPreferences prefs = getSharedPreferences("battery", Context.MODE_PRIVATE);
        long lastTime = prefs.getLong("hotfix_time", 0L);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTime > 5 * 60 * 1000) {
            SophixManager.getInstance().queryAndLoadNewPatch();
            prefs.edit().putLong("hotfix_time", currentTime).apply();
        }
    }


    /**
     * Throws NullPointerException if called before onCreate has assigned instance.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
