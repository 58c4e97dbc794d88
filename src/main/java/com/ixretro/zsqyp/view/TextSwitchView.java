package com.ixretro.zsqyp.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Shows a list of (html-like) texts one at a time, turning to the next every still time. */
public class TextSwitchView extends TextSwitcher {
    private List<String> texts = new ArrayList<>();
    private int position = -1;
    private long stillTime;
    /**
     * The runnable reposts itself every stillTime, so it keeps turning until removed. Nothing
     * turns until setTextStillTime is called.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!texts.isEmpty()) {
                // Wraps around: with 3 texts, position 2 turns to 0. An empty list only waits for
                // the next turn.
                show((position + 1) % texts.size());
            }
            postDelayed(this, stillTime);
        }
    };

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                // A single line keeps each text at one fixed row height.
                tv.setSingleLine();
                tv.setGravity(Gravity.CENTER_VERTICAL);
                return tv;
            }
        });
    }

    public void setResources(List<String> texts) {
        // The list is kept, not copied. The first text shows at once, and the next turn goes to
        // index 1.
        this.texts = texts;
        position = -1;
        if (!texts.isEmpty()) {
            show(0);
        }
    }

    private void show(int i) {
        position = i;
        // Each text goes through Html.fromHtml, so a literal "<" or "&" must be escaped.
        setText(Html.fromHtml(texts.get(i)));
    }

    // As ViewSwitcher's: under Robolectric its own answered child 1 every time.
    @Override
    public View getNextView() {
        return getChildAt(getDisplayedChild() == 0 ? 1 : 0);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
        // The old timer is removed first so repeated calls don't stack. The first turn comes after
        // time ms.
        removeCallbacks(turn);
        postDelayed(turn, time);
    }

    /** The index of the text shown, -1 while none shows. */
    public int getPosition() {
        return position;
    }
}
