/*
 * Builds the home screen: a banner carousel, a scrolling notice line, a supply/purchase tab pair
 * sharing one slot, three further preview lists, and shortcut tiles that open other screens.
 * initViews binds the views and attaches an empty adapter to every RecyclerView. setLisener then
 * registers this fragment as the click handler for those views, and initDatas starts a single POST
 * whose response fills the banner, the marquee and the adapters. The field msgType is the state
 * shared between the two supply/purchase tabs and the "more" link. The marquee is started and
 * stopped from the fragment's resume, pause and destroy callbacks.
 */
package com.lg.zsb.aginlivehelp.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.CQJYOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.CZBListActivity;
import com.lg.zsb.aginlivehelp.activitys.ESSCOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.FastSendActivity;
import com.lg.zsb.aginlivehelp.activitys.GongGaoListActivity;
import com.lg.zsb.aginlivehelp.activitys.HomeSearchActivity;
import com.lg.zsb.aginlivehelp.activitys.NewsZxOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.PMGGOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouMsgListActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiTjOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyMsgListActivity;
import com.lg.zsb.aginlivehelp.activitys.TXLListActivity;
import com.lg.zsb.aginlivehelp.activitys.ZCCZOneListActivity;
import com.lg.zsb.aginlivehelp.adapters.HomeCQJYAdapter;
import com.lg.zsb.aginlivehelp.adapters.HomeGYQGAdapter;
import com.lg.zsb.aginlivehelp.adapters.HomePMGGAdapter;
import com.lg.zsb.aginlivehelp.adapters.HomeZCCZAdapter;
import com.lg.zsb.aginlivehelp.adapters.HomeZXQGAdapter;
import com.lg.zsb.aginlivehelp.base.BaseFragment;
import com.lg.zsb.aginlivehelp.entitys.HomeEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.lg.zsb.aginlivehelp.widget.ScrollTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.MyToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private TextView home_send_tv, home_search_tv,home_ZXQG_MORE_TV, home_ZXGY_TV,
            home_ZXQG_TV, home_ZCCZ_TV, home_PMGG_TV, home_CQJY_TV;
    private EditText homesearch_edt;
    private LinearLayout home_gymsg_ll, home_qgmsg_ll, home_ZCCZ_ll, home_PMGG_ll, home_CQJY_ll,
            home_CZB_ll, home_TXL_ll, home_ESSC_ll, home_NEWSZX_ll, home_SJTJ_ll,home_title_rel;
    private Banner home_banner;
    private ScrollTextView home_marquue;
    private RelativeLayout home_gongao_rel;
    private RecyclerView home_GYQG_recy,home_zxgq_recy,home_ZCCZ_recy,home_PMGG_recy,home_CQJY_recy;
    private HomeGYQGAdapter gyqgAdapter;
    private HomeZXQGAdapter zxqgAdapter;
    private HomeZCCZAdapter zcczAdapter;
    private HomePMGGAdapter pmggAdapter;
    private HomeCQJYAdapter cqjyAdapter;
    /**
     * Holds the banner entries from the last successful load. The carousel images are built from
     * it in the same order, so a carousel position matches an index here.
     */
    public List<HomeEntity.HomeData.Banner> banners = new ArrayList<>();
    /**
     * Notice titles shown by the marquee; onResume uses its size to decide whether there is
     * anything to scroll.
     */
    private List<String> gongGaoTitles = new ArrayList<>();
    /**
     * Written by the two tab clicks and read by the "more" link, so that the link opens the list
     * matching the selected tab.
     */
    private String msgType = "1";//1供应信息2求购信息

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        // The title row is cast to LinearLayout and handed to ImmersionBar as its title bar, so
        // this lookup must come before the bar is initialised.
        home_title_rel= (LinearLayout) getView().findViewById(R.id.home_title_rel);
        //沉浸式状态栏
        ImmersionBar.with(this).keyboardEnable(true).titleBar(home_title_rel)
                .statusBarDarkFont(true,0.1f).init();
        home_send_tv = getView().findViewById(R.id.home_send_tv);
        homesearch_edt = getView().findViewById(R.id.homesearch_edt);
        home_search_tv = getView().findViewById(R.id.home_search_tv);
        home_banner = getView().findViewById(R.id.home_banner);
        home_gongao_rel = getView().findViewById(R.id.home_gongao_rel);
        home_marquue = getView().findViewById(R.id.home_marquue);
        home_ZXGY_TV = getView().findViewById(R.id.home_ZXGY_TV);
        home_ZXQG_TV = getView().findViewById(R.id.home_ZXQG_TV);
        home_ZXQG_MORE_TV = getView().findViewById(R.id.home_ZXQG_MORE_TV);
        // Each preview list gets a vertical LinearLayoutManager and an empty adapter here.
        // getHomeData only calls setAdapterDatas on these adapters, so they must exist before the
        // request returns.
        home_GYQG_recy = getView().findViewById(R.id.home_GYQG_recy);
        home_GYQG_recy.setLayoutManager(new LinearLayoutManager(activity));
        gyqgAdapter = new HomeGYQGAdapter(activity);
        home_GYQG_recy.setAdapter(gyqgAdapter);
        home_zxgq_recy = getView().findViewById(R.id.home_zxgq_recy);
        home_zxgq_recy.setLayoutManager(new LinearLayoutManager(activity));
        zxqgAdapter = new HomeZXQGAdapter(activity);
        home_zxgq_recy.setAdapter(zxqgAdapter);
        // Despite the field name, this view is the section's "more" link (home_zcczmore_tv), and
        // onClick matches it by that id together with the section row; the PMGG and CQJY fields
        // below follow the same pattern.
        home_ZCCZ_TV = getView().findViewById(R.id.home_zcczmore_tv);
        home_ZCCZ_recy = getView().findViewById(R.id.home_ZCCZ_recy);
        home_ZCCZ_recy.setLayoutManager(new LinearLayoutManager(activity));
        zcczAdapter = new HomeZCCZAdapter(activity);
        home_ZCCZ_recy.setAdapter(zcczAdapter);
        home_PMGG_TV = getView().findViewById(R.id.home_pmggmore_tv);
        home_PMGG_recy = getView().findViewById(R.id.home_PMGG_recy);
        home_PMGG_recy.setLayoutManager(new LinearLayoutManager(activity));
        pmggAdapter = new HomePMGGAdapter(activity);
        home_PMGG_recy.setAdapter(pmggAdapter);
        home_CQJY_TV = getView().findViewById(R.id.home_cqjymore_tv);
        home_CQJY_recy = getView().findViewById(R.id.home_CQJY_recy);
        home_CQJY_recy.setLayoutManager(new LinearLayoutManager(activity));
        cqjyAdapter = new HomeCQJYAdapter(activity);
        home_CQJY_recy.setAdapter(cqjyAdapter);
        home_gymsg_ll = getView().findViewById(R.id.home_gymsg_ll);
        home_qgmsg_ll = getView().findViewById(R.id.home_qgmsg_ll);
        home_ZCCZ_ll = getView().findViewById(R.id.home_ZCCZ_ll);
        home_PMGG_ll = getView().findViewById(R.id.home_PMGG_ll);
        home_CQJY_ll = getView().findViewById(R.id.home_CQJY_ll);
        home_CZB_ll = getView().findViewById(R.id.home_CZB_ll);
        home_TXL_ll = getView().findViewById(R.id.home_TXL_ll);
        home_ESSC_ll = getView().findViewById(R.id.home_ESSC_ll);
        home_NEWSZX_ll = getView().findViewById(R.id.home_NEWSZX_ll);
        home_SJTJ_ll = getView().findViewById(R.id.home_SJTJ_ll);
    }

    @Override
    protected void initDatas() {
        getHomeData();
    }

    @Override
    protected void setLisener() {
        // Every view registered here is dereferenced, so initViews must already have bound them.
        home_send_tv.setOnClickListener(this);
        home_ZXQG_MORE_TV.setOnClickListener(this);
        home_ZXGY_TV.setOnClickListener(this);
        home_ZXQG_TV.setOnClickListener(this);
        home_gymsg_ll.setOnClickListener(this);
        home_qgmsg_ll.setOnClickListener(this);
        home_ZCCZ_ll.setOnClickListener(this);
        home_PMGG_ll.setOnClickListener(this);
        home_CQJY_ll.setOnClickListener(this);
        home_CZB_ll.setOnClickListener(this);
        home_TXL_ll.setOnClickListener(this);
        home_ESSC_ll.setOnClickListener(this);
        home_NEWSZX_ll.setOnClickListener(this);
        home_SJTJ_ll.setOnClickListener(this);
        home_search_tv.setOnClickListener(this);
        home_ZCCZ_TV.setOnClickListener(this);
        home_PMGG_TV.setOnClickListener(this);
        home_CQJY_TV.setOnClickListener(this);
        home_gongao_rel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //快速发信息
            case R.id.home_send_tv:
                startActivity(new Intent(activity, FastSendActivity.class));
                break;
            //查看更多最新供需
            case R.id.home_ZXQG_MORE_TV:
                // The "more" link follows the selected tab: msgType "1" opens the supply list, and
                // any other value opens the purchase list.
                if ("1".equals(msgType)) {
                    startActivity(new Intent(activity, SupplyMsgListActivity.class));
                } else {
                    startActivity(new Intent(activity, QiuGouMsgListActivity.class));
                }
                break;
            //供应信息
            case R.id.home_gymsg_ll:
                startActivity(new Intent(activity, SupplyMsgListActivity.class));
                break;
            //求购信息
            case R.id.home_qgmsg_ll:
                startActivity(new Intent(activity, QiuGouMsgListActivity.class));
                break;
            //实时供需 供应信息
            case R.id.home_ZXGY_TV:
                // The two tabs share one slot. Selecting supply colours it green, greys the other
                // tab, records "1" and swaps which RecyclerView is visible; the purchase case
                // below mirrors this with "2".
                home_ZXGY_TV.setTextColor(getResources().getColor(R.color.green));
                home_ZXQG_TV.setTextColor(getResources().getColor(R.color.tv_color1));
                msgType = "1";
                home_GYQG_recy.setVisibility(View.VISIBLE);
                home_zxgq_recy.setVisibility(View.GONE);
                break;
            //实时供需 求购信息
            case R.id.home_ZXQG_TV:
                home_ZXGY_TV.setTextColor(getResources().getColor(R.color.tv_color1));
                home_ZXQG_TV.setTextColor(getResources().getColor(R.color.green));
                msgType = "2";
                home_GYQG_recy.setVisibility(View.GONE);
                home_zxgq_recy.setVisibility(View.VISIBLE);
                break;
            // Stacked cases let both the section row and its "more" link open the same list
            // screen.
            case R.id.home_ZCCZ_ll:
            case R.id.home_zcczmore_tv:
                startActivity(new Intent(activity, ZCCZOneListActivity.class));
                break;
            case R.id.home_PMGG_ll:
            case R.id.home_pmggmore_tv:
                startActivity(new Intent(activity, PMGGOneListActivity.class));
                break;
            case R.id.home_CQJY_ll:
            case R.id.home_cqjymore_tv:
                startActivity(new Intent(activity, CQJYOneListActivity.class));
                break;
            case R.id.home_CZB_ll:
                startActivity(new Intent(activity, CZBListActivity.class));
                break;
            //通讯录
            case R.id.home_TXL_ll:
                startActivity(new Intent(activity, TXLListActivity.class));
                break;
            case R.id.home_ESSC_ll:
                startActivity(new Intent(activity, ESSCOneListActivity.class));
                break;
            //新闻资讯
            case R.id.home_NEWSZX_ll:
                startActivity(new Intent(activity, NewsZxOneListActivity.class));
                break;
            //商机推荐
            case R.id.home_SJTJ_ll:
                startActivity(new Intent(activity, ShangJiTjOneListActivity.class));
                break;
            //搜索
            case R.id.home_search_tv:
                // Input is trimmed, so text made only of spaces counts as empty and shows a toast
                // instead of opening search. Otherwise the trimmed text goes to HomeSearchActivity
                // under the "title" extra.
                String searString = homesearch_edt.getText().toString().trim();
                if (TextUtils.isEmpty(searString)) {
                    MyToast.show("请输入搜索内容！");
                } else {
                    startActivity(new Intent(activity, HomeSearchActivity.class)
                            .putExtra("title", searString));
                }
                break;
            //公告
            case R.id.home_gongao_rel:
                startActivity(new Intent(activity, GongGaoListActivity.class));
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The marquee is restarted only once titles have been loaded. Before the first successful
        // response the list is empty and nothing scrolls.
        if (gongGaoTitles.size() > 0)
            home_marquue.startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so that the marquee stops scrolling while the fragment is paused.
        home_marquue.stopScroll();
    }

    /**
     * 初始化轮播图
     */
    public void initLoopSwitch(List<String> imgList) {
        // An empty list leaves the banner untouched. The click listener does nothing, and the
        // images are set with the Glide loader below before start().
        if (imgList.size() > 0) {
            if (home_banner != null) {
                home_banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                });
                home_banner.setImages(imgList).setImageLoader(new GlideImageLoader()).start();
            }
        }
    }

    class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each image to the banner's bounds regardless of its aspect ratio.
            // path + "" turns whatever object the banner passes (here the URL strings from
            // initLoopSwitch) into the string that Glide loads.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //Glide 加载图片简单用法
            Glide.with(context)
                    .load(path + "")
                    .into(imageView);
        }
    }

    /**
     * 获取首页数据
     */
    public void getHomeData() {
        // The dialog is hidden in both callbacks, so it closes whether the request fails or
        // returns. The request carries no parameters and is tagged with this fragment.
        showLoadingDialog("正在加载...");
        OkHttpUtils.post().url(ReqestUrl.HOME_URL).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                ToastUtils.popUpToast("登录异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // rebacRequestJson screens the raw body first. Only a non-null result leads to
                // parsing, and a null one shows the error toast below.
                if (ReqestUrl.rebacRequestJson(response, activity) != null) {
                    HomeEntity entity = JsonUtils.getObject(response, HomeEntity.class);
                    if (entity != null) {
                        // Any code other than 200 falls through without a toast. Within a 200
                        // response, each section is applied only when its list is non-null and
                        // non-empty, so an empty section keeps whatever its adapter already shows.
                        if (entity.code == 200) {
                            //banner
                            if (entity.data.banner != null && entity.data.banner.size() > 0) {
                                // banners is replaced rather than appended, and the image URLs are
                                // copied in the same order. For example, three banner entries give
                                // a three-image carousel whose position 0 is banners.get(0).
                                banners.clear();
                                banners.addAll(entity.data.banner);
                                List<String> imglist = new ArrayList<>();
                                for (HomeEntity.HomeData.Banner banner : banners)
                                    imglist.add(banner.guanggao_img);
                                initLoopSwitch(imglist);
                            }
                            //供应信息
                            if (entity.data.model_set != null && entity.data.model_set.size() > 0)
                                gyqgAdapter.setAdapterDatas(entity.data.model_set);
                            //求购信息
                            if (entity.data.zxqg != null && entity.data.zxqg.size() > 0)
                                zxqgAdapter.setAdapterDatas(entity.data.zxqg);
                            // The ZCCZ preview list is filled from the zccz field of the response.
                            if (entity.data.zccz != null && entity.data.zccz.size() > 0)
                                zcczAdapter.setAdapterDatas(entity.data.zccz);
                            //拍卖
                            if (entity.data.auctiondata != null && entity.data.auctiondata.size() > 0)
                                pmggAdapter.setAdapterDatas(entity.data.auctiondata);
                            // The CQJY preview list is filled from the buydata field of the
                            // response.
                            if (entity.data.buydata != null && entity.data.buydata.size() > 0)
                                cqjyAdapter.setAdapterDatas(entity.data.buydata);
                            //公告
                            if (entity.data.gonggao != null && entity.data.gonggao.size() > 0) {
                                // Titles are appended to gongGaoTitles, handed to the marquee,
                                // and scrolling starts at once.
                                for (HomeEntity.HomeData.GongGao gongGao : entity.data.gonggao)
                                    gongGaoTitles.add(gongGao.title);
                                home_marquue.setList(gongGaoTitles);
                                home_marquue.startScroll();
                            }
                        }
                    } else {
                        ToastUtils.popUpToast("登录异常，请稍后重试!");
                    }
                } else {
                    ToastUtils.popUpToast("登录异常，请稍后重试");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check guards against destruction before initViews bound the marquee.
        if (home_marquue != null)
            home_marquue.stopScroll();
    }
}
