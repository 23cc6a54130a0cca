/*
 * Central table of server endpoints, each built by appending a path to BASE, plus one response
 * check that callers can pass a reply through. The URL constants are plain strings; callers pick
 * one, add parameters or an id, and send the request themselves. rebacRequestJson is the shared
 * gate after a reply arrives: it parses the body, and on code 201 clears the stored tokens through
 * ShareUtils, shows a toast and opens LoginActivity, returning null. Any other parseable reply
 * comes back unchanged.
 */
package com.lg.zsb.aginlivehelp.internet;

import android.content.Context;
import android.content.Intent;

import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqestUrl {
    /**
     * Every endpoint below is a compile-time constant concatenated from BASE, so the compiler
     * inlines the full strings into any class that reads them; after changing BASE those classes
     * must be recompiled too or they keep the old host.
     */
    public static final String BASE = "https://www.resource-site.example";
    /**
     * The other API constants spell out the /mobile/api prefix themselves rather than building on
     * HOME_URL, so editing HOME_URL moves only this one value.
     */
    public static final String HOME_URL = BASE + "/mobile/api";

    /**
     * Uses the /index.php/mobile/Protocol path shared with the agreement pages further down, not
     * /mobile/api.
     */
    public static final String UPDATEVERSION_URL = BASE + "/index.php/mobile/Protocol/android";

    //登录
    public static final String Login = BASE + "/mobile/api/dl_pd";

    //注册
    public static final String REGIST_CHECKCODE_URL = BASE + "/sms/appSms.php";
    public static final String REGIST_CHECKPhone_URL = BASE + "/mobile/api/registerverify";
    public static final String ALLCITY_URL = BASE + "/mobile/api/register";
    public static final String LISTCITY_URL = BASE + "/mobile/api/gettypecity";
    public static final String ALTERPWD_URL = BASE + "/mobile/api/retrieve_password2";
    public static final String REGIST_URL = BASE + "/mobile/api/doregister";
    public static final String LISTCITY_buxian_URL = BASE + "/mobile/api/cityjson_buxian";

    //用户信息
    public static final String USERINFO_URL = BASE + "/mobile/api/getuser";
    /**
     * Same path as cnace_SHOUCANG, so either constant reaches one endpoint.
     */
    public static final String SCDELETE_URL = BASE + "/mobile/api/scshoucang";
    public static final String ZHUXIAOZHANGHAO = BASE + "/mobile/api/cancel";

    public static final String USERINFO_GSZL_URL = BASE + "/mobile/api/xgzl_gszl";
    public static final String USERINFO_GSZL_UPLOAD_URL = BASE + "/mobile/api/gszl_xg";
    public static final String USERINFO_GSLXFS_URL = BASE + "/mobile/api/xgzl_lxfs";
    public static final String USERINFO_GSLXFS_upload_URL = BASE + "/mobile/api/lxfs_pd";
    public static final String USERINFO_GRZL_URL = BASE + "/mobile/api/xgzl_grzl";
    public static final String USERINFO_GRZL_UPLOAD_URL = BASE + "/mobile/api/xgzl_grzl_pd";
    public static final String USERINFO_GSJS_URL = BASE + "/mobile/api/xgzl_gsjs";
    public static final String USERINFO_GSJS_upload_URL = BASE + "/mobile/api/gsjs_xg";
    public static final String USERINFO_PWD_UPLOAD_URL = BASE + "/mobile/api/mmgl_xg";

    //上传文件
    public static final String UPLOAD_FILE_URL = BASE + "/mobile/api/updatefile";

    //收藏
    public static final String ADD_SHOUCANG = BASE + "/mobile/api/shoucang";
    public static final String cnace_SHOUCANG = BASE + "/mobile/api/scshoucang";
    public static final String DELETE_SHOUCANG = BASE + "/mobile/api/cancelshoucang";
    //收藏管理
    public static final String MYSHOUCANG_GLLIST_URL = BASE + "/mobile/api/shoucanglb";
    //留言板管理
    public static final String LiuYAN_URL = BASE + "/mobile/api/liuyan";
    //订阅信息上传
    public static final String DINGYUEUPLOAD_URL = BASE + "/mobile/api/submit_words";


    public static final String LYDELETE_URL = BASE + "/mobile/api/scliuyan";
    public static final String LIUYAN_GLLIST_URL = BASE + "/mobile/api/lyliebiao";
    //求购
    public static final String QIUGOU_GLLIST_URL = BASE + "/mobile/api/qiugou";
    public static final String QIUGOU_LIST_URL = BASE + "/mobile/api/qgxx_lists";
    public static final String QGDELETE_URL = BASE + "/mobile/api/scqiugou";
    public static final String QGALTER_URL = BASE + "/mobile/api/xgqiugou2";
    public static final String QGSEN_DETAIL_URL = BASE + "/mobile/api/xgqiugou";
    public static final String DETAIL_URL = BASE + "/mobile/api/list_info";
    public static final String DETAILqt_URL = BASE + "/mobile/api/info";
    //找供应
    public static final String GONGYING_GLLIST_URL = BASE + "/mobile/api/gongying";
    public static final String GONGYING_LIST_URL = BASE + "/mobile/api/gyxx_list";
    public static final String GYDELETE_URL = BASE + "/mobile/api/scgongying";
    public static final String GYALTER_URL = BASE + "/mobile/api/xggongying2";
    public static final String GYSEN_DETAIL_URL = BASE + "/mobile/api/xggongying";


    public static final String GYSEN_URL = BASE + "/mobile/api/dovip_recshow";
    public static final String QGSEN_URL = BASE + "/mobile/api/dovip_ask";

    public static final String ZCCZONE_LIST_URL = BASE + "/mobile/api/zccz";
    public static final String ZCCZTWO_LIST_URL = BASE + "/mobile/api/zccz_list";
    public static final String CQJYONE_LIST_URL = BASE + "/mobile/api/cqjy";
    public static final String CQJYTWO_LIST_URL = BASE + "/mobile/api/cqjy_list";
    public static final String CZB_LIST_URL = BASE + "/mobile/api/czb_list";
    public static final String TXL_LIST_URL = BASE + "/mobile/api/txl_list";
    public static final String ESSCONE_LIST_URL = BASE + "/mobile/api/essc";
    public static final String ESSCTWO_LIST_URL = BASE + "/mobile/api/essc_list";


    /************************************* 资讯 *****************************************/
    //资讯
    public static final String NEWSZXTWO_LIST_URL = BASE + "/mobile/api/zx_list";
    public static final String NEWSZXONE_LIST_URL = BASE + "/mobile/api/zx";


    //竞价信息
    public static final String PMMGONE_LIST_URL = BASE + "/mobile/api/pmgg";
    public static final String PMMGTWO_LIST_URL = BASE + "/mobile/api/pmgg_list";
    //成交数据
    public static final String SJTJONE_LIST_URL = BASE + "/mobile/api/sjtj";
    public static final String SJTJTWO_LIST_URL = BASE + "/mobile/api/sjtjgd";
    //搜索
    public static final String HOMESEARCH_LIST_URL = BASE + "/mobile/api/s_index";
    public static final String TYPESEARCH_LIST_URL = BASE + "/mobile/api/all_sous";
    //订阅管理
    public static final String DINGYUE_LIST_URL = BASE + "/mobile/api/sjgl";
    public static final String GETKEYWORDS_URL = BASE + "/mobile/api/sjgl_klist";
    //货源发布
    public static final String FASTSEND_URL = BASE + "/mobile/api/fbxx";

    //H5地址
    public static final String H5_ZXXQ_URL = BASE + "/index.php/mobile/Index/zx_xqq.html?id=";
    /**
     * The H5 constants are page addresses ending in an open id parameter that the caller
     * completes, e.g. H5_GYXQ_URL + "42" gives .../gqxq?opp=opp&id=42; the sjtj and essc pages
     * take it as a path segment instead, so H5_ESSCXQ_URL + "42" ends in /essc_xq/id/42.
     */
    public static final String H5_GYXQ_URL = BASE + "/index.php/Mobile/Index/gqxq?opp=opp&id=";
    public static final String H5_QGXQ_URL = BASE + "/index.php/Mobile/Index/qgxx_list_s?opp=opp&id=";
    /**
     * Complete as is; nothing is appended to this one.
     */
    public static final String H5_SEND_URL = BASE + "/index.php/mobile/index/fbxx_fbgqxx.html";
    public static final String H5_ZCCZXQ_URL = BASE + "/index.php/Mobile/Index/zccz_xq?opp=opp&id=";
    public static final String H5_CQJYXQ_URL = BASE + "/index.php/Mobile/Index/cqjy_xq?opp=opp&id=";
    public static final String H5_CZBXQ_URL = BASE + "/index.php/Mobile/Index/czb_xq?opp=opp&id=";
    public static final String H5_TXLXQ_URL = BASE + "/index.php/Mobile/Index/txl_xq?opp=opp&id=";
    public static final String H5_SJTJXQ_URL = BASE + "/index.php/mobile/Index/sjtjxq/id/";
    public static final String H5_ESSCXQ_URL = BASE + "/index.php/mobile/Index/essc_xq/id/";
    /**
     * Ends in /user_id/, so a user id rather than an item id is appended, and unlike its
     * neighbours it has no /index.php segment.
     */
    public static final String H5_DYLB_URL = BASE + "/Mobile/Index/sjgl/id/1/m/gqxx/user_id/";
    public static final String H5_PMGGXQ_URL = BASE + "/index.php/Mobile/Index/pmgg_xq?opp=opp&id=";


    //会员服务
    public static final String WX_PAY = BASE + "/mobile/wxpay/pay";
    public static final String WX_PAY_VIP = BASE + "/mobile/wxpay/vippay";
    public static final String HYFL_ONE_URL = BASE + "/mobile/api/vip_recshow";
    public static final String HYFL_two_URL = BASE + "/mobile/api/twogiveAjax";
    public static final String HYFL_three_URL = BASE + "/mobile/api/threefl";
    public static final String USERSERVICE_XY = BASE + "/index.php/mobile/Protocol/yhxy.html";
    public static final String FUFEIHUIYUAN_XY = BASE + "/index.php/mobile/Protocol/index.html";

    //隐私政策
    public static final String YINSIZHENGCE_XY = BASE + "/index.php/mobile/Protocol/yszc.html";
    //名址申明获取
    public static final String MZSMJK_URL = BASE + "/mobile/api/mianze";


    /**
     * A plain int constant, likewise inlined into callers at compile time.
     */
    public static final int PAGESIZE = 15;

    /**
     * Static, and replaced with a new ShareUtils on every call of rebacRequestJson, so it only
     * ever holds the instance made for the most recent response.
     */
    private static ShareUtils shareUtils;

    /**
     * 检查返回码：201 表示账号在其他设备登录，清除登录状态并跳转登录页，返回 null；
     * 否则原样返回响应内容。
     */
    public static String rebacRequestJson(String response, Context mContext) {
        // A null or empty body yields null without touching the stored login state.
        if (response == null || "".equals(response)) return null;
        try {
            shareUtils = new ShareUtils(mContext);
            JSONObject jsonObject = new JSONObject(response);
            // optString gives "" when the key is absent and turns a numeric 201 into "201", so
            // both string and number forms of the code match, while a missing code falls through
            // to returning the body.
            String is_ok = jsonObject.optString("code");
            if (is_ok.equals("201")) {
                // The flag and both tokens are cleared before LoginActivity starts, so the login
                // screen reads an empty session; the other fields that ShareUtils.clearUserInfo
                // resets are left as they are here.
                shareUtils.setIsFirstRunning(false);
                shareUtils.setToken2("");
                shareUtils.setToken("");

                ToastUtils.popUpToast("您的账号在其他设备登录！");
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                // Null here looks the same to the caller as an empty or unparseable body.
                return null;
            } else {
                return response;
            }
        } catch (JSONException e) {
            // A body that is not a JSON object lands here and, after the stack trace, falls
            // through to return null.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Content-Type value for JSON request bodies encoded as UTF-8.
     */
    public static final String HEADER_CONTENT_TYPE = "application/json;charset=utf-8";

}
