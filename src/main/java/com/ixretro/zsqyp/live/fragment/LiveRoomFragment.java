/*
 * Shows the comment list for one piece of content and refreshes it every 30 seconds. initView
 * reads id, url and name from the arguments, attaches a LiveRoomAdapter, loads page 1 and starts a
 * Timer. Each timer tick runs on a background thread and only posts message 1 to mHandler, which
 * then calls getChartList on the handler's looper. Every successful reply replaces the adapter's
 * data through setNewData.
 */
package com.ixretro.zsqyp.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.adapter.LiveRoomAdapter;
import com.ixretro.zsqyp.bean.ChartBean;
import com.ixretro.zsqyp.fagment.BaseV4Fragment;
import com.ixretro.zsqyp.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveRoomFragment extends BaseV4Fragment {
    @ViewInject(R.id.rv_content)
    RecyclerView mRvContent;
    private int id;
    private LiveRoomAdapter adapter;
    private String url;
    private String name;
    private Timer timer;
    /**
     * Never changes, so every request, including timed refreshes, fetches page 1.
     */
    private int page = 1;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_chart_list;
    }

    @Override
    protected void initView(View view) {
        x.view().inject(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvContent.setLayoutManager(layoutManager);
        Bundle arguments = getArguments();
        // Without arguments, id stays 0 and url and name stay null, and the adapter is still built
        // from those values.
        if (arguments != null) {
            id = arguments.getInt("id");
            url = arguments.getString("url");
            name = arguments.getString("name");
        }
        adapter = new LiveRoomAdapter(getContext(), name, url);
        mRvContent.setAdapter(adapter);
        getChartList();
        setTimerCirculation();
    }

    private void getChartList() {
        // The content id and page are concatenated into the query string, with up to 100 comments
        // per request.
        RequestParams params = new RequestParams("http://news-portal.example/api/comments/list?content_type=1&content_id=" + id + "&is_admin=1&page_size=100&page=" + page);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ChartBean chartBean = new Gson().fromJson(result, ChartBean.class);
                if (chartBean.getStatus_code() == 200) {
                    adapter.setNewData(chartBean.getData());
                } else {
                    // A non-200 status leaves the current list in place and shows the server's
                    // message instead.
                    ToastUtil.showToast(chartBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setTimerCirculation() {
        timer = new Timer();
        // The first run follows after 1 ms and then repeats every 30000 ms, measured from
        // scheduled start times.
        timer.scheduleAtFixedRate(new MyTask(), 1, 30000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer and drops the queued refreshes with the view; initView starts them again.
        timer.cancel();
        mHandler.removeMessages(1);
    }

    private class MyTask extends TimerTask {

        @Override
        public void run() {
            // The timer thread must not touch views, so it only posts a message that the handler
            // turns into a request.
            mHandler.sendEmptyMessage(1);
        }
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getChartList();
            }

        }
    };


}
