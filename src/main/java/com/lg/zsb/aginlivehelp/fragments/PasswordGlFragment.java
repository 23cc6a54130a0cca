/*
 * Lets the user change the password: the old password and the new one typed twice are checked on
 * the device, then all three are posted to the password endpoint. onClick reads and trims the
 * inputs into fields, and upload sends those fields, so upload relies on onClick having filled
 * them first. If the server replies with code 200, the session ends: the static main activity is
 * finished if it exists, the login screen opens, the stored user info is cleared and the host
 * activity closes. Any other reply shows the server message or a generic network toast.
 */
package com.lg.zsb.aginlivehelp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lg.zsb.aginlivehelp.MainActivity;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.base.BaseFragment;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 密码管理
 */
public class PasswordGlFragment extends BaseFragment implements View.OnClickListener{

    /**
     * These are null until initViews looks them up in the inflated layout, so no listener or click
     * code can run before then.
     */
    private EditText pwd_old_edt, pwd_new01_edt, pwd_new02_edt;
    private Button pawd_btn;

    /**
     * Trimmed text from the most recent save click. The request body is built from these fields,
     * not read from the views.
     */
    private String old = "", new01 = "", new02 = "";
    private String type = "";

    /**
     * Stores the value under the key "value" in the fragment arguments, and onCreate copies it
     * into type. Because it goes in the arguments, it is still there when the system recreates the
     * fragment.
     */
    public static PasswordGlFragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString("value",value);
        PasswordGlFragment fragment = new PasswordGlFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            type = getArguments().getString("value");
        }
    }

    /**
     * Only sets the inherited isFirst flag when the fragment becomes visible, and loads nothing
     * from the network.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            isFirst = true;
        }
    }

    @Override
    protected void initViews() {
        pwd_old_edt = (EditText) getView().findViewById(R.id.pwd_old_edt);
        pwd_new01_edt = (EditText) getView().findViewById(R.id.pwd_new01_edt);
        pwd_new02_edt = (EditText) getView().findViewById(R.id.pwd_new02_edt);
        pawd_btn = (Button) getView().findViewById(R.id.pawd_btn);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void setLisener() {
        pawd_btn.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_passwrodgl;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pawd_btn:
                old = pwd_old_edt.getText().toString().trim();
                new01 = pwd_new01_edt.getText().toString().trim();
                new02 = pwd_new02_edt.getText().toString().trim();
                // The checks run in order and the first failure shows its toast and stops. For
                // example, old "abc" with new entries "123" and "124" passes the three empty
                // checks but fails the equality check, so no request is sent.
                if (TextUtils.isEmpty(old)) {
                    ToastUtils.popUpToast("请输入原始密码！");
                } else if (TextUtils.isEmpty(new01)) {
                    ToastUtils.popUpToast("请输入新密码！");
                } else if (TextUtils.isEmpty(new02)) {
                    ToastUtils.popUpToast("请再次确认密码！");
                } else if (!new01.equals(new02)) {
                    ToastUtils.popUpToast("两次密码输入不一致！");
                } else {
                    upload();
                }
                break;
        }
    }

    public void upload() {
        showLoadingDialog("正在保存...");
        // Both id and token come from the shared preference helper. The request is tagged with
        // this fragment instance.
        OkHttpUtils.post()
                .url(ReqestUrl.USERINFO_PWD_UPLOAD_URL)
                .addParams("id", shareUtils.getToken())
                .addParams("token", shareUtils.getToken2())
                .addParams("pwd", old)
                .addParams("pwd_x1", new01)
                .addParams("pwd_x2", new02)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // The loading dialog is hidden first in both callbacks, so it is dismissed
                // whatever the outcome.
                hideLoadingDialog();
                ToastUtils.popUpToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // The raw response must pass ReqestUrl.rebacRequestJson with a non-null result
                // before it is parsed. Otherwise the generic network toast is shown.
                if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                    RegistEntity entity = JsonUtils.getObject(response, RegistEntity.class);
                    if (entity != null) {
                        if (entity.code == 200) {
                            ToastUtils.popUpToast("您的登录信息已变更，请重新登录!");
                            // mainActivity is a static reference and may be null, so it is checked
                            // before finish is called.
                            if (MainActivity.mainActivity != null) {
                                MainActivity.mainActivity.finish();
                            }
                            // The login screen is started before the stored user info is cleared
                            // and this activity is finished.
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            shareUtils.clearUserInfo();
                            activity.finish();
                        } else {
                            ToastUtils.popUpToast(entity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("网络异常，请稍后重试");
                    }
                } else {
                    ToastUtils.popUpToast("网络异常，请稍后重试");
                }

            }
        });
    }
}
