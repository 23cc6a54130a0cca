/*
 * Runs the first registration step: it collects a phone number and a verification code. Tapping
 * get-code checks the number with checkphone. A code-200 reply leads to getCheckCode, which starts
 * a 60-second countdown on the button and asks the server to send a code. Submitting passes phone
 * and code to RegistTwoActivity and finishes this screen. onDestroy cancels pending requests and
 * the countdown.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.LoginEntity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.SysUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import okhttp3.Call;

/**
 * RegistOneActivity
 * 填写注册信息
 */

public class RegistOneActivity extends BaseActivity implements View.OnClickListener {
    private EditText regist_phone_edt, regist_code_edt;
    private TextView regist_getcode_tv;
    private Button regsitone_btn;
    /**
     * Taken from the inputs on each click; checkphone and getCheckCode read the field, not the
     * text box.
     */
    private String phone = "", code = "";
    /**
     * Static reference to the current instance, set in initViews; nothing here clears it.
     */
    public static RegistOneActivity registOneActivity;
    /**
     * Countdown started by getCheckCode; null when none has been started or after onDestroy.
     */
    private TimeCount timeCount = null;

    @Override
    protected int setLayoutId() {

        return R.layout.activity_registone;
    }

    @Override
    protected void initViews() {
        registOneActivity = this;
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("注册");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        regist_phone_edt =  findViewById(R.id.regist_phone_edt);
        regist_code_edt =  findViewById(R.id.regist_code_edt);
        regist_getcode_tv =  findViewById(R.id.regist_getcode_tv);
        regsitone_btn =  findViewById(R.id.regsitone_btn);


    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        regsitone_btn.setOnClickListener(this);
        regist_getcode_tv.setOnClickListener(this);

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
            case R.id.regist_getcode_tv:
                // The number is re-read on every tap, so an edited number is the one checked.
                phone = regist_phone_edt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show("请输入手机号");
                    return;
                }
                checkphone();
                break;
            case R.id.regsitone_btn:
                SysUtils.closeKeyboard(RegistOneActivity.this);
                phone = regist_phone_edt.getText().toString().trim();
                code = regist_code_edt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToast.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    MyToast.show("请输入验证码");
                    return;
                }
                // The code is not checked on this screen. Phone and code are passed on (step two
                // sends the code with the registration, and the server checks it), and this
                // screen finishes so back will not return to it.
                startActivity(new Intent(this, RegistTwoActivity.class)
                        .putExtra("phone", phone)
                        .putExtra("code", code)
                );
                finish();
                break;

        }
    }

    //检查手机号是否被使用
    public void checkphone() {
        // The dialog is hidden in both callbacks; getCheckCode does not show it again.
        showLoadingDialog();
        String url = ReqestUrl.REGIST_CHECKPhone_URL;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("tel", phone)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.popUpToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        if (ReqestUrl.rebacRequestJson(response, RegistOneActivity.this) != null) {
                            RegistEntity object = JsonUtils.getObject(response, RegistEntity.class);
                            if (object != null) {
                                // Code 200 means the number may be registered, so a code is
                                // requested; any other code shows the server's message.
                                if (object.code == 200) {
                                    getCheckCode();
                                } else {
                                    ToastUtils.popUpToast(object.msg);
                                }
                            } else {
                                ToastUtils.popUpToast("网络异常，请稍后重试!");
                            }
                        } else {
                            ToastUtils.popUpToast("网络异常，请稍后重试!");
                        }
                    }
                });
    }

    //获取验证码
    public void getCheckCode() {
        // The countdown starts before the request, so the button is disabled even if sending
        // fails. A new timer is made per call; while one runs the disabled button blocks another.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();

        String url = ReqestUrl.REGIST_CHECKCODE_URL;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("number", phone)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("验证码接口异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, RegistOneActivity.this) != null) {
                            LoginEntity object = JsonUtils.getObject(response, LoginEntity.class);
                            if (object != null) {
                                if (object.code == 200) {
                                    // Both branches show the server message; prefixing "" turns a
                                    // null message into the text "null" instead of passing null.
                                    ToastUtils.popUpToast("" + object.msg);
                                } else {
                                    ToastUtils.popUpToast(object.msg);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Drives the get-code button: disabled and counting down each second, then enabled again with
     * its label restored.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division gives whole seconds left; e.g. 59400 ms shows "59s".
            regist_getcode_tv.setText((l / 1000) + "s");
            regist_getcode_tv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            regist_getcode_tv.setEnabled(true);
            regist_getcode_tv.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        OkHttpUtils.getInstance().cancelTag(this);

        // cancel stops further ticks; calling onFinish directly puts the button back to its
        // enabled label before the reference is dropped.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount.onFinish();
            timeCount = null;
        }
    }

}
