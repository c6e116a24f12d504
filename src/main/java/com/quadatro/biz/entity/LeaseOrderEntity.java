/*
 * Holds one page of lease orders parsed from JSON, where data pairs the order rows with a pageInfo
 * block whose total is the only paging value read. Gson writes the private fields directly, and
 * with only getters exposed, the beans are read-only to the rest of the code once parsed. A key
 * missing from the body leaves its field at the Java default: ints read 0, and strings, lists and
 * nested beans read null. Callers therefore null-check getData, getItems and getPageInfo before
 * going deeper.
 */
package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getBusinessLeaseOrders. Gson maps the whole body by exact key names (no
 * naming policy); only data is read from the envelope, so only data is declared.
 */
public class LeaseOrderEntity {
    /**
     * Null when the body has no data key or sends it as null, so getData must be checked before
     * use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * getItems hands back this list itself, not a copy, so changes made through it alter the
         * parsed result.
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
         * One order row of the page; Gson builds one instance per element of the items array.
         */
        public static class ItemsBean {
            private int id;
            private String order_sn;
            private int order_status;
            private String product_name;
            private String product_sn;
            private String main_img;
            private String name;
            private String phone;
            private int rent_type;
            /**
             * advance_pay and the time fields created_at, rent_start_time, end_time and updated_at
             * stay as the server's strings, so any arithmetic or date comparison needs a parse
             * first.
             */
            private String advance_pay;
            private String created_at;
            private String rent_start_time;
            private String end_time;
            private String updated_at;
            /**
             * These int flags and statuses carry no meaning fixed in this class; a missing key
             * reads 0, the same as a sent 0, so the two cases cannot be told apart here.
             */
            private int need_gps_check;
            private int is_bfxyz;
            private int bfxyz_sale_status;
            private int product_activity_id;
            private int buy_back_status;
            private int biz_check;

            public int getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_sn() {
                return product_sn;
            }

            public String getMain_img() {
                return main_img;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public int getRent_type() {
                return rent_type;
            }

            public String getAdvance_pay() {
                return advance_pay;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getRent_start_time() {
                return rent_start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public int getNeed_gps_check() {
                return need_gps_check;
            }

            public int getIs_bfxyz() {
                return is_bfxyz;
            }

            public int getBfxyz_sale_status() {
                return bfxyz_sale_status;
            }

            public int getProduct_activity_id() {
                return product_activity_id;
            }

            public int getBuy_back_status() {
                return buy_back_status;
            }

            public int getBiz_check() {
                return biz_check;
            }
        }

        public static class PageInfoBean {
            /**
             * Stays 0 when pageInfo omits total, while getPageInfo itself returns null when the
             * whole pageInfo key is missing.
             */
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
