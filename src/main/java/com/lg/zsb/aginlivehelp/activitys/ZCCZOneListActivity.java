/*
 * Shows the asset-disposal list fetched in one request and lets the user start a typed search.
 * initDatas calls getList, which posts without parameters and hands a non-empty data list to
 * ZCCZOneAdapter; the loading dialog is hidden in both callbacks. The search button does not
 * filter this list: it opens TypeSearchActivity with the entered text and the fixed category
 * "资产处置".
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.ZCCZOneAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.ZcczOneEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import okhttp3.Call;

/**
 * 资产处置列表
 */
public class ZCCZOneListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView zcczone_recy;
    /**
     * Filled once per successful load; an empty result leaves it as it was.
     */
    private ZCCZOneAdapter oneAdapter;
    /**
     * Read only when the search button is tapped.
     */
    private EditText zccz_search_edt;
    private TextView zccz_search_tv;
    @Override
    protected void initDatas() {
        getList();
    }
    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("资产处置");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        zccz_search_edt=(EditText) findViewById(R.id.zccz_search_edt);
        zccz_search_tv=(TextView) findViewById(R.id.zccz_search_tv);
        zcczone_recy=(RecyclerView) findViewById(R.id.zcczone_recy);
        zcczone_recy.setLayoutManager(new LinearLayoutManager(this));
        oneAdapter=new ZCCZOneAdapter(this);
        zcczone_recy.setAdapter(oneAdapter);
    }
    @Override
    protected int setLayoutId() {
        return R.layout.activity_zcczonelist;
    }
    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        zccz_search_tv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reback_btn:
                finish();
                break;
            case R.id.zccz_search_tv:
                String serchTit=zccz_search_edt.getText().toString().trim();
                // Empty or blank-only input, after trimming, only shows a prompt.
                if(TextUtils.isEmpty(serchTit)){
                    MyToast.show("请输入搜索内容！");
                }else {
                    // The "title" and "type" extras carry the keyword and category to the search
                    // page.
                    startActivity(new Intent(this,TypeSearchActivity.class)
                            .putExtra("title",serchTit)
                            .putExtra("type","资产处置"));
                }
                break;
        }
    }
    public void  getList(){
        showLoadingDialog("加载中...");
        // Sent without paging or query parameters.
        OkHttpUtils.post()
                .url(ReqestUrl.ZCCZONE_LIST_URL)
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
                        // response; no toast is shown here then.
                        if (ReqestUrl.rebacRequestJson(response, ZCCZOneListActivity.this) != null) {
                            ZcczOneEntity entity= JsonUtils.getObject(response,ZcczOneEntity.class);
                            // A parse failure and a non-200 code both give the same format-error
                            // toast.
                            if (entity != null && entity.code == 200) {
                                // An empty list is not an error: the adapter keeps its previous
                                // rows.
                                if(entity.data!=null && entity.data.size()>0){
                                    oneAdapter.setAdapterDatas(entity.data);
                                }
                            } else{
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }
}
