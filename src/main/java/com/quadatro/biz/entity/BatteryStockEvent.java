package com.quadatro.biz.entity;

/**
 * Event carrying a message; null until set.
 */
public class BatteryStockEvent {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
