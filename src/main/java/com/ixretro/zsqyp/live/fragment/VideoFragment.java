/*
 * Lists video articles in a pull-to-refresh list and opens the video player with a tapped item's
 * details. Each request loads 20 items by offset. The list stays invisible until the first
 * successful response arrives. toAskUrl builds the request from page and parses the reply as a
 * bare JSON array of NewsContentBean. On a non-empty result it replaces videoList (when page is 0)
 * or appends to it, then advances page. Tapping a row records the item through
 * DataModule.addToHistory before starting the activity.
 */
package com.ixretro.zsqyp.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.bean.NewsContentBean;
import com.ixretro.zsqyp.bean.VideoBean;
import com.ixretro.zsqyp.data.DataModule;
import com.ixretro.zsqyp.fagment.BaseV4Fragment;
import com.ixretro.zsqyp.live.NeoVideoActivity;
import com.ixretro.zsqyp.live.adapter.VideoAdapter;
import com.ixretro.zsqyp.utils.StringUtil;
import com.ixretro.zsqyp.utils.TimeUtils;
import com.ixretro.zsqyp.utils.ToastUtil;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoFragment extends BaseV4Fragment {
    @ViewInject(R.id.listView)
    PullToRefreshListView mListView;
    private VideoAdapter adapter;
    /**
     * The adapter and the click handler share this list. It is filled in place, so list positions
     * map onto its indexes.
     */
    private List<NewsContentBean> videoList;
    private ListView listView;
    /**
     * Zero-based page index. The request offset is page * 20, so page 0 asks from offset 0 and
     * page 1 from offset 20.
     */
    private int page = 0;
    private boolean isFirst = true;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_video_neo;
    }

    @Override
    protected void initView(View view) {
        x.view().inject(this, view);

        videoList = new ArrayList<>();
        // Stays hidden until a successful response calls setVisibility(VISIBLE) in the callback.
        mListView.setVisibility(View.INVISIBLE);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 skips the pull-to-refresh header row.
                NewsContentBean contentsBean = videoList.get(position - 1);
                DataModule.addToHistory(getActivity(), contentsBean);
                Log.e("视频", contentsBean.toString());
                VideoBean videoBean=contentsBean.getVideo();
                Intent video = new Intent(getContext(), NeoVideoActivity.class);
                video.putExtra("type", "live");
                video.putExtra("title", StringUtil.StrTrim(contentsBean.getTitle()));
                video.putExtra("Source", StringUtil.StrTrim(contentsBean.getSource()));
                // The playable address joins host, file path and file name with no separator
                // added, so each part must carry its own slashes.
                video.putExtra("url",  videoBean.getHost()+videoBean.getFilepath()+ videoBean.getFilename());
                video.putExtra("member_name", 0);
                video.putExtra("avatar_url", "");
                video.putExtra("id", contentsBean.getOrigin_id());
                video.putExtra("num", StringUtil.StrTrimInt(contentsBean.getComment_num()));
                video.putExtra("origin_id", contentsBean.getOrigin_id());
                // publish_time is treated as seconds. Appending "000" gives milliseconds as text,
                // so 1600000000 becomes 1600000000000, which Long.valueOf parses before it is
                // formatted. A non-numeric value throws NumberFormatException.
                video.putExtra("time", "" + TimeUtils.timeStamp2Date(Long.valueOf(contentsBean.getPublish_time() + "000"), "yyyy-MM-dd"));
                Bundle bundle = new Bundle();
                // Alongside the individual extras, the whole bean also travels serialized inside a
                // nested bundle under "content".
                bundle.putSerializable("content", contentsBean);
                video.putExtra("bundle", bundle);
                startActivity(video);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page to 0 makes the callback replace the list and makes the offset
                // start at 0.
                page = 0;
                toAskUrl("", 2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                toAskUrl("", 2);
            }
        });
        initHeadView();
        toAskUrl("", 2);

    }

    private void initHeadView() {
        listView = mListView.getRefreshableView();
    }

    private void toAskUrl(String tag, int type) {
        // The offset step of 20 matches count=20, so consecutive pages neither overlap nor skip
        // items.
        RequestParams params = new RequestParams("https://cloud.example/api/v1/contents.php?column_id=335&type=video&site_id=19&count=20&offset="+page*20);
        x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {

                mListView.setVisibility(View.VISIBLE);
                // The refresh indicator is stopped before parsing, so it also ends when the reply
                // is empty.
                mListView.onRefreshComplete();
                Gson gson = new Gson();
                List<NewsContentBean> videos = gson.fromJson(result, new TypeToken<List<NewsContentBean>>() {
                }.getType());
                // A null or empty array leaves videoList and page unchanged, so a later pull-up
                // asks for the same offset again.
                if (videos!=null&&videos.size() > 0) {
                    if (page == 0) {

                        videoList.clear();
                        videoList.addAll(videos);
                        // Each first-page load attaches a new adapter, bound to the same
                        // videoList.
                        adapter = new VideoAdapter(getActivity(), videoList,0);
                        mListView.setAdapter(adapter);
                    } else {
                        videoList.addAll(videos);

                        adapter.notifyDataSetChanged();
                    }
                    adapter.notifyDataSetChanged();
                    // page advances only after a non-empty success.
                    page++;
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex,
                                boolean isOnCallback) {
                // A failure shows a toast and stops the indicator without touching page, so the
                // same offset is retried on the next pull.
                ToastUtil.showToast("网络连接失败，请重试");
                mListView.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mListView.onRefreshComplete();
            }

            @Override
            public void onFinished() {
            }

        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Adapts the banner library's ImageLoader to Glide, loading whatever path object it receives
     * into the target ImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
