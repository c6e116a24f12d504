package com.quadatro.biz.entity;

/**
 * Response of getLatestPrivacyPolicy: the version of the latest privacy policy. Fields are named as the
 * JSON keys, which Gson maps by exact name. The converter checks the status/code envelope before this
 * is built, so only data is kept.
 */
public class PrivacyArguEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int version;

        public int getVersion() {
            return version;
        }
    }
}
