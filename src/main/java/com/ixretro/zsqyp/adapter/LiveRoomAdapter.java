/*
 * Binds chat comments (ChartBean.Data) to item_live_chat rows, showing sender name, text and time.
 */
package com.ixretro.zsqyp.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.bean.ChartBean;
import com.ixretro.zsqyp.utils.StringUtil;

/** A row per comment of a live room; url (the stream's) is accepted but not shown. */
public class LiveRoomAdapter extends BaseQuickAdapter<ChartBean.Data, BaseViewHolder> {
    /**
     * Fallback sender name for comments that have no member name.
     */
    private final String name;

    public LiveRoomAdapter(Context context, String name, String url) {
        super(R.layout.item_live_chat);
        this.name = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartBean.Data item) {
        // An empty member_name falls back to the name given at construction: with name "Studio", a
        // comment without a sender shows "Studio".
        String member = StringUtil.isEmpty(item.getMember_name()) ? name : item.getMember_name();
        helper.setText(R.id.tv_name, StringUtil.StrTrim(member))
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreate_time());
    }
}
