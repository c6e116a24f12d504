package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getBatteryStockList / searchBatteryByCode. Gson maps the whole body by
 * exact key names (no naming policy); only data is read from the envelope, so only data is
 * declared.
 */
public class BatteryStockEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private PageInfoBean pageInfo;

        public List<ListBean> getList() {
            return list;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class ListBean {
            private int id;
            private String code;
            private boolean check; // set by the app, not in the JSON

            public int getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public boolean getCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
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
