/*
 * Lists the user's purchase-request entries page by page, with pull-to-refresh, load-more, an edit
 * mode for selecting entries, and batch deletion. The first load starts from the automatic refresh
 * in initViews and goes through headResh into getApplayList, which posts a paged request and hands
 * each result to setAdpterDates; stopResh then ends the refresh animations and toggles the empty
 * view. The field pageNum is shared by the listeners and callbacks: it moves forward before a load
 * and back when that load fails. A successful delete resets paging and reloads from the first
 * page.
 */
package com.lg.zsb.aginlivehelp.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.adapters.QiuGouManageAdapter;
import com.lg.zsb.aginlivehelp.base.BaseActivity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.entitys.SupplyManageListEntity;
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
 * 求购管理：列表、全选、批量删除
 */
public class QiuGouManageActivity extends BaseActivity implements View.OnClickListener{

    private RefreshLayout smartrefresh;
    /**
     * One-based number of the page most recently requested; 1 means the list is being rebuilt from
     * scratch.
     */
    private int pageNum=1;
    private RecyclerView supplygl_recy;
    private QiuGouManageAdapter manageAdapter;
    private Button deleteall_btn;
    /**
     * Accumulates every loaded page in order; the whole list is handed to the adapter after each
     * load.
     */
    private List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> applyLists;
    private LinearLayout gygl_bottom;
    private LinearLayout ll_null_data;
    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        titlebarview = (RelativeLayout) findViewById(R.id.titlebarview);
        reback_btn = (RelativeLayout) findViewById(R.id.reback_btn);
        titleTv = (TextView) findViewById(R.id.titlebar_title_tv);
        titleTv.setText("求购管理");

