package com.quadatro.biz.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters parsed from the sign data of a payment order. Fields are named as the JSON
 * keys, except packageX, whose key "package" is a Java keyword.
 */
public class WxParamEntity {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
