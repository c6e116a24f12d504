package com.quadatro.biz.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of ApiService.getMessageList. Gson maps the whole body by exact key names (no naming
 * policy); only data is read from the envelope, so only data is declared. The message list is
 * handed on in a Bundle, so it is an ArrayList of Serializable rows.
 */
public class MessageEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<MsgListBean> msg_list;
        private PageInfoBean pageInfo;

        public ArrayList<MsgListBean> getMsg_list() {
            return msg_list;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public static class MsgListBean implements Serializable {
            private int id;
            private int tag;
            private String content;
            private String image;
            private String created_at;
            private int is_read;
            private int jump_type;
            private String jump_key;

            public int getId() {
                return id;
            }

            public int getTag() {
                return tag;
            }

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getIs_read() {
                return is_read;
            }

            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public int getJump_type() {
                return jump_type;
            }

            public String getJump_key() {
                return jump_key;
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
