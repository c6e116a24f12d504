/*
 * Holds one page of factory recycle orders as Gson builds them: data wraps the order list and page
 * info, and each order holds its products, two lists of image strings and several text marks.
 * Nothing here computes or checks a value; getters return the stored fields. Because an order is
 * passed on as an intent extra, every object it reaches, its products and lists included, must
 * stay serializable.
 */
package com.quadatro.biz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of getFactoryRecycleOrders: a page of recycle orders sent to the factory. Fields are named
 * as the JSON keys, which Gson maps by exact name. The converter checks the status/code envelope before
 * this is built, so only data is kept. The key exprexss_imgs is spelled as the callers spell it.
 */
public class StoreOrderEntity {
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
         * One order. Serializable, with its products, because screens pass it on as an intent extra.
         */
        public static class ItemsBean implements Serializable {
            private int id;
            private String order_sn;
            private int order_status;
            private String order_status_msg;
            private String updated_at;
            /**
             * products and both image lists are null, not empty, when their key is absent, so
             * loops over them need a null check.
             */
            private List<ProductsBean> products;
            private List<String> order_imgs;
            /**
             * money, weight and real_amount are separate text fields that nothing here relates; a
             * screen comparing them must parse each and handle null.
             */
            private String money;
            private String weight;
            private String agent_mark;
            /**
             * car_name, car_phone and car_id are plain text as received, not checked for format.
             */
            private String car_name;
            private String car_phone;
            private String car_id;
            private String express_mark;
            /**
             * Renaming this field to another spelling would stop Gson from filling it, since the
             * JSON key must match the field name; it would then stay null with no error.
             */
            private List<String> exprexss_imgs;
            private String mark;
            private String real_amount;

            public int getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getOrder_status_msg() {
                return order_status_msg;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public List<ProductsBean> getProducts() {
                return products;
            }

            public List<String> getOrder_imgs() {
                return order_imgs;
            }

            public String getMoney() {
                return money;
            }

            public String getWeight() {
                return weight;
            }

            public String getAgent_mark() {
                return agent_mark;
            }

            public String getCar_name() {
                return car_name;
            }

            public String getCar_phone() {
                return car_phone;
            }

            public String getCar_id() {
                return car_id;
            }

            public String getExpress_mark() {
                return express_mark;
            }

            public List<String> getExprexss_imgs() {
                return exprexss_imgs;
            }

            public String getMark() {
                return mark;
            }

            public String getReal_amount() {
                return real_amount;
            }

            /**
             * Must stay Serializable: it is reached from a serialized order, and a
             * non-serializable element makes writing the order fail with NotSerializableException.
             */
            public static class ProductsBean implements Serializable {
                private String product_name;
                private String recycle_price;
                private String weight;

                public String getProduct_name() {
                    return product_name;
                }

                public String getRecycle_price() {
                    return recycle_price;
                }

                public String getWeight() {
                    return weight;
                }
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
