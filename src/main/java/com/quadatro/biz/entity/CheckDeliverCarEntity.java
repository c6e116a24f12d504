package com.quadatro.biz.entity;

/**
 * Response of ApiService.checkDeviceProductByOrderId. Gson maps the whole body by exact key names
 * (no naming policy); only data is read from the envelope, so only data is declared.
 */
public class CheckDeliverCarEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_right;
        private int product_id;

        public int getIs_right() {
            return is_right;
        }

        public int getProduct_id() {
            return product_id;
        }
    }
}
