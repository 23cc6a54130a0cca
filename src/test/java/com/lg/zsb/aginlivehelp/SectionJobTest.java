/*
 * Walks the browsing sections from group screen to list to detail and checks their search,
 * filtering, paging and failure handling. The sections are asset disposal, auctions, property
 * rights, procurement, contacts, second-hand market, news and business opportunities. more and
 * pick capture the common two steps, the first group's 更多 opening a list and a list row opening a
 * detail, and each returns the opened activity so tests can read its views. dragUp and drag
 * simulate pull-up and pull-down gestures on the refresh layouts. Several tests stop, restart or
 * re-route the server to exercise network failures and bad replies.
 */
package com.lg.zsb.aginlivehelp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.activitys.CQJYOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.CQJYTwoListActivity;
import com.lg.zsb.aginlivehelp.activitys.CZBListActivity;
import com.lg.zsb.aginlivehelp.activitys.CqjyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.CzbDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.ESSCOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.ESSCTwoListActivity;
import com.lg.zsb.aginlivehelp.activitys.EsscDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.NewsDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.NewsZxOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.NewsZxTwoListActivity;
import com.lg.zsb.aginlivehelp.activitys.PMGGOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.PMGGTwoListActivity;
import com.lg.zsb.aginlivehelp.activitys.PmGgDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiTjDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiTjOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiTjTwoListActivity;
import com.lg.zsb.aginlivehelp.activitys.TXLListActivity;
import com.lg.zsb.aginlivehelp.activitys.TxlDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.ZCCZOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.ZCCZTwoListActivity;
import com.lg.zsb.aginlivehelp.activitys.ZcczDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectionJobTest extends JobTestBase {

    /** Taps "更多" on the first group of a group screen and returns the list it opens. */
    private <T extends Activity> T more(Activity groups, Class<T> list) {
        // Only the first group is used. This works only for group screens whose list is
        // zcczone_recy and whose rows carry ZCCZmore_rel.
        tap(row((RecyclerView) groups.findViewById(R.id.zcczone_recy), 0).findViewById(R.id.ZCCZmore_rel));
        return follow(groups, list);
    }

    /** Taps row i of a list screen and returns the detail it opens. */
    private <T extends Activity> T pick(Activity list, int listId, int i, Class<T> detail) {
        // listId differs per screen, for example zccztwolist_recy, txl_recy or sjtjtwo_recy.
        tap(row((RecyclerView) list.findViewById(listId), i));
        return follow(list, detail);
    }

    /** Asset disposal groups with their rows, a group's 更多, the list, then a row's detail. */
    @Test
    public void assetDisposal() {
        ZCCZOneListActivity groups = open(ZCCZOneListActivity.class);
        // Each group row holds its own nested list of child rows.
        View group = row((RecyclerView) groups.findViewById(R.id.zcczone_recy), 0);
        assertEquals("废旧设备", text(group, R.id.zcczone_title_tv));
        tap(row((RecyclerView) group.findViewById(R.id.zcczchild_recy), 1));
        // The tap on child row 1 is checked through the intent it started, whose id extra must be
        // 3, without following into the detail.
        assertEquals("3", HomeJobTest.started(groups, ZcczDetailActivity.class).getStringExtra("id"));
        ZCCZTwoListActivity list = more(groups, ZCCZTwoListActivity.class);
        // The list for group 0 has 4 rows, and the title of row 1's detail confirms that the
        // detail loaded its own data.
        assertEquals(4, rows(list, R.id.zccztwolist_recy));
        ZcczDetailActivity detail = pick(list, R.id.zccztwolist_recy, 1, ZcczDetailActivity.class);
        assertEquals("钢厂废钢边角料处置", text(detail, R.id.detail_title_tv));
    }

    /** Auction groups, a group's 更多, the list, then a row's detail. */
    @Test
    public void auctions() {
        PMGGTwoListActivity list = more(open(PMGGOneListActivity.class), PMGGTwoListActivity.class);
        assertEquals(3, rows(list, R.id.zccztwolist_recy));
        PmGgDetailActivity detail = pick(list, R.id.zccztwolist_recy, 1, PmGgDetailActivity.class);
        assertEquals("报废车辆及废钢拍卖", text(detail, R.id.detail_title_tv));
    }

    /** Property-rights groups, a group's 更多, the list, then a row's detail. */
    @Test
    public void propertyRights() {
        CQJYTwoListActivity list = more(open(CQJYOneListActivity.class), CQJYTwoListActivity.class);
        assertEquals(3, rows(list, R.id.zccztwolist_recy));
        CqjyDetailActivity detail = pick(list, R.id.zccztwolist_recy, 1, CqjyDetailActivity.class);
        assertEquals("寻求废铜加工生产线", text(detail, R.id.detail_title_tv));
    }

    /** The procurement list, then a row's detail. */
    @Test
    public void procurement() {
        CZBListActivity list = open(CZBListActivity.class);
        assertEquals(3, rows(list, R.id.zccztwolist_recy));
        CzbDetailActivity detail = pick(list, R.id.zccztwolist_recy, 1, CzbDetailActivity.class);
        assertEquals("电力设备拆除工程招标", text(detail, R.id.detail_title_tv));
    }

    /** A viewing fee with decimals opens the detail and shows as the server sent it. */
    @Test
    public void feeWithDecimals() {
        // Opened directly with id 3, whose fees have decimals; they must show as 19.9元 and 9.9元,
        // not rounded.
        CqjyDetailActivity rights = open(CqjyDetailActivity.class, new Intent().putExtra("id", "3"));
        assertEquals("19.9元", text(rights, R.id.nologin_price_tv));
        CzbDetailActivity procurement = open(CzbDetailActivity.class, new Intent().putExtra("id", "3"));
        assertEquals("9.9元", text(procurement, R.id.nologin_price_tv));
    }

    /** The contacts list filters as the user types; a row opens the company; no match shows 暂无数据. */
    @Test
    public void contacts() {
        TXLListActivity list = open(TXLListActivity.class);
        assertEquals(4, rows(list, R.id.txl_recy));
        type(list, R.id.txl_search_edt, "钱塘");
        // settle lets the filtering triggered by typing run before the rows are counted.
        settle();
        assertEquals(1, rows(list, R.id.txl_recy));
        TxlDetailActivity detail = pick(list, R.id.txl_recy, 0, TxlDetailActivity.class);
        assertEquals("钱塘设备回收公司", text(detail, R.id.txl_gsname_tv));
        type(list, R.id.txl_search_edt, "无此公司");
        settle();
        // No match leaves zero rows and makes the ll_null_data placeholder visible.
        assertEquals(0, rows(list, R.id.txl_recy));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_null_data).getVisibility());
    }

    /** The second-hand market groups, a group's 更多 lists that group, then a row's detail. */
    @Test
    public void secondHandMarket() {
        ESSCOneListActivity groups = open(ESSCOneListActivity.class);
        assertEquals("二手市场", text(groups, R.id.titlebar_title_tv));
        ESSCTwoListActivity list = more(groups, ESSCTwoListActivity.class);
        assertEquals(2, rows(list, R.id.sjtjtwo_recy));
        EsscDetailActivity detail = pick(list, R.id.sjtjtwo_recy, 1, EsscDetailActivity.class);
        WebView page = detail.findViewById(R.id.zccz_ggao_wb);
        // The detail body reaches the WebView through loadDataWithBaseURL, so the loaded HTML is
        // checked for a phrase.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("运行良好"));
    }

    /** News groups, a group's 更多 lists that category, a row opens the article. */
    @Test
    public void news() {
        NewsZxTwoListActivity list = more(open(NewsZxOneListActivity.class), NewsZxTwoListActivity.class);
        assertEquals("行情百科", text(list, R.id.titlebar_title_tv));
        assertEquals(4, rows(list, R.id.zccztwolist_recy));
        NewsDetailActivity detail = pick(list, R.id.zccztwolist_recy, 1, NewsDetailActivity.class);
        WebView page = detail.findViewById(R.id.webview_wb);
        // The article is loaded by url, with row 1's id 12 in the query.
        assertEquals("https://www.resource-site.example/index.php/mobile/Index/zx_xqq.html?id=12", shadowOf(page).getLastLoadedUrl());
    }

    /** Business-opportunity groups, a group's 更多, the list, then a row's detail. */
    @Test
    public void businessOpportunities() {
        ShangJiTjTwoListActivity list = more(open(ShangJiTjOneListActivity.class), ShangJiTjTwoListActivity.class);
        assertEquals("精选商机", text(list, R.id.titlebar_title_tv));
        assertEquals(2, rows(list, R.id.sjtjtwo_recy));
        ShangJiTjDetailActivity detail = pick(list, R.id.sjtjtwo_recy, 1, ShangJiTjDetailActivity.class);
        assertEquals("长三角钢厂废钢招标汇总", text(detail, R.id.sjxq_title_tv));
    }

    /** Each section screen's search refuses an empty query with its own toast. */
    @Test
    public void sectionSearchNeedsText() {
        // The first four screens are group screens that use zccz_search_tv, and the rest are list
        // screens that use ZCCZ_search_tv. Only the first five toasts end in ！, so
        // PMGGTwoListActivity at index 4 is the list screen with ！. Index 8, the news list, is
        // given the title extra its other tests pass.
        Class<?>[] screens = {ZCCZOneListActivity.class, PMGGOneListActivity.class, CQJYOneListActivity.class,
                NewsZxOneListActivity.class, PMGGTwoListActivity.class, ZCCZTwoListActivity.class, CQJYTwoListActivity.class,
                CZBListActivity.class, NewsZxTwoListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = i == 8 ? new Intent().putExtra("title", "行情百科") : new Intent();
            Activity screen = open(screens[i].asSubclass(Activity.class), intent);
            ShadowToast.reset();
            tap(screen, i < 4 ? R.id.zccz_search_tv : R.id.ZCCZ_search_tv);
            // The screen's simple name is the assertion message, so a failure names the screen
            // that broke.
            assertEquals(screens[i].getSimpleName(), i < 5 ? "请输入搜索内容！" : "请输入搜索内容", toast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    /** Scrolls a refresh layout's list to its end and drags it up, as a user asks for the next page. */
    private void dragUp(View refresh) {
        // The refresh layout's first child is taken to be its RecyclerView.
        RecyclerView list = (RecyclerView) ((ViewGroup) refresh).getChildAt(0);
        // The list is scrolled to its last item first, so the upward drag from 400 to 100 acts as
        // a pull for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        drag(refresh, 400, 100);
    }

    /** The reset tab clears category and search, reloading all 17 news; paging stops at 15 + 2. */
    @Test
    public void newsResetTabAndPaging() {
        NewsZxTwoListActivity list = open(NewsZxTwoListActivity.class, new Intent().putExtra("title", "行情百科"));
        // ll_sort opens the category filter; item 3 is 政策法规, which has 4 news.
        tap(list, R.id.ll_sort);
        ListView categories = list.findViewById(R.id.filter_lv);
        categories.performItemClick(null, 3, 3);
        settle();
        assertEquals("政策法规", text(list, R.id.tv_sort_title));
        assertEquals(4, rows(list, R.id.zccztwolist_recy));
        type(list, R.id.ZCCZ_search_edt, "废钢");

        // ll_monpay is the reset tab: it restores 信息分类, clears the typed 废钢 and reloads
        // everything, which gives a first page of 15.
        tap(list, R.id.ll_monpay);
        assertEquals("信息分类", text(list, R.id.tv_sort_title));
        assertEquals("", text(list, R.id.ZCCZ_search_edt));
        assertEquals(15, rows(list, R.id.zccztwolist_recy));
        dragUp(list.findViewById(R.id.zccztwolist_smartrefresh));
        // The second page adds the remaining 2 of 17, and the last of them is row 16.
        assertEquals(17, rows(list, R.id.zccztwolist_recy));
        assertEquals("报废汽车回收新规", text(row((RecyclerView) list.findViewById(R.id.zccztwolist_recy), 16), R.id.zx_title_tv));

        // With all 17 loaded, another pull while the server is down shows no toast and leaves 17
        // rows, showing that paging has stopped.
        server.stop();
        dragUp(list.findViewById(R.id.zccztwolist_smartrefresh));
        assertNull(toast());
        assertEquals(17, rows(list, R.id.zccztwolist_recy));
    }

    /** A next page that fails on the network is asked for again on the next pull, not skipped. */
    @Test
    public void newsFailedPageLoadsOnRetry() throws Exception {
        NewsZxTwoListActivity list = open(NewsZxTwoListActivity.class, new Intent().putExtra("title", "行情百科"));
        tap(list, R.id.ll_monpay);
        assertEquals(15, rows(list, R.id.zccztwolist_recy));
        // Page two fails with a toast. After the restart the same pull must load it, bringing the
        // list to 17.
        server.stop();
        dragUp(list.findViewById(R.id.zccztwolist_smartrefresh));
        assertEquals("网络异常，请稍后重试！", toast());
        startServer();
        dragUp(list.findViewById(R.id.zccztwolist_smartrefresh));
        assertEquals(17, rows(list, R.id.zccztwolist_recy));
    }

    /** A category with no news empties the list and shows 暂无数据. */
    @Test
    public void newsEmptyCategoryShowsNoData() {
        NewsZxTwoListActivity list = open(NewsZxTwoListActivity.class, new Intent().putExtra("title", "行情百科"));
        assertEquals(4, rows(list, R.id.zccztwolist_recy));
        tap(list, R.id.ll_sort);
        ((ListView) list.findViewById(R.id.filter_lv)).performItemClick(null, 7, 7);
        settle();
        // Item 7 is 企业动态, a category with no news.
        assertEquals("企业动态", text(list, R.id.tv_sort_title));
        assertEquals(0, rows(list, R.id.zccztwolist_recy));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_null_data).getVisibility());
    }

    /** On first launch (no cached cities) the region filter is filled and filters the auctions. */
    @Test
    public void auctionRegionFilterOnFirstLaunch() {
        // Item 3 of the province list and then item 1 of its cities select 杭州市, which matches
        // exactly one auction.
        PMGGTwoListActivity list = open(PMGGTwoListActivity.class);
        tap(list, R.id.ll_brand);
        ((ListView) list.findViewById(R.id.filter_lv)).performItemClick(null, 3, 3);
        ((ListView) list.findViewById(R.id.filter_lv2)).performItemClick(null, 1, 1);
        settle();
        assertEquals("杭州市", text(list, R.id.tv_brand_title));
        assertEquals(1, rows(list, R.id.zccztwolist_recy));
    }

    /** A reply that is not JSON (an error page) ends the refresh, so a pull down loads the list once the server answers again. */
    @Test
    public void listRefreshesAfterErrorPage() throws Exception {
        // Every reply is an error page while both lists open. Replacing the / context with server
        // itself then restores the normal answers.
        serverAnswers("<html><body>服务暂不可用</body></html>");
        CZBListActivity procurement = open(CZBListActivity.class);
        ESSCTwoListActivity market = open(ESSCTwoListActivity.class);
        server.https().removeContext("/");
        server.https().createContext("/", server);
        // Each pull-down drags from 100 to 400 and must start a fresh request, which happens only
        // if the error page ended the earlier refresh.
        drag(procurement.findViewById(R.id.zccztwolist_smartrefresh), 100, 400);
        drag(market.findViewById(R.id.sjtjtwo_smartrefresh), 100, 400);
        assertEquals(3, rows(procurement, R.id.zccztwolist_recy));
        assertEquals(3, rows(market, R.id.sjtjtwo_recy));
    }
}
