/*
 * Covers the live room screen and its two tab fragments. Started with a stream URL, both switches
 * set to 1 and two nav titles, the activity must play the URL and build one tab per title over a
 * two-page pager. The chat fragment must list the comments for item 101, or toast the server's
 * message when it is given no id. The news fragment must list related articles and open one on
 * tap. The helpers give each fragment test the same id argument and the same list lookup.
 */
package com.ixretro.zsqyp.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.TestUtil;
import com.ixretro.zsqyp.activity.NewsDetailActivity1;
import com.ixretro.zsqyp.bean.NewsContentBean;
import com.ixretro.zsqyp.live.fragment.LiveRoomFragment;
import com.ixretro.zsqyp.live.fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * The video view must end up holding exactly this path.
     */
    private static final String URL = "http://media.example/live/101.m3u8";

    /**
     * Item id 101 is the id the chat and news fragments load their lists for.
     */
    static Bundle idArgs() {
        Bundle b = new Bundle();
        b.putInt("id", 101);
        return b;
    }

    /**
     * Both fragments show their list in rv_content; the fragment's view must already exist, so
     * call this only after hosting.
     */
    static RecyclerView list(android.app.Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.rv_content);
    }

    @Test
    public void liveRoomPlaysUrlWithChatAndNewsTabs() {
        // With chat_switch and news_switch both 1 and two nav_titles, the activity must show one
        // TextView per title in ll_tabs, in the order given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeoLiveActivity.class)
                .putExtra("type", "live").putExtra("url", URL).putExtra("id", 101).putExtra("member_name", "主播")
                .putExtra("chat_switch", 1).putExtra("news_switch", 1).putExtra("nav_titles", new String[]{"聊天", "新闻"});
        Activity a = Robolectric.buildActivity(NeoLiveActivity.class, intent).setup().get();

        assertEquals(URL, shadowOf((VideoView) a.findViewById(R.id.video_view)).getVideoPath());
        LinearLayout tabs = a.findViewById(R.id.ll_tabs);
        assertEquals("聊天", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("新闻", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = a.findViewById(R.id.vp_live);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        // Page 0 must be the chat fragment and page 1 the news fragment, the same order as the
        // titles.
        assertTrue(adapter.getItem(0) instanceof LiveRoomFragment);
        assertTrue(adapter.getItem(1) instanceof NewsFragment);
        // Clicking a tab must move the pager to that tab's index.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void chatListShowsTheItemsComments() {
        LiveRoomFragment f = new LiveRoomFragment();
        f.setArguments(idArgs());
        TestUtil.host(f);
        RecyclerView rv = list(f);
        // Item 101 has three comments; the first row is checked for both the comment text and the
        // author name.
        TestUtil.waitFor(() -> rv.getChildCount() == 3);
        assertEquals("支持", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("小张", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void chatWithoutItemToastsServersMessage() {
        // The fragment is hosted without arguments, so no id is sent, and it must show the
        // server's error message as a toast.
        TestUtil.host(new LiveRoomFragment());
        TestUtil.waitFor(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void relatedNewsTapOpensArticle() {
        NewsFragment f = new NewsFragment();
        f.setArguments(idArgs());
        Activity a = TestUtil.host(f);
        RecyclerView rv = list(f);
        TestUtil.waitFor(() -> rv.getChildCount() == 4);
        // Tapping the first related article must open the detail activity with that article's bean
        // stored as content in the bundle.
        rv.getChildAt(0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity1.class.getName(), i.getComponent().getClassName());
        NewsContentBean content = (NewsContentBean) i.getBundleExtra("bundle").getSerializable("content");
        assertEquals("新闻5", content.getTitle());
    }
}
