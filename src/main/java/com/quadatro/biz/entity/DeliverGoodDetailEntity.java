package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getPartsDetail. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared. "buttery" is the key as
 * the server spells it.
 */
public class DeliverGoodDetailEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String product_sn;
        private String gps_code;
        private List<ButteryListBean> buttery_list;
        private List<PartsListBean> parts_list;
        private List<String> image_list;
        private List<String> finish_images;
        private String mark;
        private String send_time;

        public String getProduct_sn() {
            return product_sn;
        }

        public String getGps_code() {
            return gps_code;
        }

        public List<ButteryListBean> getButtery_list() {
            return buttery_list;
        }

        public List<PartsListBean> getParts_list() {
            return parts_list;
        }

        public List<String> getImage_list() {
            return image_list;
        }

        public List<String> getFinish_images() {
            return finish_images;
        }

        public String getMark() {
            return mark;
        }

        public String getSend_time() {
            return send_time;
        }

        public static class ButteryListBean {
            private String code;

            public String getCode() {
                return code;
            }
        }

        public static class PartsListBean {
            private String name;
            private int count;

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
