/*
 * Gson model of a comment-list reply: a status code, a message and a list of comments, each
 * holding sender name, text and creation time as strings.
 */
package com.ixretro.zsqyp.bean;

import java.util.List;

public class ChartBean {
    private int status_code;
    private String message;
    private List<Data> data;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String member_name;
        private String content;
        /**
         * Kept as the raw string from the reply, and LiveRoomAdapter displays it unchanged.
         */
        private String create_time;

        public String getMember_name() {
            return member_name;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
