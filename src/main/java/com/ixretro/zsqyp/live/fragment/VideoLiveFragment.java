/*
 * Shows a paged pull-to-refresh list of live broadcasts and opens the live player with the tapped
 * broadcast's settings. Each full refresh fires three independent requests through toAskUrl: two
 * fixed first-page requests filtered by tag, and one paged general request. Their callbacks can
 * arrive in any order and all share mListView, so each one makes the list visible and stops the
 * refresh indicator. Only the general request (type 2) changes liveList and page. Page 1 replaces
 * the list and installs a new adapter, and later pages append. Pull-up sends only the paged
 * request.
 */
package com.ixretro.zsqyp.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.bean.LiveBean;
import com.ixretro.zsqyp.fagment.BaseV4Fragment;
import com.ixretro.zsqyp.live.NeoLiveActivity;
import com.ixretro.zsqyp.live.adapter.LivesAdapter;
import com.ixretro.zsqyp.utils.ToastUtil;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoLiveFragment extends BaseV4Fragment {
    @ViewInject(R.id.listView)
    PullToRefreshListView mListView;
    private LivesAdapter adapter;
    /**
     * The adapter and the click handler share this list. It is created once in initView and
     * afterwards only cleared and refilled.
     */
    private List<LiveBean.Data> liveList;
    private ListView listView;
    /**
     * Holds the last parsed reply handled as type 1.
     */
    private LiveBean liveAdvance;
    /**
     * Holds the last parsed reply handled as type 2.
     */
    private LiveBean liveBeans;
    /**
     * Next page for the paged request. When it is 1, that request's reply replaces liveList.
     */
    private int page = 1;
    private boolean isFirst = true;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_video_neo;
    }

    @Override
    protected void initView(View view) {
        x.view().inject(this, view);

        liveList = new ArrayList<>();
        mListView.setVisibility(View.INVISIBLE);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent video = new Intent(getContext(), NeoLiveActivity.class);
                video.putExtra("type", "live");
                // position - 1 skips the pull-to-refresh header row, so every extra below reads
                // from the same liveList element.
                video.putExtra("islive", liveList.get(position-1).getState());
                video.putExtra("url", liveList.get(position-1).getLive_url());
                video.putExtra("member_name", liveList.get(position-1).getMember_name());
                video.putExtra("avatar_url", liveList.get(position-1).getAvatar_url());
                video.putExtra("id", liveList.get(position-1).getId());
                video.putExtra("live_switch", liveList.get(position-1).getLive_switch());
                video.putExtra("chat_switch", liveList.get(position-1).getChat_switch());
                video.putExtra("question_switch", liveList.get(position-1).getQuestion_switch());
                video.putExtra("topic_switch", liveList.get(position-1).getTopic_switch());
                video.putExtra("news_switch", liveList.get(position-1).getNews_switch());
                video.putExtra("link", liveList.get(position-1).getLink());
                video.putExtra("link_type", liveList.get(position-1).getLink_type());
                // The nav title list is copied into a String array for the intent, and a null list
                // throws here.
                video.putExtra("nav_titles", liveList.get(position-1).getNav_titles().toArray(new String[]{}));
                startActivity(video);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the paged request reads page. The two tagged requests always ask for page
                // 1.
                page = 1;
                toAskUrl("轮播图", 0);
                toAskUrl("推荐", 1);
                toAskUrl("", 2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                toAskUrl("", 2);
            }
        });
        initHeadView();
        toAskUrl("轮播图", 0);
        toAskUrl("推荐", 1);
        toAskUrl("", 2);

    }

    private void initHeadView() {
        listView = mListView.getRefreshableView();
    }
    private void toAskUrl(String tag, int type) {
        RequestParams params;
        // tag picks the address. Each of the two tag values requests a fixed first page of 20
        // filtered by that tag. Any other tag, here the empty string, requests the current page of
        // the unfiltered list. A null tag throws from the string switch.
        switch (tag) {
            case "轮播图":
                params = new RequestParams("http://portal.example/api/lives/list?category_id=465&tag=轮播图&page_size=20&page=1");
                break;
            case "推荐":
                params = new RequestParams("http://portal.example/api/lives/list?category_id=465&tag=推荐&page_size=20&page=1");
                break;
            default:
                params = new RequestParams("http://portal.example/api/lives/list?category_id=465&page_size=20&page=" + page);
                break;
        }
        // The callback captures type, which alone decides how the reply is handled. type is passed
        // separately from tag, so callers pair the first tag with 0, the second with 1 and the
        // empty tag with 2.
        x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {

                mListView.setVisibility(View.VISIBLE);
                mListView.onRefreshComplete();
                // Any type other than 1 or 2 falls to default and only completes the refresh.
                switch (type) {
                    case 1:
                        liveAdvance = new Gson().fromJson(result, LiveBean.class);
                        // Titles are built only when the reply has status 200 and at least one
                        // item. Each title is prefixed with a coloured label.
                        if (liveAdvance.getStatus_code() == 200 && liveAdvance.getData().size() > 0) {

                            List<String> titles = new ArrayList<>();
                            for (int i = 0; i < liveAdvance.getData().size(); i++) {
                                titles.add("<fonts color='#ec5563'>" + "直播预告：" + "</fonts>" + liveAdvance.getData().get(i).getTitle());

                            }
                        }
                        break;

                    case 2:

                        liveBeans = new Gson().fromJson(result, LiveBean.class);
                        // On a non-200 status, liveList and page keep their values.
                        if (liveBeans.getStatus_code() == 200) {
                            if (page == 1) {

                                liveList.clear();
                                liveList.addAll(liveBeans.getData());
                                adapter = new LivesAdapter(getActivity(), liveList, 1);
                                mListView.setAdapter(adapter);
                            } else {
                                liveList.addAll(liveBeans.getData());
                                if(liveBeans.getData().size()==0){
                                    liveList.addAll(liveBeans.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Incremented only on status 200, so a page that fails is fetched
                            // again on the next pull-up.
                            page++;
                        }
                        break;
                    default:
                        break;
                }

                mListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex,
                                boolean isOnCallback) {
                // Each failing request shows this toast, so a full refresh where all three
                // requests fail calls it three times.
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
     * Banner ImageLoader that hands the given path to Glide and loads it into the given ImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
