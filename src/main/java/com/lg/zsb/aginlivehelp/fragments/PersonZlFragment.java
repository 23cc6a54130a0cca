/*
 * Shows and edits the user's profile. Each time the fragment becomes visible, getUserInfo fetches
 * the profile, stores the name, real name, phone, bm, qq and sex values in fields and fills the
 * views. The save button reads the four editable inputs back into those fields and upload posts
 * them with the selected sex and the loaded hym value. The two sex rows behave like one radio pair
 * that updates the sex field. Both requests share the same response gate and the same toast-based
 * error handling.
 */
package com.lg.zsb.aginlivehelp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.base.BaseFragment;
import com.lg.zsb.aginlivehelp.entitys.PersonInfoEntity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 个人资料
 */
public class PersonZlFragment extends BaseFragment implements View.OnClickListener{

    /**
     * A TextView that shows hym. Saving never reads it; upload sends the name field from the last
     * successful load instead.
     */
    private TextView grzl_name_edt;
    private EditText grzl_realname_edt, grzl_phone_edt, grzl_bm_edt, grzl_QQ_edt;
    private LinearLayout sex_nan_ll, sex_nv_ll;
    private ImageView sex_nan_img, sex_nv_img;
    private Button grzl_btn;

    /**
     * These fields hold the profile values sent by upload. sex starts as "先生", so that value is
     * sent if no load succeeded and no row was tapped. name stays "" until a load with code 200.
     */
    private String name = "", realname = "", phone = "", bm = "", qq = "", sex = "先生";
    private String type ="";

    /**
     * Stores the value under the key "value" in the fragment arguments, and onCreate copies it
     * into type.
     */
    public static PersonZlFragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString("value",value);
        PersonZlFragment fragment = new PersonZlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("value");
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personzl;
    }

    /**
     * A fresh request is made every time the fragment becomes visible. A successful reply calls
     * setText on the inputs, which replaces any edits the user had not saved.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            isFirst = true;
            getUserInfo();
        }
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        grzl_name_edt = (TextView) getView().findViewById(R.id.grzl_name_edt);
        grzl_realname_edt = (EditText) getView().findViewById(R.id.grzl_realname_edt);
        grzl_phone_edt = (EditText) getView().findViewById(R.id.grzl_phone_edt);
        grzl_bm_edt = (EditText) getView().findViewById(R.id.grzl_bm_edt);
        grzl_QQ_edt = (EditText) getView().findViewById(R.id.grzl_QQ_edt);
        sex_nan_ll = (LinearLayout) getView().findViewById(R.id.sex_nan_ll);
        sex_nv_ll = (LinearLayout) getView().findViewById(R.id.sex_nv_ll);
        sex_nan_img = (ImageView) getView().findViewById(R.id.sex_nan_img);
        sex_nv_img = (ImageView) getView().findViewById(R.id.sex_nv_img);
        grzl_btn = (Button) getView().findViewById(R.id.grzl_btn);
    }

    @Override
    protected void setLisener() {
        sex_nan_ll.setOnClickListener(this);
        sex_nv_ll.setOnClickListener(this);
        grzl_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The inputs are not validated, so empty strings are posted as they are. sex is not
            // read here; it comes from the last row tap or the last load.
            case R.id.grzl_btn:
                realname = grzl_realname_edt.getText().toString().trim();
                phone = grzl_phone_edt.getText().toString().trim();
                bm = grzl_bm_edt.getText().toString().trim();
                qq = grzl_QQ_edt.getText().toString().trim();
                upload();
                break;
            // Each row switches its own image to radio_on and the other to radio_off, then sets
            // sex to the matching label. This keeps exactly one option shown as selected.
            case R.id.sex_nan_ll:
                sex_nan_img.setImageResource(R.mipmap.radio_on);
                sex_nv_img.setImageResource(R.mipmap.radio_off);
                sex = "先生";
                break;
            case R.id.sex_nv_ll:
                sex_nan_img.setImageResource(R.mipmap.radio_off);
                sex_nv_img.setImageResource(R.mipmap.radio_on);
                sex = "女士";
                break;
        }
    }

    /**
     * The body combines fresh input values, the current sex, and name, which only getUserInfo
     * sets. The parameter "name" carries realname, while "hym" carries name.
     */
    public void upload() {
        showLoadingDialog("正在保存...");
        OkHttpUtils.post()
                .url(ReqestUrl.USERINFO_GRZL_UPLOAD_URL)
                .addParams("id", shareUtils.getToken())
                .addParams("token", shareUtils.getToken2())
                .addParams("name", realname)
                .addParams("sex", sex)
                .addParams("tel", phone)
                .addParams("bm", bm)
                .addParams("qq", qq)
                .addParams("hym", name)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // As with loading, the response must pass rebacRequestJson before RegistEntity is
                // parsed. Code 200 counts as saved; any other code shows the server's msg.
                if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                    RegistEntity entity = JsonUtils.getObject(response, RegistEntity.class);
                    if (entity != null) {
                        if (entity.code == 200) {
                            ToastUtils.popUpToast("保存成功!");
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

    /**
     * Posts the stored id and token. On code 200 it reads entity.data.list, so that object must be
     * present whenever the code is 200.
     */
    public void getUserInfo() {
        showLoadingDialog("加载中...");
        OkHttpUtils.post()
                .url(ReqestUrl.USERINFO_GRZL_URL)
                .addParams("id", shareUtils.getToken())
                .addParams("token", shareUtils.getToken2())
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                    PersonInfoEntity entity = JsonUtils.getObject(response, PersonInfoEntity.class);
                    if (entity != null) {
                        if (entity.code == 200) {
                            // Each value goes into its field before being shown, so a later save
                            // sends these loaded values for any input the user did not change.
                            name = entity.data.list.hym;
                            realname = entity.data.list.name;
                            phone = entity.data.list.tel;
                            bm = entity.data.list.bm;
                            qq = entity.data.list.qq;
                            grzl_realname_edt.setText(realname);
                            grzl_phone_edt.setText(phone);
                            grzl_bm_edt.setText(bm);
                            grzl_QQ_edt.setText(qq);
                            grzl_name_edt.setText(name);
                            // An empty or "先生" value selects 先生. Any other string, for example
                            // "女士" or an unexpected value, selects 女士.
                            if (TextUtils.isEmpty(entity.data.list.sex) || "先生".equals(entity.data.list.sex)) {
                                sex = "先生";
                                sex_nan_img.setImageResource(R.mipmap.radio_on);
                                sex_nv_img.setImageResource(R.mipmap.radio_off);
                            } else {
                                sex = "女士";
                                sex_nan_img.setImageResource(R.mipmap.radio_off);
                                sex_nv_img.setImageResource(R.mipmap.radio_on);
                            }
                        } else {
                            ToastUtils.popUpToast(entity.msg);
                        }
                    } else {
                        ToastUtils.popUpToast("网络异常，请稍后重试");
                    }
                }
            }
        });
    }
}
