package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getOverdueInfo: one overdue order with its list of marks. Fields are named as the JSON
 * keys, which Gson maps by exact name. The converter checks the status/code envelope before this is
 * built, so only data is kept.
 */
public class OverdueInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_sn;
        private String product_sn;
        private String product_name;
        private String user_name;
        private String user_phone;
        private String rent;
        private String overdue_msg;
        private List<MarkBean> mark;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getRent() {
            return rent;
        }

        public String getOverdue_msg() {
            return overdue_msg;
        }

        public List<MarkBean> getMark() {
            return mark;
        }

        public static class MarkBean {
            private String val;
            private String created_at;

            public String getVal() {
                return val;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
