package com.quadatro.biz.entity;

/**
 * Event carrying one flag string, set at construction.
 */
public class LeaseOrderEvent {
    private String flag;

    public LeaseOrderEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
