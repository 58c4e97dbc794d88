/*
 * Shows one news article in a WebView, with a footer for writing comments, a comment-count badge,
 * sharing, and a script bridge the page uses to ask for QR scanning, login or an image viewer.
 * onCreate must call getData first, because it reads the NewsContentBean from the launch intent,
 * and that bean supplies the H5 address and every id used later. The article URL gets token and
 * site_id query parameters before loading. A detail request then refreshes the comment count
 * through mHandler. Results from login, scanning and permission prompts all come back through
 * onActivityResult and the EasyPermissions callbacks, and a scan result is handed to the page
 * through qrCodeHandler.
 */
package com.ixretro.zsqyp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hoge.android.factory.util.statistics.CloudEvent;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.activity.mine.LoginOrRegisterActivity;
import com.ixretro.zsqyp.bean.CommentEntity;
import com.ixretro.zsqyp.bean.CommonResponse;
import com.ixretro.zsqyp.bean.NewsContentBean;
import com.ixretro.zsqyp.bean.NewsDetailInfo;
import com.ixretro.zsqyp.data.DataModule;
import com.ixretro.zsqyp.utils.CommentShare;
import com.ixretro.zsqyp.utils.EmojiChange;
import com.ixretro.zsqyp.utils.PaxWebChromeClient;
import com.ixretro.zsqyp.utils.PreferencesUtil;
import com.ixretro.zsqyp.utils.SoftKeyBoardListener;
import com.ixretro.zsqyp.utils.StatusBarUtil;
import com.ixretro.zsqyp.utils.StringUtil;
import com.ixretro.zsqyp.utils.ToastUtil;
import com.ixretro.zsqyp.utils.ViewUtils;
import com.ixretro.zsqyp.utils.WebViewUtils;
import com.ixretro.zsqyp.view.ExtendedViewPager;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pub.devrel.easypermissions.EasyPermissions;

@ContentView(R.layout.news_detail_layout1)
public class NewsDetailActivity1 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        , EasyPermissions.PermissionCallbacks {
    @ViewInject(R.id.title_back)
    private TextView title_back;
    /**
     * Built with loadingView and installed after the first load call, replacing WebChromeClientC,
     * so the page runs with this client. It also receives every onActivityResult call before the
     * request codes here are checked.
     */
    private PaxWebChromeClient chromeClient;
    @ViewInject(R.id.news_webView)
    private WebView mWebview;
    //图片轮播
    @ViewInject(R.id.image_rl)
    private RelativeLayout imageRl;
    @ViewInject(R.id.image_position)
    private TextView imageText;
    @ViewInject(R.id.image_viewPager)
    private ExtendedViewPager imageViewpager;
    @ViewInject(R.id.loadingView)
    private View loadingView;


    /**
     * The footer and mRelativeLayout_xiepinglun are shown one at a time; each path that shows one
     * of them sets the other to GONE.
     */
    @ViewInject(R.id.myRl_detail_footer)
    private RelativeLayout mLinearLayout_footer;
    /**
     * Footer input. A tap checks login, and its text is copied to and from mEditText_xiepinglun
     * when the keyboard opens and closes, so a draft moves between the two boxes.
     */
    @ViewInject(R.id.myedt_pinglun)
    private EditText myedt_pinglun;
    @ViewInject(R.id.share)
    private ImageView moreImageView;

    @ViewInject(R.id.tv_culmn_num)
    private TextView tv_culmn_num;


    @ViewInject(R.id.title_name)
    private TextView title_name;

    private Context mContext;
    @ViewInject(R.id.del_bt_1)
    private ImageView del_bt_1;
    @ViewInject(R.id.del_bt_2)
    private CheckBox del_bt_2;

    @ViewInject(R.id.del_bt_3)
    private ImageView del_bt_3;

    @ViewInject(R.id.rel_bott)
    RelativeLayout rel_bott;

    @ViewInject(R.id.myRL_xiepinglun)
    private RelativeLayout mRelativeLayout_xiepinglun;
    @ViewInject(R.id.myedt_xiepinglun)
    private EditText mEditText_xiepinglun;
    @ViewInject(R.id.myTextView_pinglun_cancel)
    private TextView mTextView_cancel;
    @ViewInject(R.id.myTextView_pinglun_go)
    private TextView mTextView_go;
    /**
     * Comment-count badge, updated only by mHandler message 1.
     */
    @ViewInject(R.id.del_num)
    private TextView del_num;


    private CommentEntity commentEntity;
    /**
     * H5 address taken from the bean in getData; onCreate appends token and site_id to it, and a
     * result for request code 11 reloads it.
     */
    private String url;
    private NewsContentBean newsContentBean;

