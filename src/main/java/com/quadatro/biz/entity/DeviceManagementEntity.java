package com.quadatro.biz.entity;

/**
 * Response of ApiService.getLatestDeviceGpsStatus. Gson maps the whole body by exact key names (no
 * naming policy); only data is read from the envelope, so only data is declared.
 */
public class DeviceManagementEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private String l_time;

        public int getStatus() {
            return status;
        }

        public String getL_time() {
            return l_time;
        }
    }
}
