/*
 * Loads the home-page data once and shows only its announcement list in a RecyclerView, reusing
 * the asset-disposal list layout with its search bar hidden. initDatas fires the request. The
 * callback fills GongGaoAdapter only when the response passes the shared check, parses with code
 * 200 and carries a non-empty gonggao list. There is no paging or refresh: one request, one fill.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.GongGaoAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.HomeEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 平台公告列表（首页数据的 gonggao）
 */
public class GongGaoListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Search bar of the shared layout; found only to hide it.
     */
    private RelativeLayout zcconsearch_rel;
    private RecyclerView zcczone_recy;
    private GongGaoAdapter gongGaoAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zcczonelist;
    }

    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("平台公告");
        //沉浸式状态栏
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();
        zcconsearch_rel = (RelativeLayout) findViewById(R.id.zcconsearch_rel);
        // The shared layout has a search bar this page does not use.
        zcconsearch_rel.setVisibility(View.GONE);
        zcczone_recy = (RecyclerView) findViewById(R.id.zcczone_recy);
        zcczone_recy.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; filled once by getList's callback.
        gongGaoAdapter = new GongGaoAdapter(this);
        zcczone_recy.setAdapter(gongGaoAdapter);
    }

    @Override
    protected void initDatas() {
        getList();
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    /**
     * 获取公告列表
     */
    public void getList() {
        // The dialog is hidden in both callbacks, so every outcome closes it.
        showLoadingDialog("加载中...");
        OkHttpUtils.post().url(ReqestUrl.HOME_URL)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // A null from rebacRequestJson means the shared check rejected the response; this
                // callback then does nothing further.
                if (ReqestUrl.rebacRequestJson(response, GongGaoListActivity.this) != null) {
                    /**解析Json字符串*/
                    HomeEntity entity = JsonUtils.getObject(response, HomeEntity.class);
                    // A parse failure gives a null entity, which falls to the same format-error
                    // toast as a non-200 code.
                    if (entity != null && entity.code == 200) {
                        // A missing or empty list is not an error: the adapter keeps what it had,
                        // with no message.
                        if (entity.data != null && entity.data.gonggao != null && entity.data.gonggao.size() > 0) {
                            gongGaoAdapter.setAdapterDatas(entity.data.gonggao);
                        }
                    } else {
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
            }
        });
    }

}
