/*
 * Gson model of a content-list reply: a status code plus a list of items. BroadCastFragment plays
 * an item's live_url, or its video_url when live_url is empty, and the list rows load image_url.
 */
package com.ixretro.zsqyp.bean;

import java.util.List;

public class ContentsAboutBean {
    private int status_code;
    private List<Data> data;

    public int getStatus_code() {
        return status_code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Inherits id, title and the other shared content fields from NewsContentBean, so it is
     * Serializable too.
     */
    public static class Data extends NewsContentBean {
        private String subtitle;
        private String image_url;
        private String video_url;
        private String link;
        private String link_type;
        private String live_url;

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getLink() {
            return link;
        }

        public String getLink_type() {
            return link_type;
        }

        public String getLive_url() {
            return live_url;
        }
    }
}
