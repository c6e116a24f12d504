/*
 * Holds the order list Gson reads from the mall-order replies. The data holds one page of orders
 * with the paging total, and each order holds its product lines. Gson fills every field by
 * reflection from identically named JSON keys. A missing key leaves an object or list null, a
 * string null, and an int 0. Money, price and quantity values stay strings as the server sent
 * them; nothing here parses or checks them.
 */
package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getMallOrderItems / getMallOrderItem. Gson maps the whole body by exact
 * key names (no naming policy); only data is read from the envelope, so only data is declared.
 */
public class BuyOrderEntity {
    /**
     * Null when the reply has no data key, so callers must check before calling getOrders or
     * getPageInfo.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the key is missing; an empty JSON array gives an empty list instead.
         */
        private List<OrdersBean> orders;
        private PageInfoBean pageInfo;

        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * Its total field is whatever count the server reports, not the size of the orders list on
         * this page.
         */
        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class OrdersBean {
            private int order_id;
            private String order_sn;
            private int order_status;
            private int pay_type;
            /**
             * Kept as text, so any arithmetic or formatting means parsing it first.
             */
            private String item_total;
            private String real_amount;
            private String update_at;
            private List<ItemsBean> items;

            public int getOrder_id() {
                return order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getOrder_status() {
                return order_status;
            }

            /**
             * The only setter on an order, so a caller can change one order's status in place
             * while its other fields stay as received.
             */
            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public int getPay_type() {
                return pay_type;
            }

            public String getItem_total() {
                return item_total;
            }

            public String getReal_amount() {
                return real_amount;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String product_name;
                private String main_img;
                private String price;
                /**
                 * A string, not a number, so a value such as "2" must be parsed before it is used
                 * as a count.
                 */
                private String quantity;

                public String getProduct_name() {
                    return product_name;
                }

                public String getMain_img() {
                    return main_img;
                }

                public String getPrice() {
                    return price;
                }

                public String getQuantity() {
                    return quantity;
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
