/*
 * Holds one page of parsed device rows: data has an items list and a pageInfo block whose total is
 * an int. Each ItemsBean row is read-only after parsing and holds identifiers, codes, notes and a
 * mode as Strings, with product_id and times as ints. Callers go from data to items or pageInfo,
 * and any level may be null if its key is missing.
 */
package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getDeviceListByBiz / getInventoryDeviceList. Gson maps the whole body by
 * exact key names (no naming policy); only data is read from the envelope, so only data is
 * declared.
 */
public class InventoryManagementEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;
        /**
         * Keyed as pageInfo in camel case while the row fields use snake case; renaming either one
         * breaks the match with the server's keys.
         */
        private PageInfoBean pageInfo;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class ItemsBean {
            /**
             * An absent product_id reads as 0, so 0 cannot be told apart from a missing id.
             */
            private int product_id;
            private String product_name;
            private String product_sn;
            private String alias;
            private String biz_mark;
            private String license_plate;
            private String gps_code;
            private String meter_code;
            private String device_mark;
            private String gps_mark;
            private String mode;
            /**
             * times is the row's other int field; as with product_id, a fractional or non-numeric
             * value fails the whole parse instead of giving a default.
             */
            private int times;
            private String updated_at;
            private String change_device;
            /**
             * Read as a String, so a numeric version in the JSON arrives in its text form.
             */
            private String gps_version;

            public int getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_sn() {
                return product_sn;
            }

            public String getAlias() {
                return alias;
            }

            public String getBiz_mark() {
                return biz_mark;
            }

            public String getLicense_plate() {
                return license_plate;
            }

            public String getGps_code() {
                return gps_code;
            }

            public String getMeter_code() {
                return meter_code;
            }

            public String getDevice_mark() {
                return device_mark;
            }

            public String getGps_mark() {
                return gps_mark;
            }

            public String getMode() {
                return mode;
            }

            public int getTimes() {
                return times;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getChange_device() {
                return change_device;
            }

            public String getGps_version() {
                return gps_version;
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
