/*
 * Hosts one LiveRoomFragment in comment_content and passes it the "ID" extra, converted by
 * StringUtil.StrTrimInt, as the int argument "id".
 */
package com.ixretro.zsqyp.activity;

import android.os.Bundle;

import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.live.fragment.LiveRoomFragment;
import com.ixretro.zsqyp.utils.StringUtil;

/** Comments of the content whose id is the "ID" extra, listed by LiveRoomFragment. */
public class Comment_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Adds the fragment only on first creation, because after a recreation the fragment
        // manager restores it and adding again would stack a second copy.
        if (savedInstanceState == null) {
            LiveRoomFragment fragment = new LiveRoomFragment();
            Bundle args = new Bundle();
            args.putInt("id", StringUtil.StrTrimInt(getIntent().getStringExtra("ID")));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.comment_content, fragment).commit();
        }
    }
}
