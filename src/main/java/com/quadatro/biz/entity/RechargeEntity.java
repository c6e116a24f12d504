package com.quadatro.biz.entity;

/**
 * Response of rechargeJxBank and withdrawJxBank: the account, serial number and amount of the transfer.
 * Fields are named as the JSON keys, which Gson maps by exact name. The converter checks the
 * status/code envelope before this is built, so only data is kept.
 */
public class RechargeEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String account_no;
        private String serial_no;
        private double trans_amount;

        public String getAccount_no() {
            return account_no;
        }

        public String getSerial_no() {
            return serial_no;
        }

        public double getTrans_amount() {
            return trans_amount;
        }
    }
}
