/*
 * Gson model of an item-detail reply: a status code and one DataBean with comment count, image URL
 * and title.
 */
package com.ixretro.zsqyp.bean;

/** Answer of contents/info. */
public class NewsDetailInfo {
    private int status_code;
    private DataBean data;

    public int getStatus_code() {
        return status_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Here comments is an int count, unlike the string comments field of NewsContentBean.
         */
        private int comments;
        private String image_url;
        private String title;

        public int getComments() {
            return comments;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getTitle() {
            return title;
        }
    }
}
