package com.quadatro.biz.entity;

/**
 * Response of getBillDetail: one rent bill. Fields are named as the JSON keys, which Gson maps by exact
 * name. The converter checks the status/code envelope before this is built, so only data is kept.
 */
public class RentBillInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int times;
        private String status_text;
        private String order_sn;
        private String goods_name;
        private String goods_rent;
        private String pay_rent;
        private String user_name;
        private String user_mobile;
        private String product_sn;
        private String created_at;
        private String pay_time;
        private String updated_at;

        public int getId() {
            return id;
        }

        public int getTimes() {
            return times;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_rent() {
            return goods_rent;
        }

        public String getPay_rent() {
            return pay_rent;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }
}
