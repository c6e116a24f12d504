package com.quadatro.biz.entity;

/**
 * Response of ApiService.getBatteryDetail. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class BatteryInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String brand;
        private int type;
        private long deadline;
        private int is_rent;
        private int notify;
        private String order_id;
        private int overdue;

        public String getCode() {
            return code;
        }

        public String getBrand() {
            return brand;
        }

        public int getType() {
            return type;
        }

        public long getDeadline() {
            return deadline;
        }

        public int getIs_rent() {
            return is_rent;
        }

        public int getNotify() {
            return notify;
        }

        public String getOrder_id() {
            return order_id;
        }

        public int getOverdue() {
            return overdue;
        }
    }
}
