package com.quadatro.biz.entity;

/**
 * Response of getWalletAmount: whether the wallet is open and its balance. Fields are named as the JSON
 * keys, which Gson maps by exact name. The converter checks the status/code envelope before this is
 * built, so only data is kept.
 */
public class MyWalletEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_open;
        private String money;

        public int getIs_open() {
            return is_open;
        }

        public String getMoney() {
            return money;
        }
    }
}
