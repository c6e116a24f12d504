package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of getAgentProducts: a page of the agent's products with the on-shelf and off-shelf counts.
 * Fields are named as the JSON keys, which Gson maps by exact name. The converter checks the
 * status/code envelope before this is built, so only data is kept.
 */
public class ProductAdminEntity {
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
            private int agent_product_id;
            private String name;
            private String main_img;
            private String price;
            private int stock;

            public int getAgent_product_id() {
                return agent_product_id;
            }

            public String getName() {
                return name;
            }

            public String getMain_img() {
                return main_img;
            }

            public String getPrice() {
                return price;
            }

            public int getStock() {
                return stock;
            }
        }

        public static class PageInfoBean {
            private int total;
            private int on_shelf_num;
            private int off_shelf_num;

            public int getTotal() {
                return total;
            }

            public int getOn_shelf_num() {
                return on_shelf_num;
            }

            public int getOff_shelf_num() {
                return off_shelf_num;
            }
        }
    }
}
