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
import com.ixretro.zsqyp.bean.ContentsAboutBean;

import java.util.List;

/** Channel rows (TV and radio): image and title. */
public class TvAdapter extends BaseAdapter {
    private final Context context;
    private final List<ContentsAboutBean.Data> list;

    public TvAdapter(Context context, List<ContentsAboutBean.Data> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tv_neo, parent, false);
        }
        ContentsAboutBean.Data bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        Glide.with(context).load(bean.getImage_url()).into((ImageView) convertView.findViewById(R.id.iv_image));
        return convertView;
    }
}
