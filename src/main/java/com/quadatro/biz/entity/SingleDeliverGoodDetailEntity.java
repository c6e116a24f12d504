package com.quadatro.biz.entity;

/**
 * One key/value row of a delivery's detail list; both are null until set.
 */
public class SingleDeliverGoodDetailEntity {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
