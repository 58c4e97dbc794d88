/*
 * Shows a video's title, source and time from intent extras and starts playing its URL in a
 * VideoView.
 */
package com.ixretro.zsqyp.live;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.activity.BaseActivity;
import com.ixretro.zsqyp.utils.StringUtil;

/** Plays extra "url" and shows its title, source and date. */
public class NeoVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neo_video);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_source)).setText(intent.getStringExtra("Source"));
        ((TextView) findViewById(R.id.tv_time)).setText(intent.getStringExtra("time"));
        // The source extra key is "Source" with a capital S, while the other keys are lowercase,
        // so callers must match that case.
        VideoView videoView = findViewById(R.id.video_view);
        // The URL goes through StringUtil.StrTrim and then Uri.parse, which builds the Uri without
        // checking it.
        videoView.setVideoURI(Uri.parse(StringUtil.StrTrim(intent.getStringExtra("url"))));
        videoView.start();
    }
}
