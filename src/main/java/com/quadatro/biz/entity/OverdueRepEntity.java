package com.quadatro.biz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of getBuyBackList: a page of overdue orders to buy back. Fields are named as the JSON keys,
 * which Gson maps by exact name. The converter checks the status/code envelope before this is built, so
 * only data is kept.
 */
public class OverdueRepEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;
        private PageInfoBean pageInfo;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        /**
         * One order. Serializable because screens pass it on as an intent extra.
         */
        public static class ItemsBean implements Serializable {
            private int order_id;
            private String product_sn;
            private String product_name;
            private String name;
            private String phone;
            private String need_amount;
            private String overdue_days;
            private String created_at;

            public int getOrder_id() {
                return order_id;
            }

            public String getProduct_sn() {
                return product_sn;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getNeed_amount() {
                return need_amount;
            }

            public String getOverdue_days() {
                return overdue_days;
            }

            public String getCreated_at() {
                return created_at;
            }
        }

        public static class PageInfoBean {
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
