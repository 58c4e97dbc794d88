package com.ixretro.zsqyp.bean;

/** A news category; no equals/hashCode: LiveMainFragment caches its pagers by identity. */
public class ClummBean {
    /**
     * Both fields are filled from JSON by name and may be null.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
