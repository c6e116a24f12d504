package com.quadatro.biz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of confirmOrderPay: one payment item per payment type. Fields are named as the JSON keys,
 * which Gson maps by exact name. The converter checks the status/code envelope before this is built, so
 * only data is kept.
 */
public class SettlementToPayEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        /**
         * One payment. Serializable because a list of them is passed on as an intent extra.
         */
        public static class ItemBean implements Serializable {
            private int type;
            private int status;
            private String pay_money;

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getPay_money() {
                return pay_money;
            }
        }
    }
}
