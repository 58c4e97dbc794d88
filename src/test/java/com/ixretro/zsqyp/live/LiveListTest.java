/*
 * Exercises the live list fragments against the test server. LiveFragment's first load fills a
 * banner of three images, a text preview cycling through upcoming lives and a first page of 20
 * rows. Each of these opens the same live player that assertOpens checks. Pull gestures page the
 * list, a stopped server brings a toast, and VideoLiveFragment rows open their room too.
 */
package com.ixretro.zsqyp.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.ixretro.zsqyp.live.VideoFragmentTest.count;
import static com.ixretro.zsqyp.live.VideoFragmentTest.pull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.TestUtil;
import com.ixretro.zsqyp.live.fragment.LiveFragment;
import com.ixretro.zsqyp.live.fragment.VideoLiveFragment;
import com.ixretro.zsqyp.view.TextSwitchView;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;


@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    static PullToRefreshListView ptr(Fragment f) {
        return (PullToRefreshListView) f.getView().findViewById(R.id.listView);
    }

    static void assertOpens(Activity a, int id) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(NeoLiveActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("live", i.getStringExtra("type"));
        assertEquals(id, i.getIntExtra("id", 0));
        assertEquals("http://media.example/live/" + id + ".m3u8", i.getStringExtra("url"));
    }

    @Test
    public void liveListShowsBannerPreviewAndPageOne() {
        LiveFragment f = new LiveFragment();
        Activity a = TestUtil.host(f);
        ListView lv = ptr(f).getRefreshableView();
        // Private fields are read by name, so renaming them in the fragment or in the Banner
        // library breaks these tests.
        Banner banner = ReflectionHelpers.getField(f, "banner");
        TextSwitchView preview = ReflectionHelpers.getField(f, "mTextSwitch");
        // The three requests answer separately, so the wait covers each of them.
        TestUtil.waitFor(() -> count(ptr(f)) == 20 && preview.getPosition() == 0
                && ((List<?>) ReflectionHelpers.getField(banner, "mImages")).size() == 3);

        assertEquals(Arrays.asList("http://media.example/p/101.png", "http://media.example/p/102.png",
                "http://media.example/p/103.png"), ReflectionHelpers.getField(banner, "mImages"));
        // A click on the banner opens live 101, the item of its first image.
        banner.performClick();
        assertOpens(a, 101);

        assertEquals("直播预告：直播04", ((TextView) preview.getCurrentView()).getText().toString());
        // Moving the main looper's clock five seconds runs the preview's posted turn without real
        // waiting, and the preview moves one text on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("直播预告：直播05", ((TextView) preview.getCurrentView()).getText().toString());
        preview.performClick();
        assertOpens(a, 105);
        // a preview answer of 200 without items (here a page past the end) keeps what the texts open
        ptr(f).setVisibility(View.INVISIBLE);
        // The page is set past the last one so that the private request method, called directly,
        // gets an answer with no items.
        ReflectionHelpers.setField(f, "page", 99);
        ReflectionHelpers.callInstanceMethod(f, "toAskUrl", ClassParameter.from(String.class, ""), ClassParameter.from(int.class, 1));
        TestUtil.waitFor(() -> ptr(f).getVisibility() == View.VISIBLE);
        preview.performClick();
        assertOpens(a, 105);

        // Adapter position 2 holds the first live; the rows before it are headers.
        TextView title = lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_title);
        assertEquals("直播01", title.getText().toString());
        lv.performItemClick(null, 1, 0); // the header row
        assertNull(shadowOf(a).getNextStartedActivity());
        // Two header rows plus index 2 give the third live, id 103, whose switches and nav titles
        // come from its data.
        lv.performItemClick(null, 2 + 2, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(103, i.getIntExtra("id", 0));
        assertEquals(0, i.getIntExtra("chat_switch", -1));
        assertEquals(1, i.getIntExtra("news_switch", -1));
        assertArrayEquals(new String[]{"新闻"}, i.getStringArrayExtra("nav_titles"));
    }

    @Test
    public void pullUpAppendsNextPageAndPullDownReloadsFirst() throws Exception {
        LiveFragment f = new LiveFragment();
        TestUtil.host(f);
        PullToRefreshListView ptr = ptr(f);
        TestUtil.waitFor(() -> count(ptr) == 20);
        // Pulling up loads the next page, 5 more rows for 25; pulling down reloads page 1 and
        // replaces the list, back to 20.
        pull(ptr, true);
        TestUtil.waitFor(() -> count(ptr) == 25);
        pull(ptr, false);
        TestUtil.waitFor(() -> count(ptr) == 20);
    }

    @Test
    public void failedRequestToasts() throws Exception {
        // The server is stopped for this test only, and finally restarts it so later tests still
        // get answers.
        TestUtil.server("stop");
        try {
            TestUtil.host(new LiveFragment());
            TestUtil.waitFor(() -> "网络连接失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestUtil.server("start");
        }
    }

    @Test
    public void liveStreamListOpensLiveRoom() {
        VideoLiveFragment f = new VideoLiveFragment();
        Activity a = TestUtil.host(f);
        ListView lv = ptr(f).getRefreshableView();
        TestUtil.waitFor(() -> count(ptr(f)) == 20);
        // Here position 1 is already the first live, since this list has one header row fewer.
        lv.performItemClick(null, 1, 0);
        assertOpens(a, 101);
    }
}
