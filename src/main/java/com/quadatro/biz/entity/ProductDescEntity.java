package com.quadatro.biz.entity;

/**
 * Response of getLeaseProductDescription: the description, service and question texts of a product.
 * Fields are named as the JSON keys, which Gson maps by exact name. The converter checks the
 * status/code envelope before this is built, so only data is kept.
 */
public class ProductDescEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String description;
        private String service;
        private String question;

        public String getDescription() {
            return description;
        }

        public String getService() {
            return service;
        }

        public String getQuestion() {
            return question;
        }
    }
}
