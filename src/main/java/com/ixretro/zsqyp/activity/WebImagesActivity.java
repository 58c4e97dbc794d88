/*
 * Shows a swipeable gallery of image URLs passed as a string array, with a "current/total" label.
 * onCreate injects the views and sets up a PagerAdapter that builds one Glide-loaded ImageView per
 * page. It then jumps to the requested start page, and showIndex refreshes the label at start and
 * on every page selection.
 */
package com.ixretro.zsqyp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.utils.StringUtil;
import com.ixretro.zsqyp.view.ExtendedViewPager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** Pages through the page's images ("Images"), opened at "Position", saying which of how many. */
@ContentView(R.layout.activity_web_images)
public class WebImagesActivity extends BaseActivity {
    @ViewInject(R.id.images_pager)
    private ExtendedViewPager mPager;
    @ViewInject(R.id.images_index)
    private TextView mIndex;
    private String[] mImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mPager and mIndex from their @ViewInject annotations; both stay null until this
        // runs, so it must come before any use of them.
        x.view().inject(this);
        mImages = getIntent().getStringArrayExtra("Images");
        // A missing extra becomes an empty array, so getCount and the label see length 0 instead
        // of failing.
        if (mImages == null) {
            mImages = new String[0];
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setBackgroundColor(Color.BLACK);
                // The pager creates pages on demand, and Glide fetches the URL for this position
                // into the new view asynchronously.
                Glide.with(container.getContext()).load(mImages[position]).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        // Sets the start page before the first showIndex so the label matches: if the extra parses
        // to 2 and there are 5 images, the label reads "3/5".
        mPager.setCurrentItem(StringUtil.StrTrimInt(getIntent().getStringExtra("Position")));
        showIndex();
    }

    private void showIndex() {
        // The pager position is zero-based, so one is added: page 0 of 4 reads "1/4".
        mIndex.setText((mPager.getCurrentItem() + 1) + "/" + mImages.length);
    }
}
