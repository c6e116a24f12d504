package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getWithdrawCardList. Gson maps the whole body by exact key names (no
 * naming policy); only data is read from the envelope, so only data is declared.
 */
public class BankCardNewEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bank_name;
        private String card_no;
        private int card_type;
        private String holder;
        private int id;
        private int is_default;
        private String logo;
        private int status;

        public String getBank_name() {
            return bank_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public int getCard_type() {
            return card_type;
        }

        public String getHolder() {
            return holder;
        }

        public int getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getLogo() {
            return logo;
        }

        public int getStatus() {
            return status;
        }
    }
}
