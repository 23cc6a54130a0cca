/*
 * Shows a paged list of messages, either supply or purchase depending on the title passed to
 * newInstance, with pull-to-refresh and load-more. newInstance stores "1" or "2" in the arguments,
 * onCreate copies that value into type, and every request sends it. Loading starts when the base
 * class reports the fragment visible, not in initDatas. getApplayList fetches one page,
 * setAdpterDates merges it into applyLists and tells the refresh layout whether more pages exist,
 * and stopResh closes the spinners and toggles the empty view. pageNum is shared by all of these
 * and is stepped back when a later page fails.
 */
package com.lg.zsb.aginlivehelp.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.LyManageAdapter;
import com.lg.zsb.aginlivehelp.base.BaseFragment;
import com.lg.zsb.aginlivehelp.entitys.LiuYanManageListEntity;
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
 * 留言下的子页面
 */

public class LiuYanChilFragment extends BaseFragment implements View.OnClickListener {
    /**
     * A 1-based page index; the row offset sent to the server is derived from it.
     */
    private int pageNum = 1;
    private String type = "";
    private RefreshLayout smartrefresh;
    private LinearLayout ll_null_data;
    private RecyclerView liuyan_recy;
    private List<LiuYanManageListEntity.SupplyManageListData.LiuYanManageList> applyLists;
    private LyManageAdapter manageAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_liuyan_child;
    }

    /**
     * Only the two exact titles are mapped. Any other title stores no "value", so onCreate reads
     * null into type.
     */
    public static LiuYanChilFragment newInstance(String title) {
        Bundle args = new Bundle();
        if ("供应留言".equals(title)) {
            args.putString("value", "1");
        } else if ("求购留言".equals(title)) {
            args.putString("value", "2");
        }
        LiuYanChilFragment fragment = new LiuYanChilFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();// 获取参数
        if (bundle != null) {
            type = bundle.getString("value");
        }
        // Created here, before any view or callback, because onFragmentVisibleChange and the
        // load-more listener read its size.
        applyLists = new ArrayList<>();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each time the fragment becomes visible, the list reloads from page 1. When it is hidden
        // with nothing loaded, isFirst is cleared so that the next load shows the loading dialog
        // again.
        if (isVisible) {
            pageNum = 1;
            getApplayList(pageNum);
        } else {
            if (applyLists.size() == 0) {
                isFirst = false;
            }
        }
    }

    @Override
    protected void initViews() {
        ll_null_data = getView().findViewById(R.id.ll_null_data);
        smartrefresh = getView().findViewById(R.id.liuyan_smartrefresh);
        liuyan_recy = getView().findViewById(R.id.liuyan_recy);
        liuyan_recy.setLayoutManager(new LinearLayoutManager(activity));
        manageAdapter = new LyManageAdapter(activity);
        liuyan_recy.setAdapter(manageAdapter);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 刷新头部监听
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Resetting the no-more-data state lets load-more work again after an earlier short
            // page.
            smartrefresh.resetNoMoreData();
            pageNum = 1;
            getApplayList(pageNum);
        }
    };
    /**
     * 刷新尾部监听
     */
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // When the first page held fewer rows than a full page, there is nothing further to
            // fetch, so load-more ends at once without a request.
            if (pageNum == 1 && applyLists.size() < ReqestUrl.PAGESIZE) {
                smartrefresh.finishLoadmoreWithNoMoreData();
            } else {
                pageNum += 1;
                getApplayList(pageNum);
            }
        }
    };

    /**
     * 获取留言列表
     */
    public void getApplayList(final int pn) {
        if (!isFirst)
            showLoadingDialog();
        // Offset of the first row. With a page size of 10, page 3 sends startdata 20 and datanum
        // 10.
        String startNum = String.valueOf((pn - 1) * ReqestUrl.PAGESIZE);
        OkHttpUtils.post().url(ReqestUrl.LIUYAN_GLLIST_URL)
                .addParams("token", shareUtils.getToken2())
                .addParams("startdata", startNum)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("userid", shareUtils.getToken())
                .addParams("type", type)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stepping back keeps pageNum on the last page that loaded, so the next load-more
                // asks for the same page again. Page 1 is never decremented.
                if (pn > 1) pageNum--;//加载失败，页码退回
                stopResh();
                ToastUtils.popUpToast("网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(String response, int id) {
                if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                    LiuYanManageListEntity manageListEntity = JsonUtils.getObject(response, LiuYanManageListEntity.class);
                    // A body that fails to parse, or a code other than 200, counts as a failed
                    // page.
                    if (manageListEntity != null && manageListEntity.code == 200) {
                        if (manageListEntity.data.list != null && manageListEntity.data.list.size() > 0) {
                            setAdpterDates(manageListEntity.data.list);
                        } else {
                            //第一页无数据时清空列表
                            if (pageNum == 1) manageAdapter.reshAdapterData();
                        }
                    } else {
                        if (pn > 1) pageNum--;//加载失败，页码退回
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
                //加载数据完成后
                stopResh();
            }
        });
    }

    /**
     * 设置adpter适配器的数据
     */
    public void setAdpterDates(List<LiuYanManageListEntity.SupplyManageListData.LiuYanManageList> list) {
        // Page 1 replaces applyLists and finishes the refresh header, while later pages append. In
        // both cases a page shorter than the page size marks the end; for example, 7 rows with a
        // page size of 10 means no more data.
        if (pageNum == 1) {
            isFirst = true;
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
        // The whole accumulated list is passed to the adapter after every page.
        manageAdapter.setAdapterDatas(applyLists);
    }

    /**
     * 刷新结束后处理
     */
    public void stopResh() {
        // Runs after every outcome, including errors, so both spinners stop and the dialog closes.
        // The empty view shows whenever applyLists has no rows.
        hideLoadingDialog();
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
        // Cancels requests tagged with this fragment, matching the tag set in getApplayList.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
