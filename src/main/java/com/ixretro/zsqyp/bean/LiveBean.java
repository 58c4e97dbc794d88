/*
 * Gson model of a live-room list reply: a status code plus one Data entry per room.
 */
package com.ixretro.zsqyp.bean;

import java.util.List;

public class LiveBean {
    private int status_code;
    private List<Data> data;

    public int getStatus_code() {
        return status_code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One live room: its id, title, broadcast state, stream and image URLs, host fields, feature
     * switches, link and tab titles.
     */
    public static class Data {
        private int id;
        private String title;
        /**
         * LivesAdapter shows the on-air label only when state is 1; 0 or any other value gets the
         * off-air label.
         */
        private int state;
        private String live_url;
        private String member_name;
        private String avatar_url;
        private String image_url;
        private String poster_url;
        /**
         * The switch fields are ints; NeoLiveActivity reads extras of the same names and treats a
         * tab as enabled only when the value equals 1.
         */
        private int live_switch;
        private int chat_switch;
        private int question_switch;
        private int topic_switch;
        private int news_switch;
        private String link;
        private String link_type;
        /**
         * NeoLiveActivity reads an extra named nav_titles as a string array and labels tab i with
         * entry i.
         */
        private List<String> nav_titles;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getState() {
            return state;
        }

        public String getLive_url() {
            return live_url;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getPoster_url() {
            return poster_url;
        }

        public int getLive_switch() {
            return live_switch;
        }

        public int getChat_switch() {
            return chat_switch;
        }

        public int getQuestion_switch() {
            return question_switch;
        }

        public int getTopic_switch() {
            return topic_switch;
        }

        public int getNews_switch() {
            return news_switch;
        }

        public String getLink() {
            return link;
        }

        public String getLink_type() {
            return link_type;
        }

        public List<String> getNav_titles() {
            return nav_titles;
        }
    }
}
