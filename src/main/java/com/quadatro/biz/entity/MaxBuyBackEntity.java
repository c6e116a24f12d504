package com.quadatro.biz.entity;

/**
 * Response of ApiService.getHighestBuyBackPrice. Gson maps the whole body by exact key names (no
 * naming policy); only data is read from the envelope, so only data is declared.
 */
public class MaxBuyBackEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String max_price;

        public String getMax_price() {
            return max_price;
        }
    }
}
