// Stand-in for the analytics SDK's CloudEvent (not served).
package com.hoge.android.factory.util.statistics;

public enum CloudEvent {
    click
}
