/*
 * Builds one news category's list page. The constructor inflates the layout, attaches a
 * NewsAdapter to its RecyclerView and at once sends one xUtils GET for that category. Gson parses
 * the JSON answer into ContentsAboutBean, and the items reach the adapter only when its status
 * code is 200; a network error shows a toast instead. A tap puts the tapped item in a Bundle under
 * "content" and puts that Bundle in the Intent under "bundle", the shape the detail screen reads.
 * The host only takes the view from getRootView.
 */
package com.ixretro.zsqyp.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.activity.NewsDetailActivity1;
import com.ixretro.zsqyp.adapter.NewsAdapter;
import com.ixretro.zsqyp.bean.ClummBean;
import com.ixretro.zsqyp.bean.ContentsAboutBean;
import com.ixretro.zsqyp.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** One category's news list, a page of LiveMainFragment's first_vp; a tap opens the article. */
public class NewsPager {
    private final View rootView;
    private final NewsAdapter adapter;

    public NewsPager(final Context context, ClummBean bean) {
        // Inflated without a parent; the host attaches the returned view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_question, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewsAdapter(context);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Bundle bundle = new Bundle();
                // getData is the list last set by setNewData, so position indexes the loaded
                // items.
                bundle.putSerializable("content", adapter.getData().get(position));
                Intent intent = new Intent(context, NewsDetailActivity1.class);
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Only the first page of 20 items is requested; nothing here loads more.
        RequestParams params = new RequestParams("http://news-portal.example/api/contents/list?category_id="
                + bean.getId() + "&page_size=20&page=1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ContentsAboutBean news = new Gson().fromJson(result, ContentsAboutBean.class);
                // An empty body makes Gson return null, and any other status code leaves the list
                // as it was, with no toast.
                if (news != null && news.getStatus_code() == 200) {
                    adapter.setNewData(news.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast("网络连接失败，请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public View getRootView() {
        return rootView;
    }
}
