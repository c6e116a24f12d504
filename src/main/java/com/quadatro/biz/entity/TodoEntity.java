package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getTodoList: the count of to-do items and the items. Fields are named as the JSON keys,
 * which Gson maps by exact name. The converter checks the status/code envelope before this is built, so
 * only data is kept.
 */
public class TodoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private List<ItemsBean> items;

        public int getCount() {
            return count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private int type;
            private int order_id;
            private String product_name;
            private String product_sn;
            private String lease_type;
            private int need_gps_check;
            private String desc;
            private String user_name;
            private String updated_at;

            public int getType() {
                return type;
            }

            public int getOrder_id() {
                return order_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_sn() {
                return product_sn;
            }

            public String getLease_type() {
                return lease_type;
            }

            public int getNeed_gps_check() {
                return need_gps_check;
            }

            public String getDesc() {
                return desc;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUpdated_at() {
                return updated_at;
            }
        }
    }
}
