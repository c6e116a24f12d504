package com.quadatro.biz.entity;

/**
 * Response of ApiService.payCommonOrder. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared. sign_data is an Alipay
 * order string or, for WeChat pay, a JSON string read as WxParamEntity.
 */
public class AlipayOrderParamEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sign_data;

        public String getSign_data() {
            return sign_data;
        }
    }
}
