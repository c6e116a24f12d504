package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getCardList. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class BankCardEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bank_img;
        private String bank_name;
        private String bank_no;
        private int is_credit_card;
        private int is_default;
        private String name;
        private String phone;

        public String getBank_img() {
            return bank_img;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_no() {
            return bank_no;
        }

        public int getIs_credit_card() {
            return is_credit_card;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
