package com.quadatro.biz.entity;

/**
 * Response of getThreeCodeInOne: a vehicle's product, meter and GPS codes and its business. Fields are
 * named as the JSON keys, which Gson maps by exact name. The converter checks the status/code envelope
 * before this is built, so only data is kept.
 */
public class ThreeCodeEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String product_sn;
        private String meter_code;
        private String gps_code;
        private String biz_name;
        private String biz_phone;

        public String getProduct_sn() {
            return product_sn;
        }

        public String getMeter_code() {
            return meter_code;
        }

        public String getGps_code() {
            return gps_code;
        }

        public String getBiz_name() {
            return biz_name;
        }

        public String getBiz_phone() {
            return biz_phone;
        }
    }
}
