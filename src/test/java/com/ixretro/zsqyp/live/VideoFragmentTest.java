/*
 * Tests the paged video list and its player through helpers that the TV test reuses. show hosts a
 * fragment and returns its pull-to-refresh list, count and title read rows past the header, and
 * pull runs the fragment's refresh listener as a user's pull would, then waits for it to finish.
 * One test pages by offset and opens a video. The other stops the server during a pull-up to check
 * that a failed load changes nothing.
 */
package com.ixretro.zsqyp.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.TestUtil;
import com.ixretro.zsqyp.bean.NewsContentBean;
import com.ixretro.zsqyp.live.fragment.VideoFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    static PullToRefreshListView show(Fragment f) {
        TestUtil.host(f);
        return LiveListTest.ptr(f);
    }

    /** Rows without the pull-to-refresh header and footer. */
    static int count(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        // With no adapter yet the list counts as empty; otherwise header and footer views are
        // subtracted, so a full first page counts as 20.
        return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static String title(PullToRefreshListView list, int row) {
        // The +1 skips one header view, so row 20 reads ListView position 21.
        return ((NewsContentBean) list.getRefreshableView().getItemAtPosition(row + 1)).getTitle();
    }

    /** Does what a pull does: refreshing state, then the fragment's OnRefreshListener2; waits for onRefreshComplete. */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshListView list, boolean up) throws Exception {
        // The listener sits in a private field of PullToRefreshBase and is read by reflection; if
        // the library renames that field, getDeclaredField throws NoSuchFieldException.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
        // Entering the refreshing state first (false means no scroll to the header) makes the
        // later wait end only after the fragment calls onRefreshComplete.
        list.setRefreshing(false);
        if (up) l.onPullUpToRefresh(list); else l.onPullDownToRefresh(list);
        TestUtil.waitFor(() -> !list.isRefreshing());
    }

    @Test
    public void pagesByOffsetAndTapPlaysVideo() throws Exception {
        VideoFragment fragment = new VideoFragment();
        PullToRefreshListView list = show(fragment);
        // The first load gives 20 rows. A pull-up appends the next offset's 3 rows, making 23, and
        // row 20 holds the 21st video.
        TestUtil.waitFor(() -> count(list) == 20);
        pull(list, true);
        assertEquals(23, count(list));
        assertEquals("视频21", title(list, 20));
        pull(list, true); // offset 40: an empty page changes nothing
        assertEquals(23, count(list));
        // A pull-down reloads from offset 0 and replaces the 23 rows with the first 20.
        pull(list, false);
        assertEquals(20, count(list));

        // Position 2 is row 1, one header before it. The tap must both record that title in the
        // history preferences' news string and start the player.
        list.getRefreshableView().performItemClick(null, 2, 2);
        assertTrue(fragment.getActivity().getSharedPreferences("history", 0).getString("news", "").contains("视频02"));
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The player is built from the intent the fragment started, so its title, source, date and
        // video URI check what the fragment put into that intent.
        NeoVideoActivity player = Robolectric.buildActivity(NeoVideoActivity.class, intent).setup().get();
        assertEquals("视频02", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("视频台", ((TextView) player.findViewById(R.id.tv_source)).getText().toString());
        assertEquals("2024-05-01", ((TextView) player.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("http://media.example/vod/402.mp4",
                shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void failedPullUpKeepsListAndOffset() throws Exception {
        PullToRefreshListView list = show(new VideoFragment());
        TestUtil.waitFor(() -> count(list) == 20);
        // Stopping the server makes the next pull-up fail. The finally block restarts it even if
        // the toast never appears, so later tests can still reach the server.
        TestUtil.server("stop");
        try {
            pull(list, true);
            TestUtil.waitFor(() -> "网络连接失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestUtil.server("start");
        }
        // A failed pull keeps the 20 rows and does not move the offset on, so the next pull-up
        // still brings rows 21 to 23.
        assertEquals(20, count(list));
        pull(list, true);
        assertEquals(23, count(list));
        assertEquals("视频21", title(list, 20));
    }
}
