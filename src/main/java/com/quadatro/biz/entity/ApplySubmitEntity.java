package com.quadatro.biz.entity;

/**
 * Response of ApiService.applyForWithdraw. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class ApplySubmitEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
