package com.quadatro.biz.entity;

import java.io.Serializable;

/**
 * One product and its count in an order request. Gson writes it into the request body, so the field
 * names are the keys the server reads.
 */
public class GoodEntity implements Serializable {
    private int product_id;
    private int product_num;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getProduct_num() {
        return product_num;
    }

    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }
}
