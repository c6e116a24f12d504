package com.quadatro.biz.entity;

/**
 * Response of getBusinessQrCode: the shop's QR code and name. Fields are named as the JSON keys, which
 * Gson maps by exact name. The converter checks the status/code envelope before this is built, so only
 * data is kept.
 */
public class StoreCodeInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String qrcode;
        private String shop_name;

        public String getQrcode() {
            return qrcode;
        }

        public String getShop_name() {
            return shop_name;
        }
    }
}
