/*
 * Tests of the business subscription flow against the test server, built on MineJobBase. With no
 * subscription, MainActivity's entry leads to an intro screen and then to the push form.
 * Submitting that form opens a WebViewActivity on the subscription list page, which the test
 * fetches itself to see a matching posting. Once a subscription exists, the same entry opens the
 * feed screen instead. The feed reports a count per type, opens a detail from a row, and refilters
 * by region. The last test checks that an empty form is refused.
 */
package com.lg.zsb.aginlivehelp;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.activitys.CqjyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiSubscribeActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiSubscribeDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiSubscribePushActivity;
import com.lg.zsb.aginlivehelp.activitys.WebViewActivity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubscribeJobTest extends MineJobBase {

    /** The first subscription is sent from the push screen; the page the app then opens lists what it matches. */
    @Test
    public void firstSubscription() throws Exception {
        // With no subscription saved yet, the MainActivity entry leads to the intro screen.
        login("putong");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.main_sjdy_ll);
        ShangJiSubscribeActivity intro = follow(main, ShangJiSubscribeActivity.class);
        tap(intro, R.id.sjdy_msdy_btn);
        // The intro finishes itself as it starts the push form, so Back from the form skips it.
        assertTrue(intro.isFinishing());
        ShangJiSubscribePushActivity push = follow(intro, ShangJiSubscribePushActivity.class);
        type(push, R.id.dy_guanjianci_edt, "废钢");
        tap(push, R.id.dy_xzxxlx_tv);
        // pick(0) takes the first entry of the picker the tap opened, and its label is written
        // back into the type field.
        pick(0);
        assertEquals("废旧金属——不限", text(push, R.id.dy_xzxxlx_tv));
        tap(push, R.id.todingyue_btn);
        assertEquals("订阅成功", toast());
        assertTrue(push.isFinishing());

        WebViewActivity web = follow(push, WebViewActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webview_wb)).getLastLoadedUrl();
        // The list URL ends with 2, the uid under which publish in SupplyDemandJobTest posts as
        // the ordinary user.
        assertEquals(ReqestUrl.H5_DYLB_URL + "2", url);
        // The shadow WebView only records URLs and renders nothing, so the page is fetched
        // synchronously with the app's own OkHttp client and its HTML is searched.
        String page = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build())
                .execute().body().string();
        assertTrue(page, page.contains("出售废钢重废200吨"));
    }

    /** The feed opens with the saved keywords, switches its five types, and its region picker offers 不限. */
    @Test
    public void subscribedFeed() {
        login("putong");
        // The subscription is made straight from the push form; only its effect on the feed is
        // checked.
        ShangJiSubscribePushActivity push = open(ShangJiSubscribePushActivity.class);
        type(push, R.id.dy_guanjianci_edt, "废");
        tap(push, R.id.todingyue_btn);
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.main_sjdy_ll);
        ShangJiSubscribeDetailActivity feed = follow(main, ShangJiSubscribeDetailActivity.class);
        // The feed's keyword field is filled from the saved subscription.
        assertEquals("废", text(feed, R.id.dy_guanjianci1_edt));
        // Each type tab reloads the list and rewrites the title with that type's count of seeded
        // postings matching 废.
        assertEquals("已推荐订阅3条供应信息", text(feed, R.id.dytitle_tv));
        tap(feed, R.id.dy_qgmsg_ll);
        assertEquals("已推荐订阅1条求购信息", text(feed, R.id.dytitle_tv));
        tap(feed, R.id.dy_ZCCZ_ll);
        assertEquals("已推荐订阅2条资产处置信息", text(feed, R.id.dytitle_tv));
        tap(feed, R.id.dy_PMGG_ll);
        assertEquals("已推荐订阅3条拍卖信息", text(feed, R.id.dytitle_tv));
        tap(feed, R.id.dy_CQJY_ll);
        assertEquals("已推荐订阅1条产权交易信息", text(feed, R.id.dytitle_tv));

        // The first row of the last tab, 产权交易, opens CqjyDetailActivity with the posting's id as a
        // string extra.
        tap(row((RecyclerView) feed.findViewById(R.id.dy_recy), 0));
        Intent detail = shadowOf(feed).getNextStartedActivity();
        assertEquals(CqjyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));

        // The region picker is reached through menu_adress_tv and then dy_dq_tv.
        tap(feed, R.id.menu_adress_tv);
        tap(feed, R.id.dy_dq_tv);
        pick(0);
        // 不限 at both levels makes the label 不限不限, and the reload still shows the one 产权交易 row.
        assertEquals("不限不限", text(feed, R.id.dy_dq_tv));
        assertEquals(1, ((RecyclerView) feed.findViewById(R.id.dy_recy)).getAdapter().getItemCount());
    }

    /** Nothing entered is refused; a region alone is enough to subscribe. */
    @Test
    public void pushNeedsSomething() {
        login("vipuser");
        ShangJiSubscribePushActivity push = open(ShangJiSubscribePushActivity.class);
        // With keyword, region and type all empty, the form refuses and stays open.
        tap(push, R.id.todingyue_btn);
        assertEquals("请输入关键词或选择地区或信息类型", toast());
        assertFalse(push.isFinishing());
        tap(push, R.id.dy_xddq_tv);
        // pick(1) takes an entry past the first one, and a region alone passes the check.
        pick(1);
        tap(push, R.id.todingyue_btn);
        assertEquals("订阅成功", toast());
    }
}
