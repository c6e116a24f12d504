package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getRecycledProductInfo: the products that can be recycled. Fields are named as the JSON
 * keys, which Gson maps by exact name. The converter checks the status/code envelope before this is
 * built, so only data is kept.
 */
public class ProductEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String price;
        private String recycle_price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getRecycle_price() {
            return recycle_price;
        }
    }
}
