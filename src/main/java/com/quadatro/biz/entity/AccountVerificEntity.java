package com.quadatro.biz.entity;

/**
 * Response of ApiService.sendJxBankMsgCode. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class AccountVerificEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String trade_no;

        public String getTrade_no() {
            return trade_no;
        }
    }
}
