/*
 * Lists radio channels from one content request in a pull-to-refresh list with pulling turned off,
 * and opens a tapped channel in NeoLiveActivity. initView injects the list, binds a TvAdapter to
 * the shared dataList and sets the tap handler. initData then fetches the items with xUtils and
 * appends them to dataList. BaseV4Fragment calls initView before initData, which matters because
 * the callback uses adapter.
 */
package com.ixretro.zsqyp.live.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.bean.ContentsAboutBean;
import com.ixretro.zsqyp.fagment.BaseV4Fragment;
import com.ixretro.zsqyp.live.NeoLiveActivity;
import com.ixretro.zsqyp.live.adapter.TvAdapter;
import com.ixretro.zsqyp.utils.StringUtil;
import com.ixretro.zsqyp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** The radio channels (category 470) in one list; a tap plays the channel in NeoLiveActivity. */
public class BroadCastFragment extends BaseV4Fragment {
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;
    /**
     * Backing list shared with TvAdapter; items are appended to it in place so the adapter sees
     * them.
     */
    private final List<ContentsAboutBean.Data> dataList = new ArrayList<>();
    private TvAdapter adapter;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_tv_neo;
    }

    @Override
    protected void initView(View view) {
        x.view().inject(this, view);
        // Pulling is disabled, so new items arrive only through initData.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new TvAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        // Position 0 is the list's pull-to-refresh header row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Subtracts one for the header row, so tapping the first channel gives position 1
                // and dataList index 0.
                ContentsAboutBean.Data item = dataList.get(position - 1);
                Intent intent = new Intent(getActivity(), NeoLiveActivity.class);
                // The "broadcast" type makes NeoLiveActivity only play the URL, without building
                // the chat and news tabs it adds for "live".
                intent.putExtra("type", "broadcast");
                intent.putExtra("id", item.getId());
                // Uses live_url and falls back to video_url when live_url is empty.
                intent.putExtra("url", StringUtil.isEmpty(item.getLive_url()) ? item.getVideo_url() : item.getLive_url());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Requests page 1 with page_size 50 from the mixed-contents endpoint.
        RequestParams params = new RequestParams("http://portal.example/api/contents/mixed?category_ids=0,470&page_size=50&page=1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, hence the null check; only status 200 fills
                // the list.
                ContentsAboutBean bean = new Gson().fromJson(result, ContentsAboutBean.class);
                if (bean != null && bean.getStatus_code() == 200) {
                    dataList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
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
}
