package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getOverdueBills: a page of overdue bills, each with its latest mark. Fields are named as
 * the JSON keys, which Gson maps by exact name. The converter checks the status/code envelope before
 * this is built, so only data is kept.
 */
public class OverdueBillEntity {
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

        public static class ItemsBean {
            private int order_id;
            private String user_name;
            private String user_phone;
            private String product_name;
            private String rent;
            private String overdue_msg;
            private MarkBean mark;

            public int getOrder_id() {
                return order_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getRent() {
                return rent;
            }

            public String getOverdue_msg() {
                return overdue_msg;
            }

            public MarkBean getMark() {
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

        public static class PageInfoBean {
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
