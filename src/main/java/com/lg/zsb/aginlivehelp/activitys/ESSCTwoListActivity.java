/*
 * Shows a paged list of second-hand market entries from the server, with pull-to-refresh and
 * load-more. Pull-to-refresh (headResh) sets pageNum to 1 and calls getApplayList, and load-more
 * (footerResh) raises pageNum first. getApplayList posts an offset and a count. On a valid reply
 * it passes the rows to setAdpterDates, which replaces or extends applyLists and hands it to the
 * adapter. stopResh ends both animations and shows or hides the empty-data layout. pageNum is
 * shared by the listeners and the network callbacks, and a failed load-more rolls it back.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.ESSCTwoListAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.EsscListEntity;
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

public class ESSCTwoListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_null_data;//没有数据布局
    private RecyclerView zccztwolist_recy;
    private RefreshLayout smartrefresh;//上拉加载下拉刷新控件

    private ESSCTwoListAdapter msgAdapter;
    private List<EsscListEntity.EsscListData.EsscList> applyLists;
    /**
     * One-based page counter; page 1 means the list is replaced, any higher page means rows are
     * appended.
     */
    private int pageNum = 1;
    /**
     * Category filter taken from the "title" intent extra and sent with every request; the bar
     * title stays fixed whatever this holds.
     */
    private String title="";



    @Override
    protected int setLayoutId() {
        return R.layout.activity_sjtjtwo_list;
    }

    @Override
    protected void initViews() {
        title=getIntent().getStringExtra("title");
        titlebarview = findViewById(R.id.titlebarview);
        reback_btn = findViewById(R.id.reback_btn);
        titleTv = findViewById(R.id.titlebar_title_tv);
        titleTv.setText("二手市场");
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f)
                .init();
        ll_null_data = findViewById(R.id.ll_null_data);
        smartrefresh = findViewById(R.id.sjtjtwo_smartrefresh);
        // The first load comes from this automatic refresh, which triggers headResh; initDatas
        // sends no request of its own.
        smartrefresh.autoRefresh();
        // Accumulates every row loaded so far across pages; the adapter is always given this whole
        // list.
        applyLists = new ArrayList<>();
        zccztwolist_recy = findViewById(R.id.sjtjtwo_recy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        zccztwolist_recy.setLayoutManager(layoutManager);
        msgAdapter = new ESSCTwoListAdapter(this);
        zccztwolist_recy.setAdapter(msgAdapter);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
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
     * @param page 获取信息列表的数据
     */

    public void getApplayList(int page) {
        if (TextUtils.isEmpty(title)) {
            title="";
        }
        // Converts the one-based page into a row offset, e.g. page 3 with a page size of 10 gives
        // startdata "20".
        String pageTemp = String.valueOf((page-1)*ReqestUrl.PAGESIZE);
        OkHttpUtils.post().url(ReqestUrl.ESSCTWO_LIST_URL)
                .addParams("startdata", pageTemp)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("title", title)//分类
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment made by footerResh so the next load-more asks for
                        // the same page again; a failed page 1 leaves the counter at 1.
                        if (page > 1) pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is parsed only when this check returns non-null; otherwise the
                        // animations are simply stopped.
                        if (ReqestUrl.rebacRequestJson(response, ESSCTwoListActivity.this) != null) {
                            EsscListEntity listEntity = JsonUtils.getObject(response, EsscListEntity.class);
                            if (listEntity != null && listEntity.code == 200) {
                                if (listEntity.data.list != null && listEntity.data.list.size() > 0) {
                                    setAdpterDates(listEntity.data.list);
                                } else {
                                    // An empty first page clears the adapter's rows; an empty
                                    // later page leaves what is already shown.
                                    if (pageNum == 1) {
                                        msgAdapter.reshAdapterData();
                                    }
                                }
                            } else {
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                            stopResh();
                        } else {
                            stopResh();//应答无效（如在其他设备登录）也停止刷新
                        }
                    }
                });
    }


    //设置适配器数据
    public void setAdpterDates(List<EsscListEntity.EsscListData.EsscList> list) {
        // Page 1 replaces the accumulated rows and ends the header animation; later pages append.
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(list);
            smartrefresh.finishRefresh();
            // A full page means more rows may follow; a short one, e.g. 7 rows with a page size of
            // 10, marks the list as finished.
            if (list.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(list);
            if (list.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        msgAdapter.setAdapterDatas(applyLists);

    }

    //停止刷新
    public void stopResh() {
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }

    //绑定监听接口
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Re-enables load-more after an earlier short page marked the list as finished.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };

    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
            // A short first page already holds everything, so no request is sent and the footer is
            // marked as having no more data.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum = pageNum + 1;
                getApplayList(pageNum);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so their callbacks do not reach views that
        // are gone.
        OkHttpUtils.getInstance().cancelTag(ESSCTwoListActivity.this);
    }

}
