/*
 * Holds one page of parsed evaluation rows: data has an items list and a pageInfo block with an
 * int total. Each row holds two star counts, several texts and two string lists. Getters return
 * the parsed lists themselves, so changes made through them change this object.
 */
package com.quadatro.biz.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of ApiService.getLeaseEvaluate. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class EvaluateEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;
        /**
         * The key read here is pageInfo in camel case, unlike the page_info key in other
         * responses, so a page_info key in this body would leave this null.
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
             * Stars are ints, so a missing key gives 0, and a fractional number makes the Gson
             * parse fail.
             */
            private int car_star;
            private int service_star;
            private String service_text;
            private String created_at;
            private String car_text;
            private String user_name;
            private String product_name;
            /**
             * Declared as ArrayList, so Gson builds an ArrayList directly; it is null when the key
             * is missing.
             */
            private ArrayList<String> car_img;
            private ArrayList<String> service_img;

            public int getCar_star() {
                return car_star;
            }

            public int getService_star() {
                return service_star;
            }

            public String getService_text() {
                return service_text;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCar_text() {
                return car_text;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getProduct_name() {
                return product_name;
            }

            public ArrayList<String> getCar_img() {
                return car_img;
            }

            public ArrayList<String> getService_img() {
                return service_img;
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
