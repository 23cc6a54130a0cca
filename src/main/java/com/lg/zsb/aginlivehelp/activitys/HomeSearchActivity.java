/*
 * Shows paged search results for the keyword passed in the "title" extra, with a SmartRefresh
 * layout for pull-to-refresh and load-more. Both gestures set pageNum and call getSearchList,
 * which posts an offset and page size. The response replaces or appends to applyLists, the one
 * list the adapter is given, and sets the notice text from the server's pand flag. stopResh ends
 * both refresh states and toggles the empty view from applyLists, so it must run after the list is
 * updated. Requests carry the activity as tag and are cancelled in onDestroy.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.HomeSearchAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.HomeSearchListEntity;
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
 * 首页搜索结果（extra "title" = 搜索内容），每页 15 条
 */
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView search_notice_tv;
    private LinearLayout ll_null_data;
    private RefreshLayout smartrefresh;
    private RecyclerView search_recy;
    private HomeSearchAdapter searchAdapter;
    /**
     * Accumulates every loaded page; the adapter is handed this same list on each update.
     */
    private List<HomeSearchListEntity.HomeSearchListData.HomeSearchList> applyLists;
    /**
     * 1-based page index; page n starts at offset (n-1)*PAGESIZE.
     */
    private int pageNum = 1;
    private String title = "";
    /**
     * Flag from the last response: "1" shows the found-count notice, "2" makes tapping the notice
     * open FastSendActivity.
     */
    private String pand = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_homesearch_list;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("title");
        // A missing keyword is sent as an empty "sous" parameter.
        if (title == null)
            title = "";
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("搜索结果");
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true, 0.1f)
                .init();
        search_notice_tv = (TextView) findViewById(R.id.search_notice_tv);
        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout) findViewById(R.id.search_smartrefresh);
        // Starts the first load through the refresh listener; initDatas is empty, so this is the
        // only initial request.
        smartrefresh.autoRefresh();

        applyLists = new ArrayList<>();
        search_recy = (RecyclerView) findViewById(R.id.search_recy);
        search_recy.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new HomeSearchAdapter(this);
        search_recy.setAdapter(searchAdapter);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state a short page set earlier, so load-more works again
                // after a refresh.
                smartrefresh.resetNoMoreData();
                // A refresh always restarts at offset 0.
                pageNum = 1;
                getSearchList();
            }
        });
        smartrefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // If the first page already came back shorter than PAGESIZE there is nothing more
                // to fetch; for example 9 results against a page size of 15 end load-more at once
                // with no request.
                if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                    smartrefresh.finishLoadmoreWithNoMoreData();
                } else {
                    // The page is advanced before the request; onError steps it back so a retry
                    // asks for the same page.
                    pageNum++;
                    getSearchList();
                }
            }
        });
        search_notice_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.search_notice_tv:
                // 未找到时（pand 为 "2"）点击提示去免费发布需求
                if ("2".equals(pand)) {
                    startActivity(new Intent(this, FastSendActivity.class));
                }
                break;
        }
    }

    public void getSearchList() {
        // Offset paging: page 3 with PAGESIZE 15 sends startdata 30 and datanum 15.
        OkHttpUtils.post()
                .url(ReqestUrl.HOMESEARCH_LIST_URL)
                .addParams("startdata", String.valueOf((pageNum - 1) * ReqestUrl.PAGESIZE))
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("sous", title)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (pageNum > 1) pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ReqestUrl.rebacRequestJson(response, HomeSearchActivity.this) != null) {
                            HomeSearchListEntity entity = JsonUtils.getObject(response, HomeSearchListEntity.class);
                            if (entity != null && entity.code == 200 && entity.data != null) {
                                // Stored before the list is handled so onClick sees the latest
                                // flag.
                                pand = entity.data.pand;
                                if ("1".equals(pand)) {
                                    search_notice_tv.setText(Html.fromHtml("示例平台为您找到<font color='#FF0000'>" + entity.data.countdata + "</font>条<font color='#FF0000'>" + title + "</font>的<font color='#FF0000'>供应信息</font>,处置废旧资产设备，查资产处置拍卖招标，就上示例平台."));
                                } else {
                                    search_notice_tv.setText(Html.fromHtml("对不起,未找到符合您条件的信息！以下是为您推荐的信息或<font color='#FF0000'>【免费发布需求】</font>"));
                                }
                                List<HomeSearchListEntity.HomeSearchListData.HomeSearchList> list = entity.data.list;
                                if (list != null && list.size() > 0) {
                                    // A first page replaces earlier results, so a refresh does not
                                    // append to old ones.
                                    if (pageNum == 1)
                                        applyLists.clear();
                                    applyLists.addAll(list);
                                    searchAdapter.setAdapterDatas(applyLists);
                                    // A page shorter than PAGESIZE is the last one; load-more is
                                    // closed until the next refresh resets it.
                                    if (list.size() < ReqestUrl.PAGESIZE)
                                        smartrefresh.finishLoadmoreWithNoMoreData();
                                } else if (pageNum == 1) {
                                    searchAdapter.reshAdapterData();
                                }
                            } else {
                                // Reached when parsing fails, the code isn't 200 or data is
                                // missing.
                                ToastUtils.popUpToast("数据格式错误!");
                            }
                            // Runs after applyLists is updated so the empty view reflects the new
                            // size.
                            stopResh();
                        } else {
                            stopResh();//应答无效（如在其他设备登录）也停止刷新
                        }
                    }
                });
    }

    /**
     * 结束刷新；没有数据时显示空页面
     */
    public void stopResh() {
        smartrefresh.finishRefresh();
        smartrefresh.finishLoadmore();
        // The empty view appears only when nothing at all has been loaded; an empty later page
        // keeps existing rows visible.
        ll_null_data.setVisibility(applyLists.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity so their callbacks do not reach views after
        // destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
