/*
 * Player screen for a stream URL passed as an intent extra. onCreate starts a VideoView when a URL
 * is present. For live items, initTabs builds a pager with up to two fragments, chat and related
 * news, each enabled by an int extra equal to 1. A row of equal-width tabs mirrors the pages:
 * tapping a tab moves the pager, and page changes recolor the tabs through selectTab.
 */
package com.ixretro.zsqyp.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.activity.BaseActivity;
import com.ixretro.zsqyp.adapter.LiveViewPagerAdapter;
import com.ixretro.zsqyp.live.fragment.LiveRoomFragment;
import com.ixretro.zsqyp.live.fragment.NewsFragment;
import com.ixretro.zsqyp.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/** Plays extra "url"; a live item ("type" live) also gets tabs: chat and related news. */
public class NeoLiveActivity extends BaseActivity {
    /**
     * Assigned only in initTabs, and selectTab depends on it, so selectTab runs only after
     * initTabs has set it.
     */
    private LinearLayout mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neo_live);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // Playback is skipped when url is empty, but the tab setup below still runs for live
        // items.
        if (!StringUtil.isEmpty(url)) {
            VideoView videoView = findViewById(R.id.video_view);
            videoView.setVideoPath(url);
            videoView.start();
        }
        if ("live".equals(intent.getStringExtra("type"))) {
            initTabs(intent);
        }
    }

    private void initTabs(Intent intent) {
        int id = intent.getIntExtra("id", 0);
        List<Fragment> fragments = new ArrayList<>();
        // The chat fragment gets the room id, the stream URL and member_name under the key "name";
        // the news fragment gets only the id.
        if (intent.getIntExtra("chat_switch", 0) == 1) {
            Bundle args = new Bundle();
            args.putInt("id", id);
            args.putString("url", intent.getStringExtra("url"));
            args.putString("name", intent.getStringExtra("member_name"));
            Fragment room = new LiveRoomFragment();
            room.setArguments(args);
            fragments.add(room);
        }
        if (intent.getIntExtra("news_switch", 0) == 1) {
            Bundle args = new Bundle();
            args.putInt("id", id);
            Fragment news = new NewsFragment();
            news.setArguments(args);
            fragments.add(news);
        }
        // nav_titles name the tabs in the order the fragments were added
        String[] titles = intent.getStringArrayExtra("nav_titles");
        final ViewPager pager = findViewById(R.id.vp_live);
        pager.setAdapter(new LiveViewPagerAdapter(getSupportFragmentManager(), fragments));
        mTabs = findViewById(R.id.ll_tabs);
        for (int i = 0; i < fragments.size(); i++) {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            // Titles shorter than the page list leave the later tabs blank: one title for two
            // pages labels only the first tab.
            tab.setText(titles != null && i < titles.length ? titles[i] : "");
            // Copied into a final local so that each click listener keeps its own index.
            final int page = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Highlights the first tab at start, because onPageSelected does not fire for the initial
        // page.
        selectTab(0);
    }

    private void selectTab(int position) {
        // The tab at position gets the first colour and every other tab the second; with two tabs
        // and position 1, tab 1 gets the first colour and tab 0 the second.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(i == position ? 0xffec5563 : 0xff333333);
        }
    }
}
