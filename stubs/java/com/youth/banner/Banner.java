// Stand-in for com.youth.banner's Banner (the served 2.x has another API and needs androidx).
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ImageView mImage;
    private ImageLoader mLoader;
    private List<?> mImages = new ArrayList<>();
    private boolean mAutoPlay = true;
    private int mDelay = 2000;
    private int mCurrent;
    private OnBannerListener mListener;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            show(mCurrent + 1);
            postDelayed(this, mDelay);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // In this stub one ImageView is swapped on each turn, with no sliding pages, unlike the
        // library's looping ViewPager.
        addView(mImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnClickListener(v -> {
            if (mListener != null && !mImages.isEmpty()) mListener.OnBannerClick(mCurrent);
        });
    }

    /**
     * The style is ignored and no indicator is drawn, unlike the library, which draws the chosen
     * indicator.
     */
    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        mLoader = loader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delay) {
        mDelay = delay;
        return this;
    }

    /**
     * The gravity is ignored here, as no indicator exists to place.
     */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner start() {
        removeCallbacks(mTurn);
        show(0);
        if (mAutoPlay && mImages.size() > 1) postDelayed(mTurn, mDelay);
        return this;
    }

    private void show(int position) {
        if (mImages.isEmpty()) return;
        mCurrent = position % mImages.size();
        if (mLoader != null) mLoader.displayImage(getContext(), mImages.get(mCurrent), mImage);
    }
}
