/*
 * Serializable Gson model of one news or video item. It holds ids, text fields, column and bundle
 * info, publish time, content type, page URLs and a nested video descriptor. Default serialization
 * writes the whole object graph, so the nested ContentUrls and VideoBean types must stay
 * Serializable as well.
 */
package com.ixretro.zsqyp.bean;

import java.io.Serializable;

public class NewsContentBean implements Serializable {
    private String id;
    private String origin_id;
    private String title;
    private String brief;
    private String index_pic;
    private String source;
    private String comments;
    /**
     * comment_num is an int count while comments is a string, and both are taken straight from the
     * reply.
     */
    private int comment_num;
    private String content_fromid;
    private String column_id;
    private String column_name;
    private String bundle_id;
    /**
     * A string of seconds: VideoAdapter parses it and multiplies by 1000 before formatting it as a
     * date.
     */
    private String publish_time;
    private String publish_time_stamp;
    private String content_type;
    private ContentUrls content_urls;
    private VideoBean video;

    /**
     * Nested holder for the item's h5 and share URL strings.
     */
    public static class ContentUrls implements Serializable {
        private String h5;
        private String share;

        public String getH5() {
            return h5;
        }

        public String getShare() {
            return share;
        }
    }

    public String getId() {
        return id;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getIndex_pic() {
        return index_pic;
    }

    public String getSource() {
        return source;
    }

    public String getComments() {
        return comments;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public String getColumn_id() {
        return column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public String getContent_type() {
        return content_type;
    }

    public ContentUrls getContent_urls() {
        return content_urls;
    }

    public VideoBean getVideo() {
        return video;
    }
}
