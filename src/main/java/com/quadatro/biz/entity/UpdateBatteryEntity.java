package com.quadatro.biz.entity;

/**
 * One selectable battery row: id, code and a check flag, which defaults to false.
 */
public class UpdateBatteryEntity {
    private int id;
    private String batteryCode;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBatteryCode() {
        return batteryCode;
    }

    public void setBatteryCode(String batteryCode) {
        this.batteryCode = batteryCode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
