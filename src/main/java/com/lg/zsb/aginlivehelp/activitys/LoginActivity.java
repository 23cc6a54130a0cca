/*
 * Signs a user in with a name and password. onClick checks that both trimmed fields are non-empty
 * before login posts them. On a code-200 response with data, the result is written to shareUtils
 * as the signed-in state, the main screen is reopened if it is gone, and this page closes. Network
 * errors, rejected responses and server failures leave the page open, and the loading dialog is
 * hidden on every path. The register and forgot-password links only start their activities.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.MainActivity;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.LoginEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import okhttp3.Call;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText login_username_edt, login_pwd_edt;
    private Button login_btn;
    private TextView login_regist_tv, login_forgetpwd_tv;
    /**
     * Filled from the inputs on each login tap and read again by the success callback, which
     * stores these exact values.
     */
    private String username = "", pwd = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("登录");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        login_username_edt = findViewById(R.id.login_username_edt);
        login_pwd_edt = findViewById(R.id.login_pwd_edt);
        login_btn = findViewById(R.id.login_btn);
        login_regist_tv = findViewById(R.id.login_regist_tv);
        login_forgetpwd_tv = findViewById(R.id.login_forgetpwd_tv);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        login_regist_tv.setOnClickListener(this);
        login_forgetpwd_tv.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.login_btn:
                // Both values are trimmed, so spaces around the password are not sent.
                username = login_username_edt.getText().toString().trim();
                pwd = login_pwd_edt.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    MyToast.show("请输入用户名！");
                    // Breaking out of the switch reports only the first missing field and sends no
                    // request.
                    break;
                }
                if (TextUtils.isEmpty(pwd)) {
                    MyToast.show("请输入密码！");
                    break;
                }
                // Reached only when both fields are non-empty.
                login();
                break;
            case R.id.login_regist_tv:
                startActivity(new Intent(this, RegistOneActivity.class));
                break;
            case R.id.login_forgetpwd_tv:
                startActivity(new Intent(this, ForgetpwdOneActivity.class));
                break;
        }
    }

    public void login() {
        showLoadingDialog("正在登录...");
        // Credentials go as form parameters of a POST; the tag lets onDestroy cancel it.
        OkHttpUtils.post()
                .url(ReqestUrl.Login)
                .addParams("username", username)
                .addParams("password", pwd)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // A null from rebacRequestJson means the shared check rejected the
                        // response; nothing is stored.
                        if (ReqestUrl.rebacRequestJson(response, LoginActivity.this) == null) {
                            return;
                        }
                        LoginEntity entity = JsonUtils.getObject(response, LoginEntity.class);
                        if (entity != null) {
                            // A 200 with no data falls to the else branch and shows entity.msg.
                            if (entity.code == 200 && entity.data != null) {
                                // FIRST_RUN is the logged-in flag; token is the user id, token2 the session token.
                                shareUtils.setIsFirstRunning(true);
                                shareUtils.setToken(entity.data.id);
                                shareUtils.setToken2(entity.data.token);
                                shareUtils.setUserName(username);
                                // Stores the submitted name and password as sent, after trimming.
                                shareUtils.setPassWrod(pwd);
                                shareUtils.setHym(entity.data.hym);
                                shareUtils.setHylx(entity.data.hylx);
                                // The same hylx value feeds both setHylx and setIsVip.
                                shareUtils.setIsVip(entity.data.hylx);
                                shareUtils.setHylevel(entity.data.hylevel);
                                shareUtils.setIsDingYue(entity.data.is_dingyue);
                                // Falls back to a fixed message when the server sends no msg.
                                MyToast.show(TextUtils.isEmpty(entity.msg) ? "登录成功" : entity.msg);
                                // After a password change MainActivity was finished; open it again.
                                if (MainActivity.mainActivity == null || MainActivity.mainActivity.isFinishing()) {
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                }
                                // Login closes either way; when MainActivity is still alive the
                                // user returns to it.
                                finish();
                            } else {
                                // Server failure: shows the server's msg as it is.
                                ToastUtils.popUpToast(entity.msg);
                            }
                        } else {
                            ToastUtils.popUpToast("数据格式错误!");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the login request if the page closes before it answers.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
