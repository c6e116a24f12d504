package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getVideoCheckList: a page of video checks. Fields are named as the JSON keys, which Gson
 * maps by exact name. The converter checks the status/code envelope before this is built, so only data
 * is kept.
 */
public class VideoCheckEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ItemsBean> items;
        private PageInfoBean pageInfo;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class ItemsBean {
            private int id;
            private String name;
            private String phone;
            private String object_key;
            private String vca_date;
            private String vca_check_date;
            private int vca_status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getObject_key() {
                return object_key;
            }

            public String getVca_date() {
                return vca_date;
            }

            public String getVca_check_date() {
                return vca_check_date;
            }

            public int getVca_status() {
                return vca_status;
            }
        }

        public static class PageInfoBean {
            private int total;

            public int getTotal() {
                return total;
            }
        }
    }
}
