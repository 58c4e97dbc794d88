/*
 * Sign-in screen. The login button validates the two fields, posts them to the login endpoint
 * through xUtils and passes the reply text to onAnswer. A reply with status_code 200 stores both
 * tokens through PreferencesUtil and finishes with RESULT_OK. Any other status shows the server's
 * message, and a malformed reply or a network error only shows a toast.
 */
package com.ixretro.zsqyp.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixretro.zsqyp.R;
import com.ixretro.zsqyp.activity.BaseActivity;
import com.ixretro.zsqyp.utils.PreferencesUtil;
import com.ixretro.zsqyp.utils.StringUtil;
import com.ixretro.zsqyp.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** Signs in and stores the tokens; RESULT_OK when signed in. */
@ContentView(R.layout.activity_login)
public class LoginOrRegisterActivity extends BaseActivity {
    @ViewInject(R.id.login_username)
    private EditText mUsername;
    @ViewInject(R.id.login_password)
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    @Event(R.id.login_go)
    private void onLogin(View v) {
        // The user name is trimmed, but the password is sent exactly as typed, so spaces in it
        // count.
        String name = mUsername.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (StringUtil.isEmpty(name) || password.isEmpty()) {
            ToastUtil.showToast("请输入用户名和密码");
            return;
        }
        RequestParams params = new RequestParams("https://comments.example/api/v1/login.php");
        params.addBodyParameter("username", name);
        params.addBodyParameter("password", password);
        // The request runs in the background, and the screen stays open until onAnswer finishes it
        // or shows an error.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                onAnswer(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast("网络连接失败，请重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void onAnswer(String result) {
        try {
            JSONObject json = new JSONObject(StringUtil.StrTrim(result));
            // optInt returns 0 when status_code is absent, so such a reply counts as a failure and
            // shows its message, or an empty string when there is none.
            if (json.optInt("status_code") != 200) {
                ToastUtil.showToast(json.optString("message"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            // Both keys are required: if either one is missing, getString throws, and the flow
            // ends in the catch's toast instead of RESULT_OK.
            PreferencesUtil.setToken(this, data.getString("token"));
            PreferencesUtil.setTokenHoge(this, data.getString("access_token"));
            ToastUtil.showToast("登录成功");
            setResult(RESULT_OK);
            finish();
        } catch (JSONException e) {
            ToastUtil.showToast("登录失败");
        }
    }
}
