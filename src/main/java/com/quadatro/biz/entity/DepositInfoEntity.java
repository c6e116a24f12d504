package com.quadatro.biz.entity;

/**
 * Response of ApiService.getDepositDetail. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class DepositInfoEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String created_at;
        private String product_sn;
        private String status_text;
        private String order_sn;

        public int getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getProduct_sn() {
            return product_sn;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
