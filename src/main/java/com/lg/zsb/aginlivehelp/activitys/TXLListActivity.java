/*
 * Shows a paged contact list with pull-to-refresh and load-more, filtered by the text typed in the
 * search box. Each edit of the box, each refresh and each load-more sets pageNum and calls
 * getApplayList. It posts the row offset, page size and search text, then passes the rows to
 * setAdpterDates, which replaces or appends applyLists and feeds the adapter. stopResh then
 * finishes the indicators and toggles the empty-data view. Requests are tagged with the activity
 * so that onDestroy can cancel them.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.TXLAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.TxlListEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TXLListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView txl_recy;
    private EditText txl_search_edt;
    private TXLAdapter msgAdapter;
    private LinearLayout ll_null_data;
    private int pageNum=1;
    private RefreshLayout smartrefresh;
    /**
     * Rows from every page loaded since the last page-1 load; its size also decides when load-more
     * stops on page 1 and whether the empty-data view shows.
     */
    private List<TxlListEntity.TxlListData.TxlList> applyLists;
    /**
     * Trimmed search text, sent as chax on every request; an empty value means no filter.
     */
    private String title="";
    @Override
    protected int setLayoutId() {
        return R.layout.activity_txllist;
    }

    @Override
    protected void initViews() {
        titlebarview=findViewById(R.id.titlebarview);
        reback_btn=findViewById(R.id.reback_btn);
        titleTv=findViewById(R.id.titlebar_title_tv);
        titleTv.setText("通讯录");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();
        txl_search_edt=findViewById(R.id.txl_search_edt);
        ll_null_data=findViewById(R.id.ll_null_data);
        smartrefresh=findViewById(R.id.txl_smartrefresh);
        smartrefresh.autoRefresh();
        applyLists=new ArrayList<>();
        txl_recy=findViewById(R.id.txl_recy);
        txl_recy.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter=new TXLAdapter(this);
        txl_recy.setAdapter(msgAdapter);
    }


    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        txl_search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the text, including each keystroke or a cleared box, sends a new
                // page-1 request with the current text.
                title=txl_search_edt.getText().toString().trim();
                pageNum=1;
                getApplayList(pageNum);
            }
        });

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reback_btn:
                finish();
                break;
        }
    }

    public OnRefreshListener headResh=new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Pull-to-refresh reloads from page 1 and re-enables load-more after an earlier short
            // page turned it off.
            smartrefresh.resetNoMoreData();
            pageNum=1;
            getApplayList(pageNum);
        }
    };
    public OnLoadmoreListener footerResh=new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // When page 1 returned fewer than PAGESIZE rows there is no next page, so load-more
            // ends without a request.
            if (pageNum==1&&applyLists.size()<ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmoreWithNoMoreData();
            }else {
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };

    public void getApplayList(int pageNum){
        if (pageNum==1) smartrefresh.resetNoMoreData();//新的第一页可再次上拉加载
        // Makes sure chax is sent as an empty string rather than null.
        if (TextUtils.isEmpty(title)){
            title="";
        }
        // Page-to-offset conversion; for example, with a PAGESIZE of 20, page 2 sends startdata 20
        // and datanum 20.
        String startData=String.valueOf((pageNum-1)*ReqestUrl.PAGESIZE);
        String datanum=String.valueOf(ReqestUrl.PAGESIZE);
        OkHttpUtils
                .post()
                .url(ReqestUrl.TXL_LIST_URL)
                .addParams("startdata",startData)
                .addParams("datanum",datanum)
                .addParams("chax",title)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The pageNum tested is the captured parameter, so only a failed page
                        // above 1 steps the field back, undoing the increment from onLoadmore.
                        if (pageNum>1) TXLListActivity.this.pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        String resquest=ReqestUrl.rebacRequestJson(s,TXLListActivity.this);
                        if (resquest!=null){
                            TxlListEntity entity= JsonUtils.getObject(s,TxlListEntity.class);
                            if (entity!=null&&entity.code==200){
                                // An empty first page calls reshAdapterData without clearing
                                // applyLists; an empty later page adds nothing.
                                if (entity.data.list!=null&&entity.data.list.size()>0){
                                    setAdpterDates(entity.data.list);
                                }else if (TXLListActivity.this.pageNum==1){
                                    msgAdapter.reshAdapterData();
                                }
                            }else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                            stopResh();
                        }else {
                            stopResh();//应答无效（如在其他设备登录）也停止刷新
                        }
                    }
                });
    }

    /**
     * Page 1 replaces applyLists, and later pages append to it; a page of at least PAGESIZE rows
     * keeps load-more available, and a shorter one marks no more data.
     */
    public void setAdpterDates(List<TxlListEntity.TxlListData.TxlList> list){
        if (pageNum==1){
            if (applyLists.size()>0){
                applyLists.clear();
            }
            applyLists.addAll(list);
            smartrefresh.finishRefresh();
            if (list.size()>=ReqestUrl.PAGESIZE){//具有下拉加载功能
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }else {
            applyLists.addAll(list);
            if (list.size()>=ReqestUrl.PAGESIZE){//具有下拉加载功能
                smartrefresh.finishLoadmore();
            }else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        msgAdapter.setAdapterDatas(applyLists);
    }

    /**
     * Runs after every response and error, so both indicators always finish; unlike the supply
     * list, there is no loading dialog to hide here.
     */
    public void stopResh(){
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size()>0){
            ll_null_data.setVisibility(View.GONE);
        }else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any contact-list request still running under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
