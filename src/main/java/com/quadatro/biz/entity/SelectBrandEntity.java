package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getBatteryBrands: the brand names. Fields are named as the JSON keys, which Gson maps by
 * exact name. The converter checks the status/code envelope before this is built, so only data is kept.
 */
public class SelectBrandEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
