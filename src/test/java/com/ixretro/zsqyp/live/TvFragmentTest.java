/*
 * Checks the TV channel list with VideoFragmentTest's helpers. The first page shows three
 * channels, a pull-up that gets an empty page leaves them alone, and a pull-down reloads page 1 in
 * their place. Tapping a channel must then start NeoLiveActivity in tv mode with that channel's
 * stream URL.
 */
package com.ixretro.zsqyp.live;

import static com.ixretro.zsqyp.live.VideoFragmentTest.count;
import static com.ixretro.zsqyp.live.VideoFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixretro.zsqyp.TestUtil;
import com.ixretro.zsqyp.live.fragment.TvFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvFragmentTest {

    @Test
    public void pagedChannelsAndTapOpensTv() throws Exception {
        TvFragment fragment = new TvFragment();
        PullToRefreshListView list = VideoFragmentTest.show(fragment);
        TestUtil.waitFor(() -> count(list) == 3);
        pull(list, true); // page 2 is empty: the list stays
        assertEquals(3, count(list));
        pull(list, false); // page 1 again replaces the list
        assertEquals(3, count(list));
        assertEquals("都市频道", VideoFragmentTest.title(list, 1));

        // ListView position 2 is row 1 after the single header, the same row whose title is
        // checked above.
        list.getRefreshableView().performItemClick(null, 2, 2);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(NeoLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tv", intent.getStringExtra("type"));
        assertEquals("http://media.example/tv/602.m3u8", intent.getStringExtra("url"));
    }
}
