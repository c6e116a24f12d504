package com.quadatro.biz.entity;

import java.util.List;

/**
 * Response of ApiService.getRefuseFinishReasons. Gson maps the whole body by exact key names (no
 * naming policy); only data is read from the envelope, so only data is declared.
 */
public class CancelExitOrderReasonEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> reason;

        public List<String> getReason() {
            return reason;
        }
    }
}
