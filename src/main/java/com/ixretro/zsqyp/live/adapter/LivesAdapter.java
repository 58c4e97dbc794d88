package com.ixretro.zsqyp.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.bean.LiveBean;
import com.ixretro.zsqyp.utils.UrlUtils;

import java.util.List;

public class LivesAdapter extends BaseAdapter {
    private final Context context;
    private final List<LiveBean.Data> list;

    public LivesAdapter(Context context, List<LiveBean.Data> list, int type) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_list, parent, false);
        }
        LiveBean.Data item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(item.getState() == 1 ? "直播中" : "未直播");
        Glide.with(context).load(UrlUtils.addHomeUrl(item.getImage_url())).into((ImageView) convertView.findViewById(R.id.iv_image));
        return convertView;
    }
}
