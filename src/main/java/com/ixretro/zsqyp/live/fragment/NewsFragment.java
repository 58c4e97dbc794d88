/*
 * Shows a list of related contents for the id passed in the fragment arguments and opens a detail
 * screen when an item is tapped. initView attaches a NewsAdapter and requests the list only when
 * arguments are present. A 200 reply is stored in contentsAboutBean and handed to the adapter, and
 * the click handler reads the tapped item from that same stored reply, so adapter positions and
 * list indexes line up.
 */
package com.ixretro.zsqyp.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.activity.NewsDetailActivity1;
import com.ixretro.zsqyp.adapter.NewsAdapter;
import com.ixretro.zsqyp.bean.ContentsAboutBean;
import com.ixretro.zsqyp.fagment.BaseV4Fragment;
import com.ixretro.zsqyp.utils.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsFragment extends BaseV4Fragment {
    @ViewInject(R.id.rv_content)
    RecyclerView mRvContent;
    /**
     * Holds the most recent parsed reply; the click handler indexes into its data list.
     */
    private ContentsAboutBean contentsAboutBean;
    private NewsAdapter adapter;
    private int id;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initView(View view) {
        x.view().inject(this, view);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewsAdapter(getContext());
        mRvContent.setAdapter(adapter);
        Bundle arguments = getArguments();
        // Without arguments no request is sent and the list stays empty.
        if (arguments != null) {
            id = arguments.getInt("id");
            getNewsList();
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewsDetailActivity1.class);
                // Numeric fields are turned into their decimal text by concatenating them with an
                // empty string, so every extra is passed as a String.
                intent.putExtra("ID", contentsAboutBean.getData().get(position).getId() + "");
                intent.putExtra("TITLE", contentsAboutBean.getData().get(position).getTitle());
                intent.putExtra("SUBTITLE", contentsAboutBean.getData().get(position).getSubtitle());
                intent.putExtra("COMMENTS", contentsAboutBean.getData().get(position).getComments() + "");
                intent.putExtra("IMAGEURL", contentsAboutBean.getData().get(position).getImage_url() + "");
                Bundle bundle = new Bundle();
                // The whole item also travels in a nested Bundle, which requires its class to be
                // Serializable.
                bundle.putSerializable("content", contentsAboutBean.getData().get(position));
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
    }

    private void getNewsList() {
        // Asks for up to 60 items related to this id within category 467, using sort type 1.
        RequestParams params = new RequestParams("http://news-portal.example/api/contents/about?id=" + id + "&category_id=467&limit=60&sort_type=1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                contentsAboutBean = new Gson().fromJson(result, ContentsAboutBean.class);
                // Any other status leaves the adapter's current data unchanged and shows nothing.
                if (contentsAboutBean.getStatus_code() == 200) {
                    adapter.setNewData(contentsAboutBean.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only transport failures reach here; the fixed toast text is shown without
                // retrying.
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
}
