package com.quadatro.biz.entity;

/**
 * Shape of a recommended-products response; only its DataBean rows are used, by the home list.
 */
public class RecommendProductEntity {

    public static class DataBean {
        private String name;
        private String price;
        private String main_img;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getMain_img() {
            return main_img;
        }
    }
}
