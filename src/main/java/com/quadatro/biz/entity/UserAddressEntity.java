package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getUserAddresses: the user's addresses; status 1 marks the default. Fields are named as
 * the JSON keys, which Gson maps by exact name. The converter checks the status/code envelope before
 * this is built, so only data is kept.
 */
public class UserAddressEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String address;
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public int getStatus() {
            return status;
        }
    }
}
