/*
 * Shows the top-level news categories by posting once to the category endpoint and, on a code-200
 * reply with a non-empty data list, giving that list to NewsZxOneAdapter for the RecyclerView.
 * getList writes into oneAdapter, so initViews must have created and attached the adapter before
 * initDatas starts the request. The search action opens TypeSearchActivity with the trimmed query
 * as "title" and a fixed "资讯" as "type"; an empty query only shows a toast.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.NewsZxOneAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.NewsZxOneEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import okhttp3.Call;

/**
 * 资讯一级分类
 */

public class NewsZxOneListActivity extends BaseActivity implements View.OnClickListener {

    private EditText zccz_search_edt;
    private TextView zccz_search_tv;
    private RecyclerView zcczone_recy;
    private NewsZxOneAdapter oneAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zcczonelist;
    }

    @Override
    protected void initViews() {
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("资讯");
        // Uses ImmersionBar to lay titlebarview out as the title bar under the status bar, with
        // dark status-bar text and keyboard handling turned on.
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        zccz_search_edt = findViewById(R.id.zccz_search_edt);
        zccz_search_tv = findViewById(R.id.zccz_search_tv);
        zcczone_recy = findViewById(R.id.zcczone_recy);
        zcczone_recy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created and attached here, before any response arrives, because the
        // callback in getList only calls setAdapterDates on it and never attaches it itself.
        oneAdapter = new NewsZxOneAdapter(this);
        zcczone_recy.setAdapter(oneAdapter);
    }

    @Override
    protected void initDatas() {
        getList();
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        zccz_search_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.zccz_search_tv:
                // Trimming makes input of only spaces count as empty, so it gets the toast and
                // opens no search screen.
                String searchTxt = zccz_search_edt.getText().toString().trim();
                if (TextUtils.isEmpty(searchTxt)) {
                    MyToast.show("请输入搜索内容！");
                } else {
                    startActivity(new Intent(this, TypeSearchActivity.class).putExtra("title", searchTxt).putExtra("type", "资讯"));
                }
                break;
        }
    }

    public void getList() {
        // The dialog is hidden at the top of both onError and onResponse, so every finished
        // request closes it, whatever the reply holds.
        showLoadingDialog("加载中...");
        OkHttpUtils
                .post()
                .url(ReqestUrl.NEWSZXONE_LIST_URL)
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
                        // The body is parsed only when ReqestUrl.rebacRequestJson returns
                        // non-null; otherwise this callback does nothing more.
                        if (ReqestUrl.rebacRequestJson(response, NewsZxOneListActivity.this) != null) {
                            NewsZxOneEntity oneEntity = JsonUtils.getObject(response, NewsZxOneEntity.class);
                            if (oneEntity != null && oneEntity.code == 200) {
                                // A missing or empty data list leaves the adapter's current rows
                                // as they are and shows no message. Only a null entity or a code
                                // other than 200 shows the format-error toast.
                                if (oneEntity.data != null && oneEntity.data.size() > 0) {
                                    oneAdapter.setAdapterDatas(oneEntity.data);
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }
}
