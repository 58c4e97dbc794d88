/*
 * ArrayAdapter that binds live rooms to item_live_list rows: a title, an on-air or off-air label
 * from state, and an image loaded by Glide.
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
import com.ixretro.zsqyp.bean.LiveBean;
import com.ixretro.zsqyp.utils.UrlUtils;

import java.util.List;

public class LivesAdapter extends ArrayAdapter<LiveBean.Data> {
    public LivesAdapter(Context context, List<LiveBean.Data> list, int type) {
        super(context, R.layout.item_live_list, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one and inflates only when convertView is
        // null; the child views are looked up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_list, parent, false);
        }
        LiveBean.Data item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(item.getState() == 1 ? "直播中" : "未直播");
        // image_url passes through UrlUtils.addHomeUrl before loading, unlike the other adapters,
        // which load their URL as given.
        Glide.with(getContext()).load(UrlUtils.addHomeUrl(item.getImage_url())).into((ImageView) convertView.findViewById(R.id.iv_image));
        return convertView;
    }
}
