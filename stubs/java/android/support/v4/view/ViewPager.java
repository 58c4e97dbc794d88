// Stand-in for the support library's ViewPager: the framework's hidden one, with several listeners.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In this stub, a later setOnPageChangeListener call replaces this dispatcher and silences
        // every added listener, unlike the support ViewPager, which calls both.
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                for (OnPageChangeListener l : mListeners) l.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : mListeners) l.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : mListeners) l.onPageScrollStateChanged(state);
            }
        });
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }
}
