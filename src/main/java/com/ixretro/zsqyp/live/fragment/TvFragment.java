/*
 * Shows a pull-to-refresh list of TV entries, fetched page by page from a mixed-contents endpoint,
 * and opens the live player for a tapped row. initView wires the list and its click and refresh
 * listeners, then calls getMixedTvList for the first page. That request's callback replaces
 * dataList when page is 1 or appends to it otherwise, and advances page only on a 200 status code.
 * The adapter and the click handler share dataList, so a row position maps straight onto a list
 * index. Pull-down resets page to 1 before fetching, and pull-up fetches the next page.
 */
package com.ixretro.zsqyp.live.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.bean.ContentsAboutBean;
import com.ixretro.zsqyp.fagment.BaseV4Fragment;
import com.ixretro.zsqyp.live.NeoLiveActivity;
import com.ixretro.zsqyp.live.adapter.TvAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TvFragment extends BaseV4Fragment {
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;
    private TvAdapter adapter;
    /**
     * Backing list handed to every TvAdapter created here. It is cleared and refilled in place,
     * never reassigned, so the adapter and the click handler see the same instance.
     */
    private List<ContentsAboutBean.Data> dataList = new ArrayList<>();

    private ContentsAboutBean contentsAboutBean;
    /**
     * Next page number to request. When it is 1, the next successful response replaces the list;
     * it is incremented after each successful load.
     */
    private int page = 1;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_tv_neo;
    }

    @Override
    protected void initView(View view) {
        x.view().inject(this, view);


        adapter = new TvAdapter(getContext(), dataList);
        // BOTH turns on two gestures: pull-down reloads from page 1 and pull-up loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent video = new Intent(getContext(), NeoLiveActivity.class);
                video.putExtra("type", "tv");
                video.putExtra("category_id", 0);
                // position counts the pull-to-refresh header row, so position - 1 is the matching
                // index into dataList for every extra read here.
                video.putExtra("id", dataList.get(position -1).getId());
                video.putExtra("url", dataList.get(position -1).getVideo_url());
                video.putExtra("link", dataList.get(position -1).getLink());
                // link_type is converted with toString, so it must be non-null for any tapped row.
                video.putExtra("link_type", dataList.get(position - 1).getLink_type().toString());
                video.putExtra("programs", dataList.get(position - 1).getLink());
                video.putExtra("live_url", dataList.get(position - 1).getLive_url());
                startActivity(video);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page before the request makes the callback clear and replace the list
                // instead of appending to it.
                page = 1;
                getMixedTvList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMixedTvList();
            }
        });

        getMixedTvList();
    }

    /**
     * Maps a channel name to a category id string. Each of the four listed names gets its own id,
     * and any other name falls back to "481". A null name throws NullPointerException from the
     * string switch.
     */
    private String getCategoryId(String name) {
        String id;
        switch (name) {
            case "新闻综合频道":
                id = "484";

                break;
            case "都市频道":
                id = "485";

                break;
            case "资讯频道":
                id = "486";

                break;
            case "公共频道":
                id = "487";

                break;
            default:
                id = "481";

                break;
        }

        return id;
    }

    /**
     * Uses the same name keys as getCategoryId and returns a per-channel programme-guide JSON
     * address. Unknown names yield an empty string.
     */
    private String getProgramsList(String name) {
        String url;
        switch (name) {
            case "新闻综合频道":
                url = "http://media.example/jw22cAZ/epg.json";
                break;
            case "都市频道":
                url = "http://media.example/LfqghkO/epg.json";
                break;
            case "资讯频道":
                url = "http://media.example/an6J0sz/epg.json";
                break;
            case "公共频道":
                url = "http://media.example/22zqwYf/epg.json";
                break;
            default:
                url = "";
                break;
        }
        return url;
    }
    private void getMixedTvList() {
        // page is concatenated into the pattern before formatting. For page 3 the result is the
        // base address followed by category_ids=0,469&page_size=50&page=3.
        String url = String.format("%scategory_ids=%d,%s&page_size=50&page=" + page,
                "http://portal.example/api/contents/mixed?", 0, "469");
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                contentsAboutBean = gson.fromJson(result, ContentsAboutBean.class);
                // A non-200 response leaves dataList and page untouched, but the refresh indicator
                // is still stopped below.
                if (contentsAboutBean.getStatus_code() == 200) {
                    if (page == 1) {
                        dataList.clear();
                        dataList.addAll(contentsAboutBean.getData());

                        // Each first-page load attaches a fresh adapter, bound to the same
                        // dataList.
                        adapter = new TvAdapter(getActivity(), dataList);
                        listView.setAdapter(adapter);

                    } else {
                        dataList.addAll(contentsAboutBean.getData());
                        if (contentsAboutBean.getData().size() == 0) {
                            dataList.addAll(contentsAboutBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // page advances only after a successful load, so a page that fails is
                    // requested again on the next pull-up.
                    page++;
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex,
                                boolean isOnCallback) {
                // Errors and cancellations only stop the refresh indicator. page and dataList keep
                // their values, so pulling again retries the same page.
                listView.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                listView.onRefreshComplete();
            }

            @Override
            public void onFinished() {

            }

        });
    }

    @Override
    protected void initData() {

    }
}
