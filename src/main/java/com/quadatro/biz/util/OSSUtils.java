/*
 * Builds one shared Alibaba Cloud OSS client the first time getInstance is called. It uses plain
 * access-key credentials, 15-second connection and socket timeouts, at most 9 concurrent requests
 * and 2 retries.
 */
package com.quadatro.biz.util;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.quadatro.biz.MyApplication;

public class OSSUtils {

    private static OSSUtils instance = null;

    /**
     * Double-checked creation: the lock is taken only while instance is still null, so later calls
     * return the existing object without synchronizing.
     */
    public static OSSUtils getInstance(){
        if (instance == null){
            synchronized (OSSUtils.class){
                if (instance == null){
                    instance = new OSSUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Static, but assigned only in the private constructor, so it is set once getInstance has
     * created the singleton.
     */
    private static OSS oss;
    private OSSUtils() {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(9); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // The endpoint comes from the biz.oss.endpoint system property, falling back to the
        // built-in default when the property is unset.
        oss = new OSSClient(MyApplication.getAppContext(), System.getProperty("biz.oss.endpoint", "oss-cn-hangzhou.aliyuncs.com"), credentialProvider, conf);
    }

    public OSS getOss(){
        return oss;
    }
}
