package com.ixretro.zsqyp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells when the soft keyboard shows or hides, from changes of the window's visible height. */
public class SoftKeyBoardListener {

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        final int[] last = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int h = r.height();
            if (last[0] == 0) {
                last[0] = h;
            } else if (last[0] - h > 200) {
                listener.keyBoardShow(last[0] - h);
                last[0] = h;
            } else if (h - last[0] > 200) {
                listener.keyBoardHide(h - last[0]);
                last[0] = h;
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
