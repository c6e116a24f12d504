package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getBizProductInfo: the business's products. Fields are named as the JSON keys, which Gson
 * maps by exact name. The converter checks the status/code envelope before this is built, so only data
 * is kept.
 */
public class MyProductEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One product. check is a selection flag set by the app; it starts false.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String main_img;
        private String deposit;
        private String rent;
        private String overdue;
        private String price;
        private int plat;
        private int on_shelf;
        private int recommend;
        private int stock;
        private int blocked_stock;
        private int hidden_stock;
        private int renting;
        private int max_stock;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMain_img() {
            return main_img;
        }

        public String getDeposit() {
            return deposit;
        }

        public String getRent() {
            return rent;
        }

        public String getOverdue() {
            return overdue;
        }

        public String getPrice() {
            return price;
        }

        public int getPlat() {
            return plat;
        }

        public int getOn_shelf() {
            return on_shelf;
        }

        public void setOn_shelf(int on_shelf) {
            this.on_shelf = on_shelf;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getStock() {
            return stock;
        }

        public int getBlocked_stock() {
            return blocked_stock;
        }

        public int getHidden_stock() {
            return hidden_stock;
        }

        public int getRenting() {
            return renting;
        }

        public int getMax_stock() {
            return max_stock;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
