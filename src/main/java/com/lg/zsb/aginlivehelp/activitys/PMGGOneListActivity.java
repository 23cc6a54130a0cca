/*
 * Loads one list of entries from ReqestUrl.PMMGONE_LIST_URL into a RecyclerView and offers a
 * keyword search that hands off to TypeSearchActivity. initViews builds the title bar and attaches
 * a PMGGOneAdapter to the list. setLisener routes the back and search buttons to onClick, and
 * initDatas starts getList. getList posts with no parameters and, on a valid reply with code 200
 * and at least one entry, gives the entries to the shared adapter, so initViews must have run
 * before the reply arrives.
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
import com.lg.zsb.aginlivehelp.adapters.PMGGOneAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.PmggOneEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import okhttp3.Call;

/**
 * 拍卖公告页
 */
public class PMGGOneListActivity extends BaseActivity implements View.OnClickListener {
    private EditText zccz_search_edt;
    private TextView zccz_search_tv;

    private RecyclerView zcczone_recy;
    private PMGGOneAdapter oneAdapter;

    @Override
    protected void initDatas() {
        getList();
    }

    @Override
    protected void initViews() {
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("拍卖公告");
        // Gives the status bar dark text over the custom title bar and turns on ImmersionBar's
        // keyboard handling so the layout can adjust when the keyboard opens.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        zccz_search_edt = findViewById(R.id.zccz_search_edt);
        zccz_search_tv = findViewById(R.id.zccz_search_tv);
        zcczone_recy = findViewById(R.id.zcczone_recy);
        zcczone_recy.setLayoutManager(new LinearLayoutManager(this));
        oneAdapter = new PMGGOneAdapter(this);
        zcczone_recy.setAdapter(oneAdapter);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        zccz_search_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.zccz_search_tv:
                // Whitespace-only input trims to empty, so it is rejected with a toast instead of
                // starting a search.
                String search_edt = zccz_search_edt.getText().toString().trim();
                if(TextUtils.isEmpty(search_edt)){
                    MyToast.show("请输入搜索内容！");
                }else {
                    // The typed text goes as the title extra, and the same section label shown in
                    // the title bar goes as the type extra.
                    startActivity(new Intent(this , TypeSearchActivity.class).putExtra("title", search_edt).putExtra("type", "拍卖公告"));
                }
                break;
        }
    }

    public void getList() {
        // Both callbacks hide this dialog, so it closes whether the request fails or returns.
        showLoadingDialog("加载中...");
        OkHttpUtils
                .post()
                .url(ReqestUrl.PMMGONE_LIST_URL)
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
                        // When rebacRequestJson returns null, nothing more happens, not even the
                        // format-error toast.
                        if (ReqestUrl.rebacRequestJson(response, PMGGOneListActivity.this) != null) {
                            PmggOneEntity pmggOneEntity = JsonUtils.getObject(response, PmggOneEntity.class);
                            if(pmggOneEntity != null && pmggOneEntity.code == 200){
                                // An empty or missing data list keeps whatever the adapter already
                                // shows, because this screen has no empty-state view.
                                if(pmggOneEntity.data != null && pmggOneEntity.data.size() >0){
                                    oneAdapter.setAdapterDatas(pmggOneEntity.data);
                                }
                            }else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_zcczonelist;
    }
}
