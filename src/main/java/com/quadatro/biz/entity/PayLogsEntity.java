package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getDeductionRecords: the deduction records. Fields are named as the JSON keys, which Gson
 * maps by exact name. The converter checks the status/code envelope before this is built, so only data
 * is kept.
 */
public class PayLogsEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pay_msg;
        private String updated_at;

        public String getPay_msg() {
            return pay_msg;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }
}
