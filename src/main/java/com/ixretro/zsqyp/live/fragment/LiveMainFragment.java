/*
 * Builds the video tab screen from two ViewPagers: a top pager of news category pages filled from
 * a network request, and a content pager of four child fragments kept in step with four radio
 * buttons. initView injects the views and attaches both adapters, then initData starts the
 * category request. A successful load replaces showCategories, refreshes pageAdapter and calls
 * pageListener directly for page 0. pageListener records the selected index in pos and, once poss
 * has been set, forwards later selections to the TitleSelectListener registered through
 * setSelectListener.
 */
package com.ixretro.zsqyp.live.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.adapter.LiveViewPagerAdapter;
import com.ixretro.zsqyp.bean.ClummBean;
import com.ixretro.zsqyp.bean.HomeNewsListBean;
import com.ixretro.zsqyp.fagment.BaseFragment;
import com.ixretro.zsqyp.pager.NewsPager;
import com.ixretro.zsqyp.utils.MyUtils;
import com.ixretro.zsqyp.utils.StringUtil;
import com.ixretro.zsqyp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveMainFragment extends BaseFragment {

    @ViewInject(R.id.first_vp)
    private ViewPager mFirstVp;
    @ViewInject(R.id.rb_video)
    private RadioButton mRbVideo;
    @ViewInject(R.id.rb_live)
    private RadioButton mRbLive;
    @ViewInject(R.id.rb_tv)
    private RadioButton mRbTv;
    @ViewInject(R.id.rb_broadcast)
    private RadioButton mRbBroadCast;
    @ViewInject(R.id.vp_content)
    private ViewPager mViewPager;
    @ViewInject(R.id.white_bar)
    private ImageView white_bar;
    private View childView;
    private BroadCastFragment broadCastFragment;
    /**
     * pos holds the last selected category index, written by pageListener and onActivityResult;
     * poss starts at -1 and only becomes 0 after position 0 is first selected, which is what lets
     * later selections reach the listener.
     */
    private int pos = 0;
    private int poss = -1;
    private HomeNewsListBean homeNewsListBean;
    private LiveViewPagerAdapter adapter;
    private TitleSelectListener listener;

    /**
     * Callback for the host to learn which category index was selected; it is only called from
     * pageListener.
     */
    public interface TitleSelectListener {
        void setClick(int pos);
    }

    public void setSelectListener(TitleSelectListener listener) {
        this.listener = listener;
    }

    public List<ClummBean> showCategories;

    /**
     * Caches one NewsPager per category object, so a page scrolled away and back reuses the same
     * root view instead of being rebuilt.
     */
    Map<ClummBean, NewsPager> pagers = new HashMap<ClummBean, NewsPager>();
    PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Returns 0 while no load has succeeded, so the top pager stays empty until
            // showCategories is assigned.
            return showCategories == null ? 0 : showCategories.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ClummBean category = showCategories.get(position);
            // The pager is created lazily on first display of its category, using the container's
            // context.
            if (pagers.get(category) == null) {
                NewsPager pager = new NewsPager(container.getContext(), category);
                pagers.put(category, pager);
            }
            NewsPager pager = pagers.get(category);
            //把getRootView添加到容器中：
            //其实就是把视图添加到ViewPagers中
            container.addView(pager.getRootView());

            //返回一个和当前页面绑定的东西,这里用的是视图 --》 View  所以返回的也是视图
            return pager.getRootView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; its NewsPager stays in pagers, so instantiateItem re-adds
            // that same root view later.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return showCategories.get(position).getName();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity match is enough because instantiateItem returns the root view itself as
            // the page key.
            return view == object;
        }

    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_main_live;
    }

    @Override
    protected void initData() {
        getHomeNewsList();
    }


    private boolean isFirst = false;

    @Override
    protected void initView(View view) {
        // Fills every @ViewInject field and binds the @Event handler setClick, so it must run
        // before any injected field is used below.
        x.view().inject(this, view);
        isFirst = false;
        childView = view;
        white_bar = view.findViewById(R.id.white_bar);
        ((TextView) view.findViewById(R.id.title_name)).setText("\u89c6\u9891");
        view.findViewById(R.id.title_back).setVisibility(View.GONE);
        mFirstVp.setAdapter(pageAdapter);
        // Checks the first radio button to match the content pager's starting item 0.
        mRbVideo.setChecked(true);

        broadCastFragment = new BroadCastFragment();
        List<Fragment> fragments = new ArrayList<Fragment>();
        // The order of this list fixes page indexes 0 to 3, which onPageSelected and setClick both
        // rely on, so all three must change together.
        fragments.add(new VideoFragment());
        fragments.add(new VideoLiveFragment());
        fragments.add(new TvFragment());
        fragments.add(broadCastFragment);
        adapter = new LiveViewPagerAdapter(getChildFragmentManager(), fragments);
        //mViewPager与adapter关联
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every child fragment alive whichever page is
        // showing.
        mViewPager.setOffscreenPageLimit(3);
        //针对ViewPager页面的变化，RadioButton做出响应
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mRbVideo.setChecked(true);
                        break;
                    case 1:
                        mRbLive.setChecked(true);
                        break;
                    case 2:
                        mRbTv.setChecked(true);
                        break;
                    case 3:
                        mRbBroadCast.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void getHomeNewsList() {
        RequestParams params = new RequestParams("http://news-portal.example/api/categories/list?site_id=1&category_id=1&page_size=50&page=1");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // An empty response returns before updateUi, so the pager and selection are left
                // as they were.
                if (StringUtil.isEmpty(result)) return;
                homeNewsListBean = new Gson().fromJson(result, HomeNewsListBean.class);
                if (homeNewsListBean == null) return;
                // Any other status code keeps the previous showCategories, but updateUi and the
                // page 0 selection below still run.
                if (homeNewsListBean.getStatus_code() == 200) {
                    showCategories = new ArrayList<>();
                    showCategories.clear();
                    showCategories.addAll(homeNewsListBean.getData());
                }

                updateUi();

                // Called by hand rather than from a pager event, so the selection logic runs once
                // after every successful load.
                pageListener.onPageSelected(0);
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

    private void updateUi() {
        pageAdapter.notifyDataSetChanged();
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Trace: the first load calls this with 0 while poss is -1, so no callback fires and
            // poss becomes 0; from the next call on, poss is 0 and the listener receives the
            // position.
            if (!isFirst) {
                if (poss != -1) {
                    // Throws a NullPointerException if no listener was registered through
                    // setSelectListener before a second successful load.
                    listener.setClick(position);
                }
                if (position == 0) {
                    poss = 0;
                }

            }
            pos = position;
            isFirst = false;
        }

    };


    @Override
    protected void setViewStyles() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reads the platform's own status bar height resource by name; a result of 0 means it
            // was not found.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            } else {
                // Falls back to 10 dp converted to pixels for the current screen density.
                statusBarHeight = MyUtils.dp2px(10, childView.getContext());
            }
            //设置 状态栏高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) white_bar.getLayoutParams();
            // The cast needs white_bar's parent to be a RelativeLayout; the bar is then resized to
            // the status bar height.
            layoutParams.height = statusBarHeight;
            white_bar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Event({R.id.rb_broadcast, R.id.rb_live, R.id.rb_tv, R.id.rb_video})
    private void setClick(View v) {
        // Maps each radio button back to the content page at the same index as in the fragments
        // list.
        switch (v.getId()) {
            case R.id.rb_broadcast:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.rb_live:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.rb_tv:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.rb_video:
                mViewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 7:
                // Only request code 7 with result 9 is handled; the returned POSITION extra
                // replaces pos, defaulting to 0 when absent.
                if (resultCode == 9) {
                    pos = data.getIntExtra("POSITION", 0);
                }
                break;
        }
    }
}
