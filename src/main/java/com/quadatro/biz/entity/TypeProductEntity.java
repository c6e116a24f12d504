package com.quadatro.biz.entity;

/**
 * One product and weight of a new order, sent as JSON, so the field names are the keys.
 */
public class TypeProductEntity {
    private String product_id;
    private String weight;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
