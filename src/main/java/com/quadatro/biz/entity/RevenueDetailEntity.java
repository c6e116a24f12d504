package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getUserPayLogs: a page of payment records. Fields are named as the JSON keys, which Gson
 * maps by exact name. The converter checks the status/code envelope before this is built, so only data
 * is kept.
 */
public class RevenueDetailEntity {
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
            private int type;
            private int tag;
            private String pay_money;
            private String created_at;

            public int getType() {
                return type;
            }

            public int getTag() {
                return tag;
            }

            public String getPay_money() {
                return pay_money;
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
