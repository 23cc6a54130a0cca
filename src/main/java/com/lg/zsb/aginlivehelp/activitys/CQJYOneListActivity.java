/*
 * Lists property-rights trading items and offers a keyword search over them. initViews sets up the
 * title bar and search widgets, and creates the adapter that getList's response callback later
 * fills, so the adapter must exist before a successful response arrives. getList posts to the list
 * URL under a loading dialog and parses the reply into CqjyOneEntity. The search button hands the
 * trimmed keyword and a fixed type label to TypeSearchActivity instead of filtering locally.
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
import com.lg.zsb.aginlivehelp.adapters.CQJYOneAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.CqjyOneEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import okhttp3.Call;

public class CQJYOneListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView zcczone_recy;
    private CQJYOneAdapter oneAdapter;
    private EditText zccz_search_edt;
    private TextView zccz_search_tv;
    @Override
    protected void initDatas() {
        getList();
    }
    @Override
    protected void initViews() {
        // These three fields are not declared here, so they are inherited from BaseActivity and
        // shared with it.
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("产权交易");
        // Pads the title bar below the status bar, adjusts the layout for the soft keyboard and
        // requests dark status-bar icons.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        zccz_search_edt=(EditText) findViewById(R.id.zccz_search_edt);
        zccz_search_tv=(TextView) findViewById(R.id.zccz_search_tv);
        zcczone_recy=(RecyclerView) findViewById(R.id.zcczone_recy);
        zcczone_recy.setLayoutManager(new LinearLayoutManager(this));
        oneAdapter=new CQJYOneAdapter(this);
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
                // Trimming makes a whitespace-only entry such as "   " become empty, so it gets
                // the prompt toast instead of starting a search.
                String serchTit=zccz_search_edt.getText().toString().trim();
                if(TextUtils.isEmpty(serchTit)){
                    MyToast.show("请输入搜索内容！");
                }else {
                    // The fixed "type" extra tells TypeSearchActivity which category the keyword
                    // belongs to.
                    startActivity(new Intent(this,TypeSearchActivity.class)
                            .putExtra("title",serchTit)
                            .putExtra("type","产权交易"));
                }
                break;
        }
    }
    public void  getList(){
        showLoadingDialog("加载中...");
        // The request is tagged with this activity, so it can be identified by that tag later.
        OkHttpUtils.post()
                .url(ReqestUrl.CQJYONE_LIST_URL)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is hidden on both the error path and the response path, so it
                        // cannot stay on screen.
                        hideLoadingDialog();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // A null result stops all processing. Otherwise the entity is parsed from
                        // the raw response, not from the returned string.
                        String json = ReqestUrl.rebacRequestJson(response, CQJYOneListActivity.this);
                        if (json != null) {
                            CqjyOneEntity entity= JsonUtils.getObject(response,CqjyOneEntity.class);
                            if (entity != null) {
                                // Only code 200 counts as success. Any other code gets the same
                                // format-error toast as an unparsable reply.
                                if (entity.code == 200) {
                                    if(entity.data!=null){
                                        // A null or empty list leaves the adapter's current rows
                                        // unchanged and shows no message.
                                        if(entity.data.size()>0){
                                            oneAdapter.setAdapterDatas(entity.data);
                                        }
                                    }
                                } else{
                                    ToastUtils.popUpToast("数据格式错误!");
                                }
                            } else{
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                        }
                    }
                });
    }
}