        ImmersionBar.with(this).keyboardEnable(true).titleBar(titlebarview)
                .statusBarDarkFont(true, 0.1f).init();
        RIGHT_btn = (RelativeLayout) findViewById(R.id.RIGHT_btn);
        RIGHT_btn.setVisibility(View.VISIBLE);
        right_imge = (ImageView) findViewById(R.id.right_imge);
        right_imge.setImageResource(R.mipmap.sandian_icon);
        LEFT_Text_btn = (RelativeLayout) findViewById(R.id.LEFT_Text_btn);
        left_Text_tv = (TextView) findViewById(R.id.left_Text_tv);
        left_Text_tv.setText("取消");
        RIGHT_Text_btn = (RelativeLayout) findViewById(R.id.RIGHT_Text_btn);
        right_Text_tv = (TextView) findViewById(R.id.right_Text_tv);
        right_Text_tv.setText("全选");
        gygl_bottom = (LinearLayout) findViewById(R.id.gygl_bottom);
        ll_null_data = (LinearLayout) findViewById(R.id.ll_null_data);
        smartrefresh = (RefreshLayout) findViewById(R.id.supplygl_smartrefresh);
        // Starts the first data load through the refresh listener; initDatas fetches nothing
        // itself.
        smartrefresh.autoRefresh();
        applyLists= new ArrayList<>();
        supplygl_recy = (RecyclerView) findViewById(R.id.supplygl_recy);
        supplygl_recy.setLayoutManager(new LinearLayoutManager(this));
        manageAdapter = new QiuGouManageAdapter(this);
        supplygl_recy.setAdapter(manageAdapter);
        deleteall_btn = (Button) findViewById(R.id.deleteall_btn);
    }

    @Override
    protected void setLisener() {
        smartrefresh.setOnRefreshListener(headResh);
        smartrefresh.setOnLoadmoreListener(footerResh);
        reback_btn.setOnClickListener(this);
        RIGHT_btn.setOnClickListener(this);
        LEFT_Text_btn.setOnClickListener(this);
        RIGHT_Text_btn.setOnClickListener(this);
        deleteall_btn.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_supplymanage;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //返回
            case R.id.reback_btn:
                finish();
                break;
            // Adapter status "2" is used while selecting and "1" in normal browsing; the title-bar
            // back and menu buttons are swapped for cancel and select-all, and the bottom delete
            // bar is shown.
            case R.id.RIGHT_btn:
                //进入编辑
                RIGHT_Text_btn.setVisibility(View.VISIBLE);
                LEFT_Text_btn.setVisibility(View.VISIBLE);
                gygl_bottom.setVisibility(View.VISIBLE);
                reback_btn.setVisibility(View.GONE);
                RIGHT_btn.setVisibility(View.GONE);
                manageAdapter.setStatus("2");

                break;

            case R.id.LEFT_Text_btn:
                //取消
                RIGHT_Text_btn.setVisibility(View.GONE);
                LEFT_Text_btn.setVisibility(View.GONE);
                reback_btn.setVisibility(View.VISIBLE);
                RIGHT_btn.setVisibility(View.VISIBLE);
                gygl_bottom.setVisibility(View.GONE);
                // Cancelling also clears every selection, so entering edit mode again starts with
                // nothing selected.
                manageAdapter.setStatus("1");
                manageAdapter.setNoSelectAll();
                break;

            case R.id.RIGHT_Text_btn:
                manageAdapter.setSelectAll();
                break;
            case R.id.deleteall_btn:
                // getSelectIds returns a single string; an empty string means nothing is selected,
                // so no request is sent.
                if (TextUtils.isEmpty(manageAdapter.getSelectIds())){
                   ToastUtils.popUpToast("请选择删除的数据！");
                    return;
                }
                deleteItem(manageAdapter.getSelectIds());
                break;
        }
    }


    /**
     * Sends all selected ids in one "id" parameter. On a 200 reply it shows the server message and
     * reloads page 1, which replaces the list so deleted rows disappear; any other outcome leaves
     * the list untouched.
     */
    public void deleteItem(String selectIds) {
        OkHttpUtils.post().url(ReqestUrl.QGDELETE_URL)
                .addParams("id",selectIds)
                .addParams("token",shareUtils.getToken2())
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.popUpToast("请稍后重试");
            }

            @Override
            public void onResponse(String s, int i) {
                String rebacRequestJson = ReqestUrl.rebacRequestJson(s, QiuGouManageActivity.this);
                if (rebacRequestJson!=null) {
                    RegistEntity registEntity = JsonUtils.getObject(s, RegistEntity.class);
                    if (registEntity!=null&&registEntity.code==200){
                        ToastUtils.popUpToast(registEntity.msg);
                        pageNum= 1;
                        getApplayList(pageNum);
                    }

                }

            }
        });

    }

    /**
     * 下拉刷新
     */
    public OnRefreshListener headResh = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Clears any earlier no-more-data state so load-more works again after the list is
            // rebuilt.
            smartrefresh.resetNoMoreData();
            //刷新数据

            pageNum=1;
            getApplayList(pageNum);
        }
    };

    /**
     * 上拉加载
     */
    public OnLoadmoreListener footerResh = new OnLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {
        // A first page shorter than PAGESIZE means the server has nothing more, so no request is
        // made and the footer shows the no-more-data state.
        if (pageNum==1&&applyLists.size()<ReqestUrl.PAGESIZE){
            smartrefresh.finishLoadmoreWithNoMoreData();
        }else {
            // The page number moves forward before the request; the callbacks move it back if the
            // load fails.
            pageNum++;
            getApplayList(pageNum);
        }
        }
    };

    public void getApplayList(int pageNum) {
        // Converts the page number to a row offset: with a PAGESIZE of 10, page 3 starts at row
        // 20, and page 1 always starts at 0.
        int startRow=(pageNum-1)*ReqestUrl.PAGESIZE;
        String startData= String.valueOf(startRow);
        OkHttpUtils.post().url(ReqestUrl.QIUGOU_GLLIST_URL)
                .addParams("token",shareUtils.getToken2())
                .addParams("startdata",startData)
                .addParams("datanum", String.valueOf(ReqestUrl.PAGESIZE))
                .addParams("id",shareUtils.getToken())
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The condition reads the requested page passed into getApplayList, while the
                // decrement applies to the field, returning it to the last page that loaded.
                if (pageNum>1) QiuGouManageActivity.this.pageNum--;//加载失败，页码退回
                stopResh();
                ToastUtils.popUpToast("网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(String s, int i) {
                // When ReqestUrl.rebacRequestJson returns null, parsing is skipped entirely but
                // the refresh animations are still stopped below.
                String rebacRequestJson = ReqestUrl.rebacRequestJson(s, QiuGouManageActivity.this);
                if (rebacRequestJson!=null) {
                    SupplyManageListEntity supplyManageListEntity = JsonUtils.getObject(s, SupplyManageListEntity.class);
                    if (supplyManageListEntity!=null&&supplyManageListEntity.code==200){
                        //设置列表展示的数据
                        if (supplyManageListEntity.data.list!=null&&supplyManageListEntity.data.list.size()>0){
                            //正常加载数据
                            setAdpterDates(supplyManageListEntity.data.list);
                        }else {
                            // An empty reply on the first page goes to reshAdapterData; an empty
                            // reply on a later page adds nothing to the list.
                            if (QiuGouManageActivity.this.pageNum==1){
                                //如果是列表数据为0
                                manageAdapter.reshAdapterData();
                            }

                        }
                    }else {
                        if (pageNum>1) QiuGouManageActivity.this.pageNum--;//加载失败，页码退回
                        ToastUtils.popUpToast("数据格式错误!");
                    }
                }
                //关闭刷新
                stopResh();

            }
        });

    }

    /**
     * Page 1 replaces the accumulated list and later pages append to it. In both cases a page
     * shorter than PAGESIZE marks the end: with a PAGESIZE of 10, a reply of 7 rows sets
     * no-more-data, while 10 rows leaves load-more enabled.
     */
    public void setAdpterDates( List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> datas){

        if (pageNum==1){
            //清除列表数据
            if (applyLists.size()>0){
                applyLists.clear();
            }
            applyLists.addAll(datas);
            smartrefresh.finishRefresh();
            if (datas.size()<ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmoreWithNoMoreData();
            }else {
                smartrefresh.finishLoadmore();
            }
        }else {
            applyLists.addAll(datas);
            if (datas.size()<ReqestUrl.PAGESIZE){
                smartrefresh.finishLoadmoreWithNoMoreData();
            }else {
                smartrefresh.finishLoadmore();
            }
        }
       manageAdapter.setAdapterDatas(applyLists);
    }

    /**
     * Called after every request, successful or not, so neither spinner stays visible. The
     * empty-data view is shown only when no rows have been accumulated.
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
        // Cancels any list or delete request tagged with this activity, so their callbacks do not
        // run against the destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
