/*
 * Event object holding one refresh flag, false until setRefresh changes it.
 */
package com.quadatro.biz.entity;

public class VideoCheckEvent {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
