/*
 * Shows the second-hand market list in a single request, with no paging, refresh or filtering.
 * initDatas starts getList. The response, if its code is 200 and its data is not empty, goes
 * straight to ESSCOneAdapter. The title bar's back button is the only click handled.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.ESSCOneAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.EsscOneEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ESSCOneListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The header comes from a shared layout; this screen hides it because it has no filters.
     */
    private RelativeLayout zcconsearch_rel;
    private RecyclerView zcczone_recy;
    private ESSCOneAdapter oneAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zcczonelist;
    }

    @Override
    protected void initDatas() {
        getList();
    }

    @Override
    protected void initViews() {
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("二手市场");
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview).statusBarDarkFont(true, 0.1f).init();

        //头部筛选
        zcconsearch_rel = findViewById(R.id.zcconsearch_rel);
        zcconsearch_rel.setVisibility(View.GONE);

        //内容列表
        zcczone_recy = findViewById(R.id.zcczone_recy);
        zcczone_recy.setLayoutManager(new LinearLayoutManager(this));
        oneAdapter = new ESSCOneAdapter(this);
        zcczone_recy.setAdapter(oneAdapter);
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

    public void getList() {
        // Hidden on both the error path and the response path, so it never stays on screen after a
        // reply.
        showLoadingDialog("加载中...");
        OkHttpUtils
                .post()
                .url(ReqestUrl.ESSCONE_LIST_URL)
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
                        String reback = ReqestUrl.rebacRequestJson(response, ESSCOneListActivity.this);
                        if (reback == null) {
                            return;
                        }
                        EsscOneEntity listEntity = JsonUtils.getObject(response, EsscOneEntity.class);
                        if (listEntity != null && listEntity.code == 200) {
                            // An empty or missing data list leaves the adapter as it was and shows
                            // no message.
                            if (listEntity.data != null && listEntity.data.size() > 0) {
                                oneAdapter.setAdapterDatas(listEntity.data);
                            }
                        } else {
                            // Any parsed response whose code is not 200, or one that failed to
                            // parse, ends here and shows this toast.
                            ToastUtils.popUpToast("数据格式错误!");
                        }
                    }
                });
    }


}
