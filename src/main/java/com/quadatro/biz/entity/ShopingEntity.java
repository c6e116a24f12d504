package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getMallProducts: the categories and, at the same index, their products. Fields are named
 * as the JSON keys, which Gson maps by exact name. The converter checks the status/code envelope before
 * this is built, so only data is kept.
 */
public class ShopingEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoryBean> category;
        private List<ProductBean> product;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        /**
         * One category. products is filled by the app from the product list at the same index; it
         * starts null.
         */
        public static class CategoryBean {
            private String category_name;
            private List<ProductBean.ItemBean> products;

            public String getCategory_name() {
                return category_name;
            }

            public List<ProductBean.ItemBean> getProducts() {
                return products;
            }

            public void setProducts(List<ProductBean.ItemBean> products) {
                this.products = products;
            }
        }

        public static class ProductBean {
            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            /**
             * One product. goods_num is the count the user picks, changed by the app.
             */
            public static class ItemBean {
                private int product_id;
                private String product_name;
                private String product_img;
                private String product_price;
                private int goods_num;

                public int getProduct_id() {
                    return product_id;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public String getProduct_img() {
                    return product_img;
                }

                public String getProduct_price() {
                    return product_price;
                }

                public int getGoods_num() {
                    return goods_num;
                }

                public void setGoods_num(int goods_num) {
                    this.goods_num = goods_num;
                }
            }
        }
    }
}
