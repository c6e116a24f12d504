package com.quadatro.biz.entity;

/**
 * Response of ApiService.getBusinessIncome. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class CapitalnEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int bonus_applying;
        private int deposit_applying;
        private String bonus_available;
        private String bonus_total;
        private String bonus_yesterday;

        public int getBonus_applying() {
            return bonus_applying;
        }

        public int getDeposit_applying() {
            return deposit_applying;
        }

        public String getBonus_available() {
            return bonus_available;
        }

        public String getBonus_total() {
            return bonus_total;
        }

        public String getBonus_yesterday() {
            return bonus_yesterday;
        }
    }
}
