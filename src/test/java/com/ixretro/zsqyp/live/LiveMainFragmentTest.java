/*
 * Hosts the live main fragment and checks it in one pass: the white bar is as tall as the system
 * status bar, the first pager gets three category pages whose first list opens an article on tap,
 * the radio buttons and the content pager follow each other, and detaching then reattaching the
 * fragment builds a content pager that again holds four pages.
 */
package com.ixretro.zsqyp.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.TestUtil;
import com.ixretro.zsqyp.activity.NewsDetailActivity1;
import com.ixretro.zsqyp.bean.NewsContentBean;
import com.ixretro.zsqyp.live.fragment.LiveMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveMainFragmentTest {

    @Test
    public void categoriesFillFirstPagerAndTabsFollowRadioButtons() {
        LiveMainFragment f = new LiveMainFragment();
        Activity activity = TestUtil.host(f);
        Resources res = activity.getResources();
        // The status_bar_height dimen belongs to the system, not the app's R class, so it is
        // looked up by name; the bar's height must equal it in pixels.
        assertEquals(res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android")),
                activity.findViewById(R.id.white_bar).getLayoutParams().height);

        ViewPager first = activity.findViewById(R.id.first_vp);
        // Categories load in the background, so the test waits until the adapter holds all three
        // and a first page has been laid out before reading it.
        TestUtil.waitFor(() -> first.getAdapter().getCount() == 3 && first.getChildCount() > 0);
        assertEquals("要闻", first.getAdapter().getPageTitle(0));
        RecyclerView news = (RecyclerView) first.getChildAt(0); // category 466's page
        TestUtil.waitFor(() -> news.getAdapter().getItemCount() == 4 && news.getChildCount() > 1);
        // Tapping the second laid-out row must start the detail activity with that row's content
        // bean, stored as content inside the bundle extra.
        news.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals("新闻2", ((NewsContentBean) intent.getBundleExtra("bundle").getSerializable("content")).getTitle());

        ViewPager content = activity.findViewById(R.id.vp_content);
        // rb_tv must select page 2, and moving the pager to page 3 must check rb_broadcast, so the
        // link is checked in both directions.
        activity.findViewById(R.id.rb_tv).performClick();
        assertEquals(2, content.getCurrentItem());
        content.setCurrentItem(3);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_broadcast)).isChecked());

        // the view made again, as on coming back to this tab: the four pages show in the new vp_content
        activity.getFragmentManager().beginTransaction().detach(f).commitNow();
        activity.getFragmentManager().beginTransaction().attach(f).commitNow();
        // Idling the main looper lets the new pager lay out its pages before its children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.vp_content)).getChildCount());
    }
}
