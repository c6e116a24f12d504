package com.quadatro.biz.entity;

/**
 * Response of ApiService.loginWithImei / register / loginCall. Gson maps the whole body by exact
 * key names (no naming policy); only data is read from the envelope, so only data is declared.
 */
public class LoginEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String token;
        private String mobile;
        private String nickname;
        private String avatar;
        private int status;
        private int is_business;
        private int is_agent;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_business() {
            return is_business;
        }

        public int getIs_agent() {
            return is_agent;
        }
    }
}
