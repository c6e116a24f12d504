/*
 * Event holder for one string, set through the constructor and replaceable through the setter;
 * there is no no-argument constructor.
 */
package com.quadatro.biz.entity;

public class OrderEventEntity {
    private String falg;

    public OrderEventEntity(String falg) {
        this.falg = falg;
    }

    public String getFalg() {
        return falg;
    }

    public void setFalg(String falg) {
        this.falg = falg;
    }
}
