/*
 * Builds signed request parameters in a shared, key-sorted map held in a static field that the
 * first getInstance call creates. resetParams clears this shared map and returns it.
 * buildSignedParams hashes the map it is given together with a timestamp. It then writes the
 * version, client, timestamp and signature into the shared map and returns that map.
 */
package com.quadatro.biz.util;

import com.jude.utils.JUtils;

import java.util.Map;
import java.util.TreeMap;

public class CarParamModel {

    private static CarParamModel instance;

    private static Map<String, Object> params;

    private CarParamModel() {
        // Keys are ordered by their string form, so iteration is alphabetical; a null on either
        // side compares as equal.
        params = new TreeMap<>((o1, o2) -> {
            //防止空指针
            if (o1 == null || o2 == null) return 0;
            return String.valueOf(o1).compareTo(String.valueOf(o2));
        });
    }

    public static CarParamModel getInstance() {
        if (instance == null) {
            synchronized (CarParamModel.class) {
                if (instance == null) {
                    instance = new CarParamModel();
                }
            }
        }
        return instance;
    }

    public Map<String, Object> resetParams() {
        if ((null != params) && (!params.isEmpty())) {
            params.clear();
        }
        return params;
    }


    //签名方式：sign = md5(密钥 + "k1=v1&k2=v2&..." + "_=" + 时间戳)
    public Map<String,Object> buildSignedParams(Map<String, Object> mParams) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuilder key = new StringBuilder();
        // Entries are joined in mParams' own iteration order, which is alphabetical only when it
        // is the shared sorted map. Example: {a=1, b=2} with timestamp T gives "a=1&b=2&_=T"
        // before the secret is put in front.
        for (String k : mParams.keySet()) {
            key.append(k).append("=").append(mParams.get(k)).append("&");
        }
        key.append("_=").append(timestamp);
        StringBuilder tempstr = new StringBuilder("YOUR_SIGN_SECRET" + key);
        String s = null;
        String sign = null;
        try {
            // 执行MD5哈希
            s = tempstr.toString();
            sign = CommUtil.getInstance().md5Hex(s);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // These four entries are added after hashing, so they are not part of the signed string;
        // sign is null if hashing threw.
        params.put("apiversion", JUtils.getAppVersionName());
        params.put("clientfrom", "Android");
        params.put("_", timestamp);
        params.put("sign", sign);
        return params;
    }

}
