/*
 * ArrayAdapter that binds video items to item_video_neo rows: title, source, a formatted publish
 * date and the index picture.
 */
package com.ixretro.zsqyp.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.bean.NewsContentBean;
import com.ixretro.zsqyp.utils.StringUtil;
import com.ixretro.zsqyp.utils.TimeUtils;

import java.util.List;

/** Video rows: image, title, source and date (publish_time is in seconds). */
public class VideoAdapter extends ArrayAdapter<NewsContentBean> {
    public VideoAdapter(Context context, List<NewsContentBean> list, int type) {
        super(context, R.layout.item_video_neo, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_video_neo, parent, false);
        }
        // publish_time is parsed to an int of seconds and multiplied by 1000L, which makes the
        // product a long, so 1500000000 becomes 1500000000000 without int overflow before it is
        // formatted as yyyy-MM-dd.
        NewsContentBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_source)).setText(bean.getSource());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtils.timeStamp2Date(
                StringUtil.StrTrimInt(bean.getPublish_time()) * 1000L, "yyyy-MM-dd"));
        // The row's picture is index_pic, not image_url.
        Glide.with(getContext()).load(bean.getIndex_pic()).into((ImageView) convertView.findViewById(R.id.iv_image));
        return convertView;
    }
}
