/*
 * Holds the parsed bonus-detail body, where data splits into a detail block of display values and
 * a lease_statement block with one string. Getters return the parsed objects as they are, with no
 * copies or defaults, so callers read data and then detail or lease_statement, checking each level
 * for null.
 */
package com.quadatro.biz.entity;

/**
 * Response of ApiService.getBonusDetail. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class CommissionInfoEntity {
    /**
     * Null when the body has no data key or it is JSON null; every other value is reached through
     * it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Every field in DetailBean is a String, so amounts and times arrive exactly as the server
         * formatted them, and a missing key stays null.
         */
        private DetailBean detail;
        private LeaseStatementBean lease_statement;

        public DetailBean getDetail() {
            return detail;
        }

        public LeaseStatementBean getLease_statement() {
            return lease_statement;
        }

        public static class DetailBean {
            private String status_text;
            private String type_text;
            private String user_name;
            private String user_phone;
            private String product_sn;
            private String times_text;
            private String amount;
            private String final_amount;
            private String updated_at;
            private String created_at;

            public String getStatus_text() {
                return status_text;
            }

            public String getType_text() {
                return type_text;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public String getProduct_sn() {
                return product_sn;
            }

            public String getTimes_text() {
                return times_text;
            }

            public String getAmount() {
                return amount;
            }

            public String getFinal_amount() {
                return final_amount;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getCreated_at() {
                return created_at;
            }
        }

        public static class LeaseStatementBean {
            /**
             * Null if the key is missing inside the block; if the whole lease_statement block is
             * missing, getLease_statement returns null before this is reached.
             */
            private String lease_statement_sn;

            public String getLease_statement_sn() {
                return lease_statement_sn;
            }
        }
    }
}
