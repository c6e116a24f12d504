package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getUnDoDetail: an order awaiting confirmation and its log items. Fields are named as the
 * JSON keys, which Gson maps by exact name. The converter checks the status/code envelope before this
 * is built, so only data is kept.
 */
public class UnconfirmedEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String product_name;
        private String product_sn;
        private String user_name;
        private String user_phone;
        private List<ItemsBean> items;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private int ref_id;
            private String val;
            private String updated_at;

            public int getRef_id() {
                return ref_id;
            }

            public String getVal() {
                return val;
            }

            public String getUpdated_at() {
                return updated_at;
            }
        }
    }
}
