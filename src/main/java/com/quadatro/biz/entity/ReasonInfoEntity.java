package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getUnDoReasonById: the reason given, its images and when it was updated. Fields are named
 * as the JSON keys, which Gson maps by exact name. The converter checks the status/code envelope before
 * this is built, so only data is kept.
 */
public class ReasonInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String reason;
        private List<String> imgs;
        private String updated_at;

        public String getReason() {
            return reason;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }
}
