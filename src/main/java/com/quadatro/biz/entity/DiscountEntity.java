package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getBusinessCouponDetails. Gson maps the whole body by exact key names (no
 * naming policy); only data is read from the envelope, so only data is declared.
 */
public class DiscountEntity {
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
            private String coupon_sn;
            private int is_used;

            public String getCoupon_sn() {
                return coupon_sn;
            }

            public int getIs_used() {
                return is_used;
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
