/*
 * Shows a paged list of items fetched from the server for the title passed in the launching
 * Intent, with pull-to-refresh and load-more on a SmartRefresh layout. A refresh resets pageNum to
 * 1 and calls getApplayList. A load-more raises pageNum and calls it again. The response either
 * replaces or extends applyLists in setAdpterDates, and the whole list is then handed to the
 * adapter. stopResh always ends the refresh and load-more indicators and switches the empty-data
 * view, based on how many items applyLists holds.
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
import com.lg.zsb.aginlivehelp.adapters.ShangJiTjTwoAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.SjtjListEntity;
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

/**
 * 按标题分页加载的列表页
 */
public class ShangJiTjTwoListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page currently shown or being requested, 1-based. The listeners change it before a request,
     * and error paths step it back, so it stays in step with what applyLists holds.
     */
    private int pageNum = 1;
    /**
     * Title filter sent with every request and shown in the title bar.
     */
    private String title = "";

    private LinearLayout ll_null_data;
    /**
     * Every item loaded so far across all pages. The empty-data view and the first-page load-more
     * check both read its size.
     */
    private List<SjtjListEntity.SjtjListData.SjtjList> applyLists;
    private RecyclerView zcczone_recy;
    private ShangJiTjTwoAdapter msgAdapter;
    private RefreshLayout smartrefresh;


    @Override
    protected void initViews() {
        // May be null if the Intent has no "title" extra; getApplayList turns null or empty into
        // "" before sending.
        title = getIntent().getStringExtra("title");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText(title);
        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();

        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout) findViewById(R.id.sjtjtwo_smartrefresh);
        // Starts the first load through the refresh listener that setLisener attaches, so no
        // separate initial request is made here.
        smartrefresh.autoRefresh();

        applyLists = new ArrayList<>();
        zcczone_recy = (RecyclerView) findViewById(R.id.sjtjtwo_recy);
        zcczone_recy.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new ShangJiTjTwoAdapter(this);
        zcczone_recy.setAdapter(msgAdapter);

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
    protected int setLayoutId() {
        return R.layout.activity_sjtjtwo_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reback_btn:
                finish();
                break;
        }
    }


    /**
     * Posts one page request and routes the result: a non-empty list goes to setAdpterDates, and
     * an empty first page clears the adapter. Every outcome except a non-200 parse ends in
     * stopResh. Requests are tagged with this activity so onDestroy can cancel them.
     */
    public void getApplayList(int pageNum) {
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        // Converts the page number into a row offset: with a page size of 10, page 3 sends
        // startdata 20 and datanum 10.
        String startdata = String.valueOf((pageNum - 1) * ReqestUrl.PAGESIZE);
        OkHttpUtils.post().url(ReqestUrl.SJTJTWO_LIST_URL)
                .addParams("startdata", startdata)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("title", title)//标题
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // This check reads the method parameter, but the decrement changes the field, so a
                // failed load-more returns to the last page that loaded while a failed first page
                // stays at 1.
                if (pageNum > 1) ShangJiTjTwoListActivity.this.pageNum--;//加载失败，页码退回
                stopResh();
                ToastUtils.popUpToast("网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                // A null result from rebacRequestJson means the reply was rejected, and parsing is
                // skipped.
                if (ReqestUrl.rebacRequestJson(response, ShangJiTjTwoListActivity.this) != null) {
                    SjtjListEntity sjtjListEntity = JsonUtils.getObject(response, SjtjListEntity.class);
                    if (sjtjListEntity != null && sjtjListEntity.code == 200) {
                        if (sjtjListEntity.data.list != null && sjtjListEntity.data.list.size() > 0) {
                            setAdpterDates(sjtjListEntity.data.list);
                        } else {
                            // Only an empty first page clears the adapter. An empty later page
                            // keeps what is shown, and stopResh closes the footer.
                            if (ShangJiTjTwoListActivity.this.pageNum == 1) {
                                //清空之前数据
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


    /**
     * On page 1 it replaces applyLists, otherwise it appends. A page shorter than PAGESIZE marks
     * the footer as having no more data. For example, with PAGESIZE 10 and 4 rows returned,
     * load-more is disabled until the next refresh.
     */
    public void setAdpterDates(List<SjtjListEntity.SjtjListData.SjtjList> datalists) {
        if (pageNum == 1) {
            if (applyLists.size() > 0) {
                applyLists.clear();
            }
            applyLists.addAll(datalists);
            smartrefresh.finishRefresh();
            if (datalists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        } else {
            applyLists.addAll(datalists);
            if (datalists.size() >= ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmore();
            } else {
                smartrefresh.finishLoadmoreWithNoMoreData();
            }
        }
        // The adapter always receives the full accumulated list, not just the new page.
        msgAdapter.setAdapterDatas(applyLists);
    }


    /**
     * Safe to call after finishRefresh or finishLoadmore have already run. The empty view is shown
     * only when nothing at all has been loaded.
     */
    public void stopResh() {
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        if (applyLists.size() > 0) {
            ll_null_data.setVisibility(View.GONE);
        } else {
            ll_null_data.setVisibility(View.VISIBLE);
        }
    }


    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Clears any earlier no-more-data state so that load-more works again after a refresh.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };


    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {

            // When only page 1 is loaded and it held fewer than PAGESIZE rows (say 7 of 10), there
            // can be no page 2, so the footer is closed without a request.
            if (pageNum == 1) {
                if (applyLists.size() < ReqestUrl.PAGESIZE) {
                    smartrefresh.finishLoadmoreWithNoMoreData();
                } else {
                    pageNum++;
                    getApplayList(pageNum);
                }
            } else {
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests tagged with this activity when it is destroyed.
        OkHttpUtils.getInstance().cancelTag(this);

    }
}
