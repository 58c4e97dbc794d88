/*
 * Application object that keeps a static reference to itself, initializes xUtils at startup and
 * writes content statistics events to the log.
 */
package com.ixretro.zsqyp.activity;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.xutils.x;

public class ZSNCApplication extends Application {
    private static ZSNCApplication instance;

    public static ZSNCApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so getInstance returns null before the application has been created.
        instance = this;
        // Must run before any x.view() or x.http() call elsewhere in the app.
        x.Ext.init(this);
    }

    /**
     * Records a statistics event for one content item.
     */
    public void sendContent(Context context, String event, String title, String id, String fromid, String columnId,
                            String columnName, String bundleId, String publishTimeStamp, String contentType) {
        // Only writes one log line under the tag CloudEvent; any null string argument prints as
        // "null".
        Log.i("CloudEvent", event + " " + context.getClass().getSimpleName() + " id=" + id + " title=" + title
                + " fromid=" + fromid + " column=" + columnId + "/" + columnName + " bundle=" + bundleId
                + " time=" + publishTimeStamp + " type=" + contentType);
    }
}
