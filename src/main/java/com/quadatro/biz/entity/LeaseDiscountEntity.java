package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getBusinessCoupons. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class LeaseDiscountEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String plan_id;
        private String title;
        private String amount;
        private int unit;
        private int type;
        private int remain;
        private String product_name;
        private String start_time;
        private String end_time;

        public String getPlan_id() {
            return plan_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public int getUnit() {
            return unit;
        }

        public int getType() {
            return type;
        }

        public int getRemain() {
            return remain;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
