/*
 * Drives NewsDetailActivity1 under Robolectric against the test server. Each test opens the screen
 * through open, which packs an item the way a news list tap does. The tests then check history,
 * page url and counts, the login-gated comment flow, sharing and back, and the JavaScript bridge
 * that scans, logs in and shows images. Robolectric only records the activities a screen starts,
 * so start builds each recorded intent into a real activity. Answers arrive through xUtils on the
 * main looper, hence TestUtil.waitFor and ShadowToast.
 */
package com.ixretro.zsqyp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.TestUtil;
import com.ixretro.zsqyp.activity.mine.LoginOrRegisterActivity;
import com.ixretro.zsqyp.bean.ChartBean;
import com.ixretro.zsqyp.bean.NewsContentBean;
import com.ixretro.zsqyp.utils.PreferencesUtil;
import com.ixretro.zsqyp.utils.WebViewUtils;
import com.ixretro.zsqyp.view.ExtendedViewPager;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivity1Test {

    // News item <id> of data.json (origin_id id+100), with 2 comments told by the list.
    private static NewsDetailActivity1 open(int id) {
        // Gson's lenient parsing accepts the unquoted keys and single quotes. For id 202 this
        // gives origin_id 302, a title ending in 2, and h5 and share pages named 202.
        String json = "{id:'" + id + "',origin_id:'" + (id + 100) + "',title:'新闻" + (id - 200) + "',comment_num:2,"
                + "content_urls:{h5:'http://news.example/h5/" + id + ".html',share:'http://news.example/share/" + id + ".html'}}";
        Bundle b = new Bundle();
        b.putSerializable("content", new Gson().fromJson(json, NewsContentBean.class));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity1.class).putExtra("bundle", b);
        return Robolectric.buildActivity(NewsDetailActivity1.class, i).setup().get();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The recorded intent must name the expected class, so a wrong target fails here instead
        // of building some other screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String url(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.news_webView)).getLastLoadedUrl();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static void send(NewsDetailActivity1 a, String comment) {
        // Acts like a user: tap the comment entry, type into the input, then tap send.
        click(a, R.id.myedt_pinglun);
        ((EditText) a.findViewById(R.id.myedt_xiepinglun)).setText(comment);
        click(a, R.id.myTextView_pinglun_go);
    }

    private static void waitToast(String text) {
        TestUtil.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openStoresHistoryLoadsPageAndShowsCounts() {
        NewsDetailActivity1 a = open(201);
        // History is a JSON list of items in the "history" preferences under "news", with the
        // opened item first.
        List<NewsContentBean> history = new Gson().fromJson(a.getSharedPreferences("history", 0).getString("news", ""),
                new TypeToken<List<NewsContentBean>>() {
                }.getType());
        assertEquals("201", history.get(0).getId());
        // The h5 page gets a token and site_id 7 appended; the token part may be empty, since no
        // one is logged in yet.
        assertTrue(url(a).matches("http://news\\.example/h5/201\\.html\\?token=.*&site_id=7"));
        assertEquals("2", text(a, R.id.tv_culmn_num));
        // contents/info counts the stored comments of 301; the badge shows after a 500 ms delay
        TestUtil.waitFor(() -> {
            // Each round moves the clock 100 ms, so once the answer is in, a few rounds cover the
            // delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.findViewById(R.id.del_num).getVisibility() == View.VISIBLE;
        });
        assertEquals("2", text(a, R.id.del_num));
    }

    @Test
    public void commentNeedsLoginThenPostsAndLists() throws Exception {
        NewsDetailActivity1 a = open(203);
        click(a, R.id.myedt_pinglun);
        // Without a token the tap only toasts and starts the login screen.
        assertEquals("请先登录噢！", ShadowToast.getTextOfLatestToast());
        LoginOrRegisterActivity login = start(LoginOrRegisterActivity.class, shadowOf(a).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.login_username)).setText("小明");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        // xutils drops an @Event tap under 300 ms of real time after the last one: here the share tap of the test before
        Thread.sleep(300);
        click(login, R.id.login_go);
        // The login screen finishes itself once the server accepts the name and password, having
        // stored both tokens.
        TestUtil.waitFor(login::isFinishing);
        assertFalse(PreferencesUtil.getToken(a).isEmpty());
        assertFalse(PreferencesUtil.getTokenHoge(a).isEmpty());

        // An empty comment is refused at once, before any request, so the toast can be read
        // without waiting.
        send(a, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The space and the percent sign must come back unchanged, since the list check below
        // matches the exact text.
        send(a, "说得好 100%");
        waitToast("评论成功");

        click(a, R.id.del_bt_1);
        // The comments screen loads its list on its own, so the wait polls until the adapter
        // exists and holds the new comment among the earlier ones.
        Comment_Activity c = start(Comment_Activity.class, shadowOf(a).getNextStartedActivity());
        TestUtil.waitFor(() -> {
            RecyclerView rv = c.findViewById(R.id.rv_content);
            return rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().stream()
                    .anyMatch(d -> "说得好 100%".equals(((ChartBean.Data) d).getContent()));
        });
    }

    @Test
    public void commentWithUnknownTokenFails() {
        // Only the comment token is set. That passes the login check, and the server's refusal of
        // the unknown token shows the failure toast.
        PreferencesUtil.setTokenHoge(RuntimeEnvironment.getApplication(), "unknown");
        send(open(204), "评论");
        waitToast("评论失败");
    }

    @Test
    public void actionsOpenCommentsShareAndBack() {
        NewsDetailActivity1 a = open(202);
        click(a, R.id.del_bt_1);
        // The comments screen is keyed by origin_id, 302 for item 202, not by id.
        assertEquals("302", shadowOf(a).getNextStartedActivity().getStringExtra("ID"));
        click(a, R.id.share);
        // Sharing goes through a chooser whose inner intent carries the title, a newline and the
        // item's share page.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("新闻2\nhttp://news.example/share/202.html", share.getStringExtra(Intent.EXTRA_TEXT));
        // setShareMessage is called directly; its link is built from origin_id 302 with header=0
        // rather than from the item's share page.
        a.setShareMessage();
        share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://news.example/api/contents/share?id=302&header=0"));
        click(a, R.id.title_back);
        assertTrue(a.isFinishing());
    }

    private static void js(NewsDetailActivity1 a, Object... args) throws Exception {
        Object bridge = shadowOf((WebView) a.findViewById(R.id.news_webView)).getJavascriptInterface("JSInterface");
        // One argument picks the String overload; any other count looks up the String, String[],
        // String one.
        Class<?>[] types = args.length == 1 ? new Class<?>[]{String.class} : new Class<?>[]{String.class, String[].class, String.class};
        Method m = bridge.getClass().getDeclaredMethod("businessJudgment", types);
        m.setAccessible(true);
        m.invoke(bridge, args);
    }

    @Test
    public void jsBridgeScansLogsInAndShowsImages() throws Exception {
        // With the camera granted, the scan request starts the scanner directly, without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NewsDetailActivity1 a = open(205);
        ShadowActivity sa = shadowOf(a);
        js(a, "1");
        ShadowActivity.IntentForResult scan = sa.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(WebViewUtils.CAMERREQUESTCODE, scan.requestCode);
        // a new task would cancel the result at once
        assertEquals(0, scan.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The scanner's answer carries result_type 1 and the scanned text, which the screen passes
        // to the page's getQrCode.
        sa.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "码1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:getQrCode(\"码1\")", url(a));

        // Login is started for a result with request code 11, and a RESULT_OK answer reloads the
        // h5 page with a token.
        js(a, "2");
        ShadowActivity.IntentForResult login = sa.getNextStartedActivityForResult();
        assertEquals(LoginOrRegisterActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(11, login.requestCode);
        sa.receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(url(a).startsWith("http://news.example/h5/205.html?token="));

        // "slide" with three image urls and index "1" opens the viewer at the second image, shown
        // as 2/3; paging to index 2 gives 3/3.
        js(a, "slide", new String[]{"http://news.example/img/1.png", "http://news.example/img/2.png", "http://news.example/img/3.png"}, "1");
        WebImagesActivity images = start(WebImagesActivity.class, sa.getNextStartedActivity());
        assertEquals("2/3", text(images, R.id.images_index));
        ((ExtendedViewPager) images.findViewById(R.id.images_pager)).setCurrentItem(2);
        assertEquals("3/3", text(images, R.id.images_index));
    }

    @Test
    public void scanWithoutCameraAsksThenToastsOnDenial() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        NewsDetailActivity1 a = open(206);
        js(a, "1");
        // Without the permission, the bridge asks for it under CAMERRESULTCODE instead of starting
        // the scanner.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(WebViewUtils.CAMERRESULTCODE, req.requestCode);
        // The denial is delivered by hand, because Robolectric does not answer permission requests
        // itself.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请手动打开权限", ShadowToast.getTextOfLatestToast());
    }
}
