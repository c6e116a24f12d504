package com.quadatro.biz.entity;

/**
 * Response of queryRentTimesByProductSn: the longest rent period of the product.
 */
public class RentTimeEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int rent_times;

        public int getRent_times() {
            return rent_times;
        }
    }
}