    /**
     * Set by setcomment right before docomment reads it; docomment calls trim on it, so it must be
     * set first.
     */
    private String comment_contents;

    /**
     * Created in onCreate on the main thread before getNewsDetialInfo runs, so the delayed message
     * from the request callback updates views on the UI thread.
     */
    private Handler mHandler;
    /**
     * Comment count as text. getData fills it from the bean, and the detail response overwrites
     * it. The handler treats an empty string or "0" as no comments.
     */
    private String mComments;
    /**
     * Image and title for setShareMessage; mImg stays null until the detail response arrives,
     * while mTitle already holds the bean's title from getData.
     */
    private String mImg;
    private String mTitle;
    private String mSubTitle;
    private int savetype = 0;
    /**
     * Set to true in getData only when the launch URI has scheme zsnc and host share.
     */
    private boolean isByScheme = false;//是否是app直接通过schem访问的
    /**
     * Set to true by onPause, so onResume only resumes the WebView after a matching pause.
     */
    private boolean isOnPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        StatusBarUtil.setStatusBarColor(NewsDetailActivity1.this, R.color.white);//设置状态栏颜色
        StatusBarUtil.StatusBarLightMode(NewsDetailActivity1.this);//设置状态字体颜色
        mContext = NewsDetailActivity1.this;
        moreImageView.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        // Must run before the url concatenation below and before any click handler reads
        // newsContentBean; otherwise url is null here.
        getData();
        del_bt_1.setOnClickListener(this);
        del_bt_2.setOnClickListener(this);
        del_bt_3.setOnClickListener(this);
        myedt_pinglun.setOnClickListener(this);
        mTextView_cancel.setOnClickListener(this);
        mTextView_go.setOnClickListener(this);
        rel_bott.setOnClickListener(this);


        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setUseWideViewPort(true);// 调整到适合webview大小
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setDomStorageEnabled(true);//针对domStorage
        // Every link the page opens, as well as start, finish and certificate-error events, goes
        // through WebViewClientC below.
        mWebview.setWebViewClient(new WebViewClientC());//监听web的页面的状态
        chromeClient = new PaxWebChromeClient(this, loadingView);
        // This client is replaced by chromeClient a few lines below, so its empty progress
        // callback has no effect once that call runs.
        mWebview.setWebChromeClient(new WebChromeClientC());

        // Page scripts reach the inner JavascriptInterface as JSInterface, calling
        // businessJudgment with either one argument or three.
        mWebview.addJavascriptInterface(new JavascriptInterface(), "JSInterface");
        //动态添加token值

        if (url.indexOf('?') > 0) {
            url += "&token=" + PreferencesUtil.getToken(this) + "&site_id=7";
        } else {
            url += "?token=" + PreferencesUtil.getToken(this) + "&site_id=7";
        }

        WebViewUtils.webloadUrl(mWebview, url, mContext);
        mWebview.setWebChromeClient(chromeClient);

