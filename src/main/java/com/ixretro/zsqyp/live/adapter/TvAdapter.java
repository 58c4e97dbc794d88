/*
 * ArrayAdapter that binds channel items to item_tv_neo rows, reusing recycled rows and loading
 * each image with Glide.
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
import com.ixretro.zsqyp.bean.ContentsAboutBean;

import java.util.List;

/** Channel rows (TV and radio): image and title. */
public class TvAdapter extends ArrayAdapter<ContentsAboutBean.Data> {
    public TvAdapter(Context context, List<ContentsAboutBean.Data> list) {
        // ArrayAdapter keeps this list as its backing data, so BroadCastFragment can append to the
        // same list and then call notifyDataSetChanged.
        super(context, R.layout.item_tv_neo, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_tv_neo, parent, false);
        }
        ContentsAboutBean.Data bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        // image_url is loaded as given, with no base URL added.
        Glide.with(getContext()).load(bean.getImage_url()).into((ImageView) convertView.findViewById(R.id.iv_image));
        return convertView;
    }
}
