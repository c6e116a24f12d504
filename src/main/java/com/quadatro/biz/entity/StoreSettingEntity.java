package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getShopInfo: the shop's settings. Fields are named as the JSON keys, which Gson maps by
 * exact name. The converter checks the status/code envelope before this is built, so only data is kept.
 */
public class StoreSettingEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shop_name;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String address;
        private int is_rest;
        private int status;
        private String shop_latitude;
        private String shop_longitude;
        private String shop_head_image;
        private List<String> shop_img;

        public String getShop_name() {
            return shop_name;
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

        public int getIs_rest() {
            return is_rest;
        }

        public int getStatus() {
            return status;
        }

        public String getShop_latitude() {
            return shop_latitude;
        }

        public String getShop_longitude() {
            return shop_longitude;
        }

        public String getShop_head_image() {
            return shop_head_image;
        }

        public List<String> getShop_img() {
            return shop_img;
        }
    }
}
