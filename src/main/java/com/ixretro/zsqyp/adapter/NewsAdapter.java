/*
 * Binds related-news items (ContentsAboutBean.Data) to item_live_news rows, setting the title and
 * loading image_url into the row's ImageView with Glide.
 */
package com.ixretro.zsqyp.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.bean.ContentsAboutBean;

/** A row per news item: title and image. */
public class NewsAdapter extends BaseQuickAdapter<ContentsAboutBean.Data, BaseViewHolder> {

    public NewsAdapter(Context context) {
        super(R.layout.item_live_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentsAboutBean.Data item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView image = helper.getView(R.id.iv_image);
        // mContext is the base adapter's own context field.
        Glide.with(mContext).load(item.getImage_url()).into(image);
    }
}