        // Lets an https page load http resources on API 21 and above; older versions keep the
        // platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Example: "7" shows as " 7 " so a single digit is padded inside the
                        // badge, "12" shows as is, and "" or "0" hides the badge. Any other
                        // non-numeric text would make parseInt throw.
                        if (!mComments.isEmpty() && !mComments.equals("0")) {
                            del_num.setVisibility(View.VISIBLE);
                            if (Integer.parseInt(mComments) < 10) {
                                del_num.setText(" " + mComments + " ");
                            } else {
                                del_num.setText(mComments);
                            }///如果评论是0不显示评论数
                        } else {
                            del_num.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Runs after mHandler exists, because the success callback posts to it.
        getNewsDetialInfo();

        //点击输入框，评论框通过设置见听器显示出来
        SoftKeyBoardListener.setListener(NewsDetailActivity1.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {//软键盘弹出
                mLinearLayout_footer.setVisibility(View.GONE);
                mRelativeLayout_xiepinglun.setVisibility(View.VISIBLE);
                mEditText_xiepinglun.setFocusable(true);
                mEditText_xiepinglun.setFocusableInTouchMode(true);
                mEditText_xiepinglun.requestFocus();
                mEditText_xiepinglun.setText("" + myedt_pinglun.getText().toString());
                InputMethodManager imm = (InputMethodManager) mEditText_xiepinglun.getContext().getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText_xiepinglun, 0);
            }

            @Override
            public void keyBoardHide(int height) {//软键盘收缩
                mLinearLayout_footer.setVisibility(View.VISIBLE);
                mRelativeLayout_xiepinglun.setVisibility(View.GONE);
                myedt_pinglun.setText("" + mEditText_xiepinglun.getText().toString());
                InputMethodManager imm = (InputMethodManager) mTextView_cancel.getContext().getSystemService(mContext.INPUT_METHOD_SERVICE);
                // Hides the keyboard if it is still attached after the panel swap; the window
                // token of any view in this window works here.
                imm.hideSoftInputFromWindow(mTextView_cancel.getApplicationWindowToken(), 0);
            }
        });
    }

    @Event(R.id.share)
    private void onNavbarMore(View v) {
        // Reads title, cover, brief and share URL from the bean passed in the intent, not from the
        // detail response.
        ViewUtils.sharePopWindow(this, mWebview, newsContentBean.getTitle(), newsContentBean.getIndex_pic(), newsContentBean.getBrief(), newsContentBean.getContent_urls().getShare());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isOnPause) {
                // WebView.onResume is paired with the onPause call in onPause, through isOnPause.
                mWebview.onResume();
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the comment icon and the bottom bar open Comment_Activity for this article's
            // origin id.
            case R.id.del_bt_1://评论点击
            case R.id.rel_bott:
                Intent myIntent = new Intent(mContext, Comment_Activity.class);
                myIntent.putExtra("ID", newsContentBean.getOrigin_id());
                startActivity(myIntent);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.del_bt_3:
                ViewUtils.sharePopWindow(this, mWebview, newsContentBean.getTitle(), newsContentBean.getIndex_pic(), newsContentBean.getBrief(), newsContentBean.getContent_urls().getShare());
                break;
            // Clearing the draft first matters: when the keyboard closes, keyBoardHide copies the
            // now-empty write box back into the footer, so a cancel also discards the footer text.
            case R.id.myTextView_pinglun_cancel:
                mEditText_xiepinglun.setText("");
                mLinearLayout_footer.setVisibility(View.VISIBLE);
                mRelativeLayout_xiepinglun.setVisibility(View.GONE);
                InputMethodManager imm1 = (InputMethodManager) mTextView_cancel.getContext().getSystemService(mContext.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(mTextView_cancel.getApplicationWindowToken(), 0);
                break;
            // The draft is cleared right after the request starts, before any response, so a
            // failed post loses the typed text.
            case R.id.myTextView_pinglun_go:
                setcomment();
                mEditText_xiepinglun.setText("");
                break;
            case R.id.myedt_pinglun:
                // An empty token is treated as logged out, and this opens the login screen instead
                // of the write panel.
                if (StringUtil.isEmpty(PreferencesUtil.getTokenHoge(mContext))) {
                    Toast.makeText(mContext, "请先登录噢！", Toast.LENGTH_SHORT).show();
                    mContext.startActivity(new Intent(mContext, LoginOrRegisterActivity.class));
                } else {
                    mLinearLayout_footer.setVisibility(View.GONE);
                    mRelativeLayout_xiepinglun.setVisibility(View.VISIBLE);
                    mEditText_xiepinglun.setFocusable(true);
                    mEditText_xiepinglun.setFocusableInTouchMode(true);
                    mEditText_xiepinglun.requestFocus();

                    InputMethodManager imm = (InputMethodManager) mEditText_xiepinglun.getContext().getSystemService(mContext.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mEditText_xiepinglun, 0);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the article detail by origin id. Only a status_code of 200 updates mComments, mImg
     * and mTitle, then posts message 1 with a 500 ms delay. Empty bodies show a network-error
     * toast, and a null parse result or a failed request changes nothing.
     */
    private void getNewsDetialInfo() {
        RequestParams params = new RequestParams("http://news.example/api/contents/info?id=" + newsContentBean.getOrigin_id());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {// 成功后
                if (StringUtil.isEmpty(result)) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    return;
                }

                Gson gson = new Gson();
                NewsDetailInfo newsDetailInfo = gson.fromJson(result, NewsDetailInfo.class);
                if (newsDetailInfo == null) {
                    return;
                }

                if (newsDetailInfo.getStatus_code() == 200) {
                    NewsDetailInfo.DataBean contentbean = newsDetailInfo.getData();

                    // Turns the numeric count into the string form the handler checks and parses.
                    mComments = contentbean.getComments() + "";
                    mImg = contentbean.getImage_url();
                    mTitle = contentbean.getTitle();
                    Message msg = new Message();
                    msg.what = 1;
                    if (mHandler != null) {
                        mHandler.sendMessageDelayed(msg, 500);
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {//请求异常后的回调方法
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }

    /**
     * Any item click in a list this activity listens to just closes the page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.finish();
    }

    /**
     * Snapshots the write box text into comment_contents, then posts it.
     */
    public void setcomment() {
        comment_contents = mEditText_xiepinglun.getText().toString();
        docomment();
    }

    /**
     * method desc：发表评论
     */
    public void docomment() {
        String result = null;
        // A comment made only of spaces is rejected before any request; "  " trims to length 0.
        if (comment_contents.trim().length() == 0) {
            ToastUtil.showToast("评论内容不能为空");
            return;
        }
        EmojiChange.containsEmoji(comment_contents.trim());
        try {
            result = URLEncoder.encode(comment_contents, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Closes the keyboard before sending, which through the keyboard listener swaps the footer
        // back in.
        InputMethodManager imm = (InputMethodManager) myedt_pinglun.getContext().getSystemService(mContext.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(myedt_pinglun.getApplicationWindowToken(), 0);
        try {
            result = URLEncoder.encode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every value is sent in the query string of the POST: content_id is the origin id, cmid
        // is the bean's id, and access_token is the stored login token. The log line below cuts
        // the URL at "&access_token=", so this key must stay in the path.
        String path = "https://comments.example/api/v1/comment_create.php?site_id=19&app_uniqueid=article&content_id="
                + newsContentBean.getOrigin_id() + "&cmid=" + newsContentBean.getId() + "&content=" + result + "&access_token=" +
                PreferencesUtil.getTokenHoge(this);

        RequestParams requestParams = new RequestParams(path);
        // 日志中不输出access_token
        Log.e("评论请求", path.substring(0, path.indexOf("&access_token=")));
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("评论成功", result);
                if (StringUtil.isEmpty(result)) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = new Gson();
                // The body is parsed as a JSON array of CommonResponse, and only the first element
                // decides the outcome.
                Type type = new TypeToken<List<CommonResponse>>() {
                }.getType();
                List<CommonResponse> commonResponses = gson.fromJson(result, type);
                // A null or empty list becomes null, which goes to the failure branch.
                CommonResponse commonResponse = commonResponses == null || commonResponses.isEmpty() ? null : commonResponses.get(0);
                Log.e("评论成功1111111", String.valueOf(commonResponse));
                // Success means state parses to 0. Both boxes are emptied and the footer returns;
                // on failure only the panels are swapped back.
                if (commonResponse != null && StringUtil.StrTrimInt(commonResponse.getState()) == 0) {
                    Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                    mEditText_xiepinglun.setText("");
                    myedt_pinglun.setText("");
                    mLinearLayout_footer.setVisibility(View.VISIBLE);
                    mRelativeLayout_xiepinglun.setVisibility(View.GONE);
                } else {
                    Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
                    mLinearLayout_footer.setVisibility(View.VISIBLE);
                    mRelativeLayout_xiepinglun.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a request error only a toast is shown; the panels stay as they were.
                Log.e("错误信息", ex.toString());
                Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(mContext, "取消", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void getData() {
        // Requires the launch intent to carry a Bundle extra named "bundle" holding a Serializable
        // "content"; without it this line throws and the page cannot open.
        newsContentBean = (NewsContentBean) getIntent().getBundleExtra("bundle").getSerializable("content");
        // Each opening of the article is recorded in history and reported below as a click event.
        DataModule.addToHistory(this, newsContentBean);
        Log.e("接收到的bean", newsContentBean.toString());
        // Normalises the bean's comment value through StrTrimInt before storing it as text, so the
        // handler parses a plain integer string.
        mComments = "" + StringUtil.StrTrimInt("" + newsContentBean.getComments());
        // The column count is shown only when positive; zero or less hides the view.
        if (newsContentBean.getComment_num() > 0) {
            tv_culmn_num.setText("" + newsContentBean.getComment_num());
        } else {
            tv_culmn_num.setVisibility(View.GONE);
        }
        mTitle = newsContentBean.getTitle();

        url = newsContentBean.getContent_urls().getH5();

        Uri uri = getIntent().getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme.equals("zsnc") && host.equals("share")) {
                isByScheme = true;
            }
        }

        // Reports a click statistics event with the article's title, ids, column, bundle, publish
        // time and content type, taken from the bean.
        ZSNCApplication.getInstance().sendContent(this, String.valueOf(CloudEvent.click), newsContentBean.getTitle(),
                newsContentBean.getId(), newsContentBean.getContent_fromid(), newsContentBean.getColumn_id(), newsContentBean.getColumn_name()
                , newsContentBean.getBundle_id(), newsContentBean.getPublish_time_stamp(), newsContentBean.getContent_type());

    }

    public void setShareMessage() {
        // Builds the share link from the origin id with header=0, using the title and image set by
        // the detail response when it has arrived.
        new CommentShare(this,
                "http://news.example/api/contents/share?id=" + newsContentBean.getOrigin_id() + "&header=0",
                mTitle, mSubTitle, mImg).shareMessage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mWebview != null) {
                // isOnPause is set to true only when the WebView exists, so onResume will not
                // resume a WebView it never paused.
                mWebview.onPause();
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cookies are removed before the WebView is destroyed. After destroy the WebView must not
        // be used, and this activity makes no later calls on it.
        WebViewUtils.removeCookie(this);
        mWebview.destroy();
    }

//------------------------------------------------------js交互----------------------------------------------------

    private class JavascriptInterface {

        private JavascriptInterface() {

        }

        //扫描二维码和登录拦截
        @android.webkit.JavascriptInterface
        public void businessJudgment(String flag) {
            // "1" opens the QR scanner, asking for WebViewUtils.perms first if needed. "2" opens
            // login with request code 11, which onActivityResult answers by reloading the page.
            // Any other flag does nothing.
            switch (flag) {
                case "1"://扫描二维码
                    if (EasyPermissions.hasPermissions(mContext, WebViewUtils.perms)) {
                        toCaptureActivity();
                    } else {
                        EasyPermissions.requestPermissions(NewsDetailActivity1.this,
                                "需要请求camera权限", WebViewUtils.CAMERRESULTCODE, WebViewUtils.perms);
                    }
                    break;
                case "2"://登录拦截
                    startActivityForResult(new Intent(mContext, LoginOrRegisterActivity.class), 11);
                    break;
            }
        }

        /**
         * 类型:
         * slide:多图查看
         */
        @android.webkit.JavascriptInterface
        public void businessJudgment(String flag, String[] images, String position) {
            // Only "slide" is handled. It passes the image URLs as "Images" and the tapped index
            // as the string "Position" to WebImagesActivity.
            switch (flag) {
                case "slide":
                    Intent intent = new Intent(mContext, WebImagesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Position", position);
                    bundle.putSerializable("Images", images);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    }

    //webview的上下文回调
    private class WebChromeClientC extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {//进度变化后调用的接口
        }
    }

    //---------webview客户端回调----
    private class WebViewClientC extends WebViewClient {

        /**
         * Every link opens inside this same WebView; returning true stops the system from handing
         * the URL to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * 页面开始加载  加载开始的时候显示进度条
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The WebView ignores input while a page loads, and onPageFinished re-enables it and
            // hides loadingView.
            mWebview.setEnabled(false);
            loadingView.setVisibility(View.VISIBLE);
        }

        /**
         * 加载结束  隐藏进度条
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebview.setEnabled(true);
            loadingView.setVisibility(View.GONE);
        }

        //证书错误时不继续加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    //---------二维码扫描---------
    Handler qrCodeHandler = new Handler() {
        // Created with the activity on the main thread, so the call into the page runs on the UI
        // thread. JSONObject.quote wraps and escapes the text; for example, ab"c becomes "ab\"c",
        // so a scanned string cannot break the script.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            mWebview.loadUrl("javascript:getQrCode(" + JSONObject.quote(result) + ")");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to chromeClient first, whatever the request code, before the checks
        // below.
        chromeClient.onActivityResult(requestCode, resultCode, data);

        // After the login screen closes, with any result code, the page reloads from the same url.
        if (requestCode == 11) {//处理登录回调
            WebViewUtils.webloadUrl(mWebview, url, mContext);
        }

        //获取扫描结果
        if (resultCode == Activity.RESULT_OK && requestCode == WebViewUtils.CAMERREQUESTCODE && data != null) {//camera回调
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");

                Message msg = qrCodeHandler.obtainMessage();
                msg.obj = result;
                qrCodeHandler.sendMessage(msg);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(mContext, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 打开二维码扫描界面
     */
    private void toCaptureActivity() {
        //打开二维码扫描界面
        Intent intent = new Intent(mContext, CaptureActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        // The result returns to onActivityResult under CAMERREQUESTCODE. The permission request
        // uses CAMERRESULTCODE, a separate constant.
        startActivityForResult(intent, WebViewUtils.CAMERREQUESTCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the camera request started by businessJudgment("1") continues to the scanner once
        // granted.
        if (requestCode == WebViewUtils.CAMERRESULTCODE) {
            toCaptureActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied camera request only shows a toast, and the page receives no scan result.
        if (requestCode == WebViewUtils.CAMERRESULTCODE) {
            Toast.makeText(mContext, "请手动打开权限", Toast.LENGTH_LONG).show();
        }
    }
}
