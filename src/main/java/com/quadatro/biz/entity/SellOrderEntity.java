package com.quadatro.biz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of getAgentMallOrders: a page of the agent's sale orders. Fields are named as the JSON keys,
 * which Gson maps by exact name. The converter checks the status/code envelope before this is built, so
 * only data is kept.
 */
public class SellOrderEntity {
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

        /**
         * One sale order. Serializable because screens pass it on as an intent extra.
         */
        public static class ItemsBean implements Serializable {
            private int id;
            private String order_sn;
            private String money;
            private String name;
            private String phone;
            private String province;
            private String city;
            private String area;
            private String address;
            private int order_status;
            private String created_at;

            public int getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getMoney() {
                return money;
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

            public int getOrder_status() {
                return order_status;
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
