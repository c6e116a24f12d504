package com.quadatro.biz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of getUserCartList: the items in the user's cart. Fields are named as the JSON keys, which
 * Gson maps by exact name. The converter checks the status/code envelope before this is built, so only
 * data is kept.
 */
public class ShoppingCarEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One cart item. checked is a selection flag set by the app; it starts false. Serializable because
     * the chosen items are passed on as an intent extra.
     */
    public static class DataBean implements Serializable {
        private int product_id;
        private String product_name;
        private String product_img;
        private String product_price;
        private int product_num;
        private boolean checked;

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

        public int getProduct_num() {
            return product_num;
        }

        public void setProduct_num(int product_num) {
            this.product_num = product_num;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
