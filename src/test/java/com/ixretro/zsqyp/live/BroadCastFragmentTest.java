/*
 * Shows a BroadCastFragment through VideoFragmentTest's helper and waits for its two radio
 * channels. It then checks that tapping a row starts the live player with the broadcast type and
 * that channel's stream.
 */
package com.ixretro.zsqyp.live;

import static com.ixretro.zsqyp.live.VideoFragmentTest.count;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixretro.zsqyp.TestUtil;
import com.ixretro.zsqyp.live.fragment.BroadCastFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BroadCastFragmentTest {

    @Test
    public void radioChannelsAndTapPlaysOne() {
        BroadCastFragment fragment = new BroadCastFragment();
        PullToRefreshListView list = VideoFragmentTest.show(fragment);
        // waitFor keeps draining the main looper, where the xUtils answer lands, until the list
        // holds both channels.
        TestUtil.waitFor(() -> count(list) == 2);
        assertEquals("新闻广播", VideoFragmentTest.title(list, 0));

        // The position counts the ListView's header rows, not only channels.
        list.getRefreshableView().performItemClick(null, 2, 2);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(NeoLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("broadcast", intent.getStringExtra("type"));
        assertEquals("http://media.example/tv/605.m3u8", intent.getStringExtra("url"));
    }
}
