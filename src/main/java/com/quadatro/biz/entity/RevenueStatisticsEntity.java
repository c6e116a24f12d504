/*
 * Holds revenue figures and one page of revenue items: data carries a total, amount and count
 * pairs for three kinds, an old amount with no count beside it, then the item list and page info.
 * Gson fills every field and the class only exposes getters.
 */
package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getBusinessCommission: revenue totals and counts by kind, and a page of revenue items.
 * Fields are named as the JSON keys, which Gson maps by exact name. The converter checks the
 * status/code envelope before this is built, so only data is kept.
 */
public class RevenueStatisticsEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Amounts are text as received; nothing here checks that total_amount matches the sum of
         * the kinds, so a screen showing both shows whatever the response says.
         */
        private String total_amount;
        private String new_amount;
        /**
         * Counts are ints and read 0 when their key is absent, the same as a sent 0.
         */
        private int new_count;
        /**
         * Unlike the other three kinds, old_amount has no count field beside it.
         */
        private String old_amount;
        private String insu_amount;
        private int insu_count;
        private String other_amount;
        private int other_count;
        private List<ItemsBean> items;
        private PageInfoBean pageInfo;

        public String getTotal_amount() {
            return total_amount;
        }

        public String getNew_amount() {
            return new_amount;
        }

        public int getNew_count() {
            return new_count;
        }

        public String getOld_amount() {
            return old_amount;
        }

        public String getInsu_amount() {
            return insu_amount;
        }

        public int getInsu_count() {
            return insu_count;
        }

        public String getOther_amount() {
            return other_amount;
        }

        public int getOther_count() {
            return other_count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        /**
         * One revenue item; type and status are int codes and mode is text, none of them
         * interpreted here.
         */
        public static class ItemsBean {
            private String product_sn;
            private int times;
            /**
             * Text as received, so callers parse it before summing items.
             */
            private String amount;
            private int type;
            private String mode;
            private int status;
            private String created_at;

            public String getProduct_sn() {
                return product_sn;
            }

            public int getTimes() {
                return times;
            }

            public String getAmount() {
                return amount;
            }

            public int getType() {
                return type;
            }

            public String getMode() {
                return mode;
            }

            public int getStatus() {
                return status;
            }

            public String getCreated_at() {
                return created_at;
            }
        }

        public static class PageInfoBean {
            /**
             * Reads 0 when pageInfo lacks the key.
             */
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
