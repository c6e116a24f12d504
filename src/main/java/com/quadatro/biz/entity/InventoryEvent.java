package com.quadatro.biz.entity;

/**
 * Event carrying one flag string, set at construction.
 */
public class InventoryEvent {
    private String flag;

    public InventoryEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
