/*
 * Event holding one refresh flag, which stays false until setRefresh sets it.
 */
package com.quadatro.biz.entity;

public class OverdueRepEvent {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
