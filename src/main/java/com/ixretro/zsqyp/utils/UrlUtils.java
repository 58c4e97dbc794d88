package com.ixretro.zsqyp.utils;

public class UrlUtils {
    private static final String HOME = "http://media-portal.example";

    /** A full http(s) url stays as it is; a relative path gets the media host in front. */
    public static String addHomeUrl(String url) {
        // Null is returned as null.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Exactly one slash joins the host and the path: both "a/b.png" and "/a/b.png" become HOME
        // + "/a/b.png".
        return HOME + (url.startsWith("/") ? "" : "/") + url;
    }
}
