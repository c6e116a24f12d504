package com.quadatro.biz.entity;

/**
 * Event holding one flag string, set at construction.
 */
public class MyProductEvent {
    private String flag;

    public MyProductEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
