package com.quadatro.biz.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Response of ApiService.getBusinessIncomeList. Gson maps the whole body by exact key names (no
 * naming policy); only data is read from the envelope, so only data is declared.
 */
public class CommissionDetailEntity {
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

        /**
         * A record row (item type 2, the default, which rows from the JSON keep) or a month header
         * row the
         * app makes with setItemType(1).
         */
        public static class ListBean implements MultiItemEntity {
            private int id;
            private String amount;
            private String amount_text;
            private String created_at;
            private String name;
            private String product_sn;
            private String status_text;
            private String type_text;
            private String month;
            private int itemType = 2; // 1 = month header, 2 = record (set by the app)
            private boolean check; // set by the app, not in the JSON

            public int getId() {
                return id;
            }

            public String getAmount() {
                return amount;
            }

            public String getAmount_text() {
                return amount_text;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getName() {
                return name;
            }

            public String getProduct_sn() {
                return product_sn;
            }

            public String getStatus_text() {
                return status_text;
            }

            public String getType_text() {
                return type_text;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            @Override
            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }

        public static class PageInfoBean {
            private int total;
            private int total_count;
            private String total_amount;

            public int getTotal() {
                return total;
            }

            public int getTotal_count() {
                return total_count;
            }

            public String getTotal_amount() {
                return total_amount;
            }
        }
    }
}
