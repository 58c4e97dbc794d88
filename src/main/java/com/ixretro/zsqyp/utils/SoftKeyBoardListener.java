/*
 * Adds a global-layout listener to the decor view that compares each visible frame height with the
 * last one it kept. The first layout only records the height. A drop of more than 200 px reports a
 * show and a rise of more than 200 px reports a hide, each passing the difference; only then is
 * the kept height updated.
 */
package com.ixretro.zsqyp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells when the soft keyboard shows or hides, from changes of the window's visible height. */
public class SoftKeyBoardListener {

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int last;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int h = r.height();
                if (last == 0) {
                    last = h;
                } else if (last - h > 200) {
                    listener.keyBoardShow(last - h);
                    last = h;
                } else if (h - last > 200) {
                    listener.keyBoardHide(h - last);
                    last = h;
                }
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
