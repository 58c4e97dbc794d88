/*
 * Gson model of a category-list reply: a status code and a list of ClummBean categories.
 */
package com.ixretro.zsqyp.bean;

import java.util.List;

public class HomeNewsListBean {
    private int status_code;
    private List<ClummBean> data;

    public int getStatus_code() {
        return status_code;
    }

    public List<ClummBean> getData() {
        return data;
    }
}
