/*
 * Serializable video descriptor nested in NewsContentBean, holding host, file path and file name
 * as strings.
 */
package com.ixretro.zsqyp.bean;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private String host;
    private String filepath;
    private String filename;

    public String getHost() {
        return host;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilename() {
        return filename;
    }
}
