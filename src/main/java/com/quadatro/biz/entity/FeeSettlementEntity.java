package com.quadatro.biz.entity;

/**
 * Response of ApiService.getOverdueLoanInfo. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class FeeSettlementEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String end_date;
        private String overdue_days;
        private String overdue_money;
        private String overdue_total;

        public String getEnd_date() {
            return end_date;
        }

        public String getOverdue_days() {
            return overdue_days;
        }

        public String getOverdue_money() {
            return overdue_money;
        }

        public String getOverdue_total() {
            return overdue_total;
        }
    }
}
