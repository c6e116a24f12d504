package com.quadatro.biz.entity;

import java.util.List;

/**
 * The commission rows of one month; both fields are null until set.
 */
public class CommissionGroupWithoutEntity {
    private String month;
    private List<CommissionDetailEntity.DataBean.ListBean> list;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<CommissionDetailEntity.DataBean.ListBean> getList() {
        return list;
    }

    public void setList(List<CommissionDetailEntity.DataBean.ListBean> list) {
        this.list = list;
    }
}
