package com.quadatro.biz.entity;

/**
 * Response of getBusinessInfo: the business's profile. Fields are named as the JSON keys, which Gson
 * maps by exact name. The converter checks the status/code envelope before this is built, so only data
 * is kept.
 */
public class UserInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String phone;
        private String shop_name;
        private String shop_img;
        private int is_rest;
        private int is_agree;
        private int version;
        private String blocked_balances;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_img() {
            return shop_img;
        }

        public int getIs_rest() {
            return is_rest;
        }

        public int getIs_agree() {
            return is_agree;
        }

        public int getVersion() {
            return version;
        }

        public String getBlocked_balances() {
            return blocked_balances;
        }
    }
}
