package com.quadatro.biz.entity;

/**
 * One selectable reason row: the reason text and a check flag, which defaults to false.
 */
public class ReasonEntity {
    private String reason;
    private boolean check;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
