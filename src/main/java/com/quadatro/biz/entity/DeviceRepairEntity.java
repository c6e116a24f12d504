package com.quadatro.biz.entity;

/**
 * Response of ApiService.getLatestDeviceRepairLog. Gson maps the whole body by exact key names (no
 * naming policy); only data is read from the envelope, so only data is declared.
 */
public class DeviceRepairEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mark;

        public String getMark() {
            return mark;
        }
    }
}
