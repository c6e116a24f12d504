package com.quadatro.biz.entity;

/**
 * Response of getUnreadMsgCount: the number of unread messages. Fields are named as the JSON keys,
 * which Gson maps by exact name. The converter checks the status/code envelope before this is built, so
 * only data is kept.
 */
public class UnReadEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
