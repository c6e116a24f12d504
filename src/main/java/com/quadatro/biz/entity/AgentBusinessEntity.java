package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getAgentBusinesses. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class AgentBusinessEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int biz_id;
        private int biz_user_id;
        private int is_rest;
        private String name;
        private String phone;
        private String shop_img;
        private String shop_name;

        public int getBiz_id() {
            return biz_id;
        }

        public int getBiz_user_id() {
            return biz_user_id;
        }

        public int getIs_rest() {
            return is_rest;
        }

        public void setIs_rest(int is_rest) {
            this.is_rest = is_rest;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getShop_img() {
            return shop_img;
        }

        public String getShop_name() {
            return shop_name;
        }
    }
}
