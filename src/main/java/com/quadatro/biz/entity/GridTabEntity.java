package com.quadatro.biz.entity;

/**
 * One grid tile: an icon resource id and a title.
 */
public class GridTabEntity {
    private int res;
    private String title;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
