/*
 * Holds the detail of one lease order parsed from JSON, where data pairs an orderInfo block with a
 * feeLog list. orderInfo nests an activity bean and the buttery_list rows, and feeLog gives one
 * row per fee entry with its date, rent and is_pay value. Gson sets the private fields directly,
 * and only getters are exposed, so the tree is read-only after parsing. A missing key leaves ints
 * at 0 and strings, lists and nested beans at null, so each level needs a null check before the
 * next is read.
 */
package com.quadatro.biz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of ApiService.getLeaseOrderInfo. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared. "buttery" is the key as
 * the server spells it; its rows travel in a Bundle, so they are Serializable.
 */
public class LeaseOrderInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the body has no orderInfo key, in which case none of the order fields below
         * can be reached.
         */
        private OrderInfoBean orderInfo;
        /**
         * feeLog and buttery_list come back as the parsed lists, not copies, and are null rather
         * than empty when their keys are absent.
         */
        private List<FeeLogBean> feeLog;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public List<FeeLogBean> getFeeLog() {
            return feeLog;
        }

        public static class OrderInfoBean {
            private String order_sn;
            private int order_status;
            private int rent_type;
            private String product_name;
            private String product_sn;
            private String main_img;
            private String name;
            private String phone;
            /**
             * created_at, finish_time and rent_start_time are plain strings, not parsed dates, so
             * ordering or comparing them needs a parse first.
             */
            private String created_at;
            private String finish_time;
            private String rent_start_time;
            private int product_id;
            private String gps_code;
            private String gps_version;
            /**
             * These int flags and statuses read 0 both when the server sends 0 and when the key is
             * absent, so the two cases look the same here.
             */
            private int need_gps_check;
            private int is_lease_changing;
            private int is_bfxyz;
            private int bfxyz_sale_status;
            private int buy_back_status;
            /**
             * Null when the body has no activity key, so callers check it before reading name or
             * url.
             */
            private ActivityBean activity;
            private List<ButteryListBean> buttery_list;

            public String getOrder_sn() {
                return order_sn;
            }

            public int getOrder_status() {
                return order_status;
            }

            public int getRent_type() {
                return rent_type;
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

            public String getCreated_at() {
                return created_at;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public String getRent_start_time() {
                return rent_start_time;
            }

            public int getProduct_id() {
                return product_id;
            }

            public String getGps_code() {
                return gps_code;
            }

            public String getGps_version() {
                return gps_version;
            }

            public int getNeed_gps_check() {
                return need_gps_check;
            }

            public int getIs_lease_changing() {
                return is_lease_changing;
            }

            public int getIs_bfxyz() {
                return is_bfxyz;
            }

            public int getBfxyz_sale_status() {
                return bfxyz_sale_status;
            }

            public int getBuy_back_status() {
                return buy_back_status;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            public List<ButteryListBean> getButtery_list() {
                return buttery_list;
            }

            public static class ActivityBean {
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * The class is static nested, so a serialized row keeps no reference to the enclosing
             * OrderInfoBean, which is not Serializable. Its fields are an int and a String, both
             * serializable, and adding a field of a non-serializable type would make writing the
             * row into a Bundle fail at runtime.
             */
            public static class ButteryListBean implements Serializable {
                private int id;
                private String code;

                public int getId() {
                    return id;
                }

                public String getCode() {
                    return code;
                }
            }
        }

        public static class FeeLogBean {
            private String fee_date;
            /**
             * rent is kept as the server's string, so summing fees needs a numeric parse, and
             * fee_date likewise needs parsing for any date comparison.
             */
            private String rent;
            /**
             * Reads 0 when the is_pay key is missing, the same as a sent 0.
             */
            private int is_pay;

            public String getFee_date() {
                return fee_date;
            }

            public String getRent() {
                return rent;
            }

            public int getIs_pay() {
                return is_pay;
            }
        }
    }
}
