/*
 * Shows paged search results for a keyword and category that arrive as the "title" and "type"
 * intent extras. initViews starts an automatic refresh. The refresh listener asks for page 1 and
 * the load-more listener asks for the pages after it. Each response sets the notice text and the
 * "pand" flag, then setAdpterDates merges the rows into applyLists and hands the whole list to the
 * adapter. stopResh ends both indicators and shows the empty view when applyLists holds nothing.
 * The shared pageNum field decides whether a response replaces the list or extends it.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.TypeSearchAdapter;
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

public class TypeSearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView search_notice_tv;
    private LinearLayout ll_null_data;
    private RefreshLayout smartrefresh;
    private RecyclerView zcczone_recy;
    private TypeSearchAdapter msgAdapter;
    /**
     * Rows gathered across every loaded page; the adapter is always given this whole list, not
     * just the latest page.
     */
    private List<HomeSearchListEntity.HomeSearchListData.HomeSearchList> applyLists;
    /**
     * One-based page most recently requested; 1 means the next result replaces the list, anything
     * higher means it is appended.
     */
    private int pageNum = 1;
    private String title = "";
    private String type = "";
    /**
     * Flag copied from the last successful response; "1" selects the results-found notice and "2"
     * makes a tap on the notice open FastSendActivity.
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
        // Either extra may be null; getApplayList turns an empty title into "" and sends "" for an
        // empty type.
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText(type+"搜索结果");
        ImmersionBar.with(this).keyboardEnable(true)
                .titleBar(titlebarview).statusBarDarkFont(true, 0.1f)
                .init();
        search_notice_tv = (TextView) findViewById(R.id.search_notice_tv);
        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout) findViewById(R.id.search_smartrefresh);
        smartrefresh.autoRefresh();

        applyLists = new ArrayList<>();
        zcczone_recy = (RecyclerView) findViewById(R.id.search_recy);
        zcczone_recy.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new TypeSearchAdapter(this);

        zcczone_recy.setAdapter(msgAdapter);
        msgAdapter.setType(type);
    }

    @Override
    protected void setLisener() {
        reback_btn.setOnClickListener(this);

        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        search_notice_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reback_btn:
                finish();
                break;
            case R.id.search_notice_tv:
                // Before any response pand is "", so taps on the notice do nothing until the
                // server has returned "2".
                if("2".equals(pand)){
                    startActivity(new Intent(this,FastSendActivity.class));
                }
                break;
            default:
                break;
        }
    }
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears the no-more-data state left by an earlier short page, so load-more works
            // again after a refresh.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };

    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {

            // A first page shorter than PAGESIZE means there is nothing more, so no request is
            // sent; otherwise the counter is advanced before the request, and onError rolls it
            // back if the request fails.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum++;
                getApplayList(pageNum);
            }
        }
    };

    public void getApplayList(int pageNum) {
        if (TextUtils.isEmpty(title))
            title = "";
        // Turns the one-based page into a zero-based row offset; with a page size of 10, page 3
        // sends startdata 20.
        String startdata = String.valueOf((pageNum - 1) * ReqestUrl.PAGESIZE);

        // The tag(this) set on this request lets onDestroy cancel it while it is still in flight.
        OkHttpUtils.post()
                .url(ReqestUrl.TYPESEARCH_LIST_URL)
                .addParams("startdata", startdata)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("fenl", TextUtils.isEmpty(type) ? "" : type)
                .addParams("sous", title)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The check reads the parameter, not the field, so the rollback only
                        // happens for pages beyond the first; it undoes the onLoadmore increment
                        // so that a retry asks for the same page.
                        if (pageNum > 1) TypeSearchActivity.this.pageNum--;//加载失败，页码退回
                        stopResh();
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is handled only when this check returns non-null; the refresh
                        // indicators are stopped either way.
                        if (ReqestUrl.rebacRequestJson(response, TypeSearchActivity.this) != null) {
                            HomeSearchListEntity entity = JsonUtils.getObject(response, HomeSearchListEntity.class);
                            if (entity != null && entity.code == 200) {
                                pand = entity.data.pand;
                                if ("1".equals(entity.data.pand)) {
                                    // For these two category values the category name ends the
                                    // highlighted part without the extra suffix the other branch
                                    // appends.
                                    if ("供应信息".equals(entity.data.fenl)||"求购信息".equals(entity.data.fenl)) {
                                        String notice = "示例平台为您找到<font color='#FF0000'>" + entity.data.countdata + "</font>条<font color='#FF0000'>" + title + "</font>的<font color='#FF0000'>" + entity.data.fenl + "</font>" + ",处置废旧资产设备，查资产处置拍卖招标，就上示例平台.";
                                        search_notice_tv.setText(Html.fromHtml(notice));
                                    } else {
                                        String notice = "示例平台为您找到<font color='#FF0000'>" + entity.data.countdata + "</font>条<font color='#FF0000'>" + title + "</font>的<font color='#FF0000'>" + entity.data.fenl + "</font>信息,处置废旧资产设备，查资产处置拍卖招标，就上示例平台.";
                                       search_notice_tv.setText(Html.fromHtml(notice));
                                    }
                                } else {
                                    // Any flag other than "1", including null, gives the not-found
                                    // notice with a highlighted prompt; the click handler acts on
                                    // that prompt only when pand is "2".
                                    search_notice_tv.setText(Html.fromHtml("对不起,未找到符合您条件的信息！以下是为您推荐的信息或<font color='#FF0000'>【免费发布需求】</font>"));
                                }
                                if (entity.data.list != null && entity.data.list.size() > 0) {
                                    setAdpterDates(entity.data.list);
                                } else {
                                    // An empty later page leaves the shown rows alone; only an
                                    // empty first page clears the adapter.
                                    if (TypeSearchActivity.this.pageNum == 1) {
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

    public void setAdpterDates(List<HomeSearchListEntity.HomeSearchListData.HomeSearchList> list) {
        // Page 1 replaces the gathered rows and later pages append. A full page (size at least
        // PAGESIZE) keeps load-more enabled, and a shorter one marks the end so no further
        // requests are made.
        if (TypeSearchActivity.this.pageNum == 1) {
            if (applyLists.size() > 0)
                applyLists.clear();
            applyLists.addAll(list);

            smartrefresh.finishRefresh();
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

    /**
     * Runs on every response path and on errors, so neither indicator is left spinning; the empty
     * view follows applyLists, which is cleared only when a non-empty page 1 arrives.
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged in getApplayList so their callbacks do not touch the views
        // of a finished activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
