/*
 * Mutable holder for one part line: a battery id and code, a part name and count, and three flags
 * (isAddBattery, delete, click) that callers read and toggle through getters and setters. No field
 * is checked or derived. Until set, the int fields are 0, the strings are null and the flags are
 * false.
 */
package com.quadatro.biz.entity;

public class SinglePartEntity {
    private int batteryId;
    private boolean isAddBattery;
    private String batteryCode;
    private boolean delete;
    private boolean click;
    private String partName;
    private int partCount;

    public int getBatteryId() {
        return batteryId;
    }

    public void setBatteryId(int batteryId) {
        this.batteryId = batteryId;
    }

    public boolean isAddBattery() {
        return isAddBattery;
    }

    public void setAddBattery(boolean addBattery) {
        isAddBattery = addBattery;
    }

    public String getBatteryCode() {
        return batteryCode;
    }

    public void setBatteryCode(String batteryCode) {
        this.batteryCode = batteryCode;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public int getPartCount() {
        return partCount;
    }

    public void setPartCount(int partCount) {
        this.partCount = partCount;
    }
}
