/*
 * Holds one page of rent bills: data wraps the bill list and a page-info object with total, all
 * filled by Gson and read only through getters. Absent keys leave null for objects and 0 for int.
 */
package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getBusinessLeaseStatements and queryBizLeaseStatement: a page of rent bills. Fields are
 * named as the JSON keys, which Gson maps by exact name. The converter checks the status/code envelope
 * before this is built, so only data is kept.
 */
public class RentBillEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when the key is absent, so callers check before looping.
         */
        private List<ItemsBean> items;
        private PageInfoBean pageInfo;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        /**
         * Not Serializable, unlike the order rows of the recycle and factory responses, so it
         * cannot go into an intent extra as it stands.
         */
        public static class ItemsBean {
            private int id;
            /**
             * id and order_id come from separate keys, so one bill row and the order it belongs to
             * are told apart by these two values.
             */
            private int order_id;
            private String order_sn;
            private String name;
            private String phone;
            private String start_time;
            private String end_time;
            /**
             * rent and real_rent are both text as received; any difference between them is found
             * only by parsing both.
             */
            private String rent;
            private String real_rent;
            /**
             * An int flag not interpreted here; reads 0 when the key is absent.
             */
            private int is_pay;
            private String updated_at;

            public int getId() {
                return id;
            }

            public int getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getRent() {
                return rent;
            }

            public String getReal_rent() {
                return real_rent;
            }

            public int getIs_pay() {
                return is_pay;
            }

            public String getUpdated_at() {
                return updated_at;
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
