/*
 * Event holder pairing a refresh flag, false by default, with a list of part entities kept by
 * reference. The two fields are independent, so either may be set without the other.
 */
package com.quadatro.biz.entity;

import java.util.List;

public class PartEvent {
    private boolean isRefresh;
    private List<SinglePartEntity> list;

    public List<SinglePartEntity> getList() {
        return list;
    }

    public void setList(List<SinglePartEntity> list) {
        this.list = list;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
