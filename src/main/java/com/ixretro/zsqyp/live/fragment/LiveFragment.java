/*
 * Shows a pull-to-refresh list of live sessions under a header that holds an image banner and a
 * rotating preview text, and opens NeoLiveActivity when a row, banner image or preview text is
 * tapped. initView injects the views, builds the header, wires the listeners and fires three
 * requests through toAskUrl: banner, recommended previews, and one page of the full list.
 * Responses are parsed with Gson into LiveBean objects kept in fields, and the click handlers
 * later read those same fields by position to fill the Intent extras. The shared page counter is
 * reset to 1 on pull-down and advanced after each successful list response, so a pull-up fetches
 * the next page.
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
import com.ixretro.zsqyp.utils.UrlUtils;
import com.ixretro.zsqyp.view.TextSwitchView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveFragment extends BaseV4Fragment {
    /**
     * Filled by xUtils injection in initView; it stays null until x.view().inject has run.
     */
    @ViewInject(R.id.listView)
    PullToRefreshListView mListView;
    /**
     * Created on the first page-1 list response; later pages reuse it and only call
     * notifyDataSetChanged.
     */
    private LivesAdapter adapter;
    private ListView listView;
    private Banner banner;
    /**
     * Banner image URLs, built from each item's poster_url through UrlUtils.addHomeUrl in the same
     * order as liveBanner's data, so a banner position also indexes liveBanner.
     */
    private List<String> list;
    /**
     * Backs the adapter; the row click listener indexes it with position - 2.
     */
    private List<LiveBean.Data> liveList;
    /**
     * Next page number for the paged list request; starts at 1.
     */
    private int page = 1;
    private TextSwitchView mTextSwitch;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_live_neo;
    }

    @Override
    protected void initView(View view) {
        // Must run before mListView is used below, or the field is still null.
        x.view().inject(this, view);

        list = new ArrayList<>();       //轮播图地址
        liveList = new ArrayList<>();
        // Kept hidden until the first successful response of any of the three requests makes it
        // visible in onSuccess.
        mListView.setVisibility(View.INVISIBLE);
        // BOTH turns on pull-down, which reloads everything, and pull-up, which loads the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 列表前有两个头部项
                    if (position < 2) return; // a tap on a header row opens nothing
                    // The position counts the two header rows, so a tap on position 2 reads
                    // liveList.get(0) and position 5 reads liveList.get(3).
                    Intent intent = new Intent(getContext(), NeoLiveActivity.class);
                    intent.putExtra("type", "live");
                    intent.putExtra("islive", liveList.get(position - 2).getState());
                    intent.putExtra("url", liveList.get(position - 2).getLive_url());
                    intent.putExtra("member_name", liveList.get(position - 2).getMember_name());
                    intent.putExtra("avatar_url", liveList.get(position - 2).getAvatar_url());
                    intent.putExtra("id", liveList.get(position - 2).getId());
                    intent.putExtra("live_switch", liveList.get(position - 2).getLive_switch());
                    intent.putExtra("chat_switch", liveList.get(position - 2).getChat_switch());
                    intent.putExtra("question_switch", liveList.get(position - 2).getQuestion_switch());
                    intent.putExtra("topic_switch", liveList.get(position - 2).getTopic_switch());
                    intent.putExtra("news_switch", liveList.get(position - 2).getNews_switch());
                    intent.putExtra("image",liveList.get(position - 2).getImage_url());
                    intent.putExtra("link",liveList.get(position - 2).getLink());
                    intent.putExtra("link_type",liveList.get(position - 2).getLink_type());
                    // nav_titles is copied into a String array sized to the list and passed as an
                    // array extra.
                    intent.putExtra("nav_titles", liveList.get(position - 2).getNav_titles().toArray(new String[liveList.get(position - 2).getNav_titles().size()]));
                    startActivity(intent);
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page first makes the list response take the page == 1 branch, which
                // replaces the list instead of appending.
                page = 1;
                // The three requests run independently, so their responses can arrive in any
                // order.
                toAskUrl("轮播图", 0);
                toAskUrl("推荐", 1);
                toAskUrl("", 2);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks only for the paged list, using the page value left by the last
                // successful list response.
                toAskUrl("", 2);
            }
        });
        // The header is added here, before the first list response sets an adapter on the list.
        initHeadView();         //初始化HeadView

        toAskUrl("轮播图", 0);
        toAskUrl("推荐", 1);
        toAskUrl("", 2);
    }

    @Override
    protected void initData() {

    }

    private void initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.head_live_view, null, false);
        // The header goes on the inner ListView that the pull-to-refresh view wraps.
        listView = mListView.getRefreshableView();
        listView.addHeaderView(headView);

        banner = headView.findViewById(R.id.banner);
        mTextSwitch = headView.findViewById(R.id.tv_prediction);
        mTextSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A position of -1 opens nothing; any other position indexes liveAdvance's data,
                // whose items were turned into the switcher texts in the same order.
                if (mTextSwitch.getPosition() != -1) {
                    // liveAdvance stays null until a preview response arrives with status 200 and
                    // at least one item.
                    if (liveAdvance != null && liveAdvance.getStatus_code() == 200) {
                        Intent intent = new Intent(getContext(), NeoLiveActivity.class);
                        intent.putExtra("islive", liveAdvance.getData().get(mTextSwitch.getPosition()).getState());
                        intent.putExtra("url", liveAdvance.getData().get(mTextSwitch.getPosition()).getLive_url());
                        intent.putExtra("member_name", liveAdvance.getData().get(mTextSwitch.getPosition()).getMember_name());
                        intent.putExtra("avatar_url", liveAdvance.getData().get(mTextSwitch.getPosition()).getAvatar_url());
                        intent.putExtra("type", "live");
                        intent.putExtra("id", liveAdvance.getData().get(mTextSwitch.getPosition()).getId());
                        intent.putExtra("live_switch", liveAdvance.getData().get(mTextSwitch.getPosition()).getLive_switch());
                        intent.putExtra("chat_switch", liveAdvance.getData().get(mTextSwitch.getPosition()).getChat_switch());
                        intent.putExtra("question_switch", liveAdvance.getData().get(mTextSwitch.getPosition()).getQuestion_switch());
                        intent.putExtra("topic_switch", liveAdvance.getData().get(mTextSwitch.getPosition()).getTopic_switch());
                        intent.putExtra("news_switch", liveAdvance.getData().get(mTextSwitch.getPosition()).getNews_switch());
                        intent.putExtra("link",liveAdvance.getData().get(mTextSwitch.getPosition()).getLink());
                        intent.putExtra("link_type",liveAdvance.getData().get(mTextSwitch.getPosition()).getLink_type());
                        intent.putExtra("nav_titles", liveAdvance.getData().get(mTextSwitch.getPosition()).getNav_titles().toArray(new String[liveAdvance.getData().get(mTextSwitch.getPosition()).getNav_titles().size()]));
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Runs after each successful banner response and rebuilds the banner from list, auto-playing
     * every 3000 ms.
     */
    private void setBannerData() {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(list);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(bannerListener);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Opens a live screen only when the last banner response had status 200; position indexes
     * liveBanner's data, which list mirrors item for item.
     */
    private OnBannerListener bannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            if (liveBanner != null && liveBanner.getStatus_code() == 200) {
                Intent intent = new Intent(getContext(), NeoLiveActivity.class);
                intent.putExtra("islive", liveBanner.getData().get(position).getState());
                intent.putExtra("url", liveBanner.getData().get(position).getLive_url());
                intent.putExtra("member_name", liveBanner.getData().get(position).getMember_name());
                intent.putExtra("avatar_url", liveBanner.getData().get(position).getAvatar_url());
                intent.putExtra("type", "live");
                intent.putExtra("id", liveBanner.getData().get(position).getId());
                intent.putExtra("live_switch", liveBanner.getData().get(position).getLive_switch());
                intent.putExtra("chat_switch", liveBanner.getData().get(position).getChat_switch());
                intent.putExtra("question_switch", liveBanner.getData().get(position).getQuestion_switch());
                intent.putExtra("topic_switch", liveBanner.getData().get(position).getTopic_switch());
                intent.putExtra("news_switch", liveBanner.getData().get(position).getNews_switch());
                intent.putExtra("link",liveBanner.getData().get(position).getLink());
                intent.putExtra("link_type",liveBanner.getData().get(position).getLink_type());
                intent.putExtra("nav_titles", liveBanner.getData().get(position).getNav_titles().toArray(new String[liveBanner.getData().get(position).getNav_titles().size()]));
                startActivity(intent);
            }
        }
    };


    /*轮播图*/
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one of the URL strings from list, loaded into the banner's ImageView by
            // Glide.
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Last parsed response for the banner, preview and paged requests; the click handlers read the
     * first two.
     */
    private LiveBean liveBanner;
    private LiveBean liveAdvance;
    private LiveBean liveBeans;

    /**
     * 请求地址
     *
     * @param type 请求方式轮播图，预告
     */
    private void toAskUrl(String type, int pos) {
        // type picks the URL: the two tagged lists always ask for page 1 with page size 20, and an
        // empty or any other string falls to the paged list with the current page.
        RequestParams requestParams = null;
        switch (type){
            case "轮播图":
                requestParams = new RequestParams("http://media-portal.example/api/lives/list?category_id=465&tag=轮播图&page_size=20&page=1");
                break;
            case "推荐":
                requestParams = new RequestParams("http://media-portal.example/api/lives/list?category_id=465&tag=推荐&page_size=20&page=1");
                break;
                default:
                    requestParams = new RequestParams("http://media-portal.example/api/lives/list?category_id=465&page_size=20&page="+page);
                    break;
        }
        // pos, not type, selects how the response is parsed, so each caller passes the pair that
        // match.
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any successful response reveals the list and ends the refresh indicator.
                mListView.setVisibility(View.VISIBLE);
                mListView.onRefreshComplete();

                //解析json，拿到实体
                switch (pos) {
                    case 0:                 //请求轮播图地址
                        // liveBanner is replaced even when the status is not 200, which is why the
                        // banner click handler checks the status again.
                        liveBanner = new Gson().fromJson(result, LiveBean.class);
                        if (liveBanner.getStatus_code() == 200) {
                            list.clear();
                            for (int i = 0; i < liveBanner.getData().size(); i++) {
                                list.add(UrlUtils.addHomeUrl(liveBanner.getData().get(i).getPoster_url()));
                            }
                            setBannerData();            //设置轮播图
                        }
                        break;
                    case 1:                 //请求预告地址
                        // Parsed into a local first so that a failed or empty preview response
                        // does not replace liveAdvance.
                        LiveBean advance = new Gson().fromJson(result, LiveBean.class);
                        // An empty preview list leaves the previous switcher texts, and the data
                        // they open, in place.
                        if (advance.getStatus_code() == 200 && advance.getData().size() > 0) {
                            liveAdvance = advance;
                            List<String> text = new ArrayList<>();
                            for (int j = 0; j < liveAdvance.getData().size(); j++) {
                                text.add("<fonts color='#ec5563'>直播预告：</fonts>" + liveAdvance.getData().get(j).getTitle());
                            }
                            mTextSwitch.setResources(text);

                            // The switch interval is set only on the first non-empty preview
                            // response, tracked by isFirst.
                            if (isFirst) {
                                mTextSwitch.setTextStillTime(5000L); //5秒切换一次
                                isFirst = false;
                            }
                        }
                        break;
                    case 2:                 //请求所有
                        liveBeans = new Gson().fromJson(result, LiveBean.class);
                        if (liveBeans.getStatus_code() == 200) {
                            // For example, after a pull-down page is 1, so the list is replaced
                            // and a new adapter set, and page becomes 2; a pull-up then appends
                            // page 2 and page becomes 3.
                            if (page == 1) {
                                liveList.clear();
                                liveList.addAll(liveBeans.getData());
                                adapter = new LivesAdapter(getActivity(), liveList, 1);
                                mListView.setAdapter(adapter);
                            } else {
                                liveList.addAll(liveBeans.getData());
                                if (liveBeans.getData().size() == 0) {
                                    liveList.addAll(liveBeans.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // page advances only when the status is 200, so a failed load asks for
                            // the same page again on the next pull-up.
                            page ++;
                        }
                        break;
                }
                // Ends the refresh indicator again after parsing.
                mListView.onRefreshComplete();  //刷新完成
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error shows a toast and stops the indicator; page and the stored
                // responses are left as they were.
                ToastUtil.showToast("网络连接失败，请重试");
                mListView.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancelled request only stops the refresh indicator.
                mListView.onRefreshComplete();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * True until the first non-empty preview response sets the switch interval.
     */
    private boolean isFirst = true;

}
