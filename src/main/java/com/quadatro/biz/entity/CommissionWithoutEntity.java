/*
 * Holds one page of parsed rows: data carries a list of ListBean records and a page_info block
 * with one int total. Only status can be changed after parsing, through setStatus; the other
 * values stay as Gson set them.
 */
package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getWithdrawList. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared.
 */
public class CommissionWithoutEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PageInfoBean page_info;

        public List<ListBean> getList() {
            return list;
        }

        public PageInfoBean getPage_info() {
            return page_info;
        }

        public static class ListBean {
            private int id;
            /**
             * count, id and status are ints, so an absent key reads as 0, not null, and cannot be
             * told apart from a real 0.
             */
            private int count;
            private String created_at;
            private int status;
            private String status_text;
            /**
             * This row total is a String and is separate from the int total in PageInfoBean.
             */
            private String total;

            public int getId() {
                return id;
            }

            public int getCount() {
                return count;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getTotal() {
                return total;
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
