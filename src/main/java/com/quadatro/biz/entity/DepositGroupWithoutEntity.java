package com.quadatro.biz.entity;

import java.util.List;

/**
 * The deposit rows of one month; both fields are null until set.
 */
public class DepositGroupWithoutEntity {
    private String month;
    private List<DepositDetailEntity.DataBean.ListBean> list;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<DepositDetailEntity.DataBean.ListBean> getList() {
        return list;
    }

    public void setList(List<DepositDetailEntity.DataBean.ListBean> list) {
        this.list = list;
    }
}
