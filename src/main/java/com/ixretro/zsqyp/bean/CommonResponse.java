/*
 * Reply model that exposes only a string state field.
 */
package com.ixretro.zsqyp.bean;

public class CommonResponse {
    private String state;

    public String getState() {
        return state;
    }
}
