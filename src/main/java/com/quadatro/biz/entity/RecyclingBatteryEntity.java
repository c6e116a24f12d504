/*
 * Holds one page of recycle orders as Gson builds it from a response: data wraps a list of orders
 * and a page-info object whose only value is total. Nothing here parses, checks or changes a
 * value; each field is read through its getter, and any key missing from the JSON leaves the Java
 * default, null for objects and 0 for int.
 */
package com.quadatro.biz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of getAgentRecycleOrders: a page of the agent's recycle orders. Fields are named as the JSON
 * keys, which Gson maps by exact name. The converter checks the status/code envelope before this is
 * built, so only data is kept.
 */
public class RecyclingBatteryEntity {
    /**
     * Null when the response has no data key, so callers must check it before reaching items or
     * pageInfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept in the order of the JSON array; null if the key is absent and empty if the array is
         * empty, so loops need a null check.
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
         * One recycle order. Serializable because screens pass it on as an intent extra.
         */
        public static class ItemsBean implements Serializable {
            private int id;
            private String order_sn;
            private String name;
            private String phone;
            private String province;
            private String city;
            private String area;
            private String address;
            /**
             * weight and money are text as received; any arithmetic on them needs the caller to
             * parse them and handle null or non-numeric text.
             */
            private String weight;
            private String money;
            private String agent_mark;
            private String pay_type_msg;
            /**
             * An int code, not interpreted here; an absent key reads 0, which cannot be told apart
             * from a sent 0, while order_status_msg carries the text.
             */
            private int order_status;
            private String order_status_msg;
            private String created_at;
            private String updated_at;

            public int getId() {
                return id;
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

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getAddress() {
                return address;
            }

            public String getWeight() {
                return weight;
            }

            public String getMoney() {
                return money;
            }

            public String getAgent_mark() {
                return agent_mark;
            }

            public String getPay_type_msg() {
                return pay_type_msg;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getOrder_status_msg() {
                return order_status_msg;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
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
