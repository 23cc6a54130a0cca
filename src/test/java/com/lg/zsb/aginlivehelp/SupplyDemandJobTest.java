/*
 * Tests of the supply (供应) and demand (求购) sections against the test server. They cover the paged
 * lists and their filter panels, section search, and both detail screens with what they hide until
 * login or payment. Messages, favourites, sharing, calling, the image viewer, attachments and
 * error replies are covered too. Private helpers open details by id and drive the one- or
 * two-level filter panels. Others publish extra postings so a list has a second page, or turn
 * screen state into short strings and names to compare. Several tests change server state part-way
 * (publishing, marking paid, stopping and restarting the server), so their steps must stay in
 * order.
 */
package com.lg.zsb.aginlivehelp;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.lg.zsb.aginlivehelp.activitys.FastSendActivity;
import com.lg.zsb.aginlivehelp.activitys.LiuYanManageActivity;
import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouMsgListActivity;
import com.lg.zsb.aginlivehelp.activitys.ShowBigImgeActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyMsgListActivity;
import com.lg.zsb.aginlivehelp.activitys.TypeSearchActivity;
import com.lg.zsb.aginlivehelp.activitys.WebViewActivity;
import com.lg.zsb.aginlivehelp.dialogs.NoticeMessgeDialog;
import com.lg.zsb.aginlivehelp.dialogs.ShareDialog;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupplyDemandJobTest extends JobTestBase {

    /**
     * Opens a detail screen with only the id extra, the same extra a tapped list row passes, so no
     * list is needed first.
     */
    private <T extends Activity> T detail(Class<T> screen, String id) {
        return open(screen, new Intent().putExtra("id", id));
    }

    private View row(Activity activity, int list, int i) {
        return row((RecyclerView) activity.findViewById(list), i);
    }

    /** Opens a filter tab and picks an entry in its first and, if given, its second list. */
    private void filter(Activity list, int tab, int first, int second) {
        // The tab tap opens the panel. performItemClick with a null view only needs the list's
        // click listener, not a row view. A second value below 0, as with -1, skips the second
        // list for one-level filters such as category.
        tap(list, tab);
        ((ListView) list.findViewById(R.id.filter_lv)).performItemClick(null, first, 0);
        if (second >= 0) {
            ((ListView) list.findViewById(R.id.filter_lv2)).performItemClick(null, second, 0);
        }
        // The reload started by the click must finish before the caller counts rows, so settle
        // comes last.
        settle();
    }

    /** Teaser, its login/register row, content and company block: V shown or G gone. */
    private String gate(Activity detail) {
        // Each of the four views adds one letter in order: a teaser with its login row gives VVGG,
        // the teaser alone VGGG, and a fully unlocked detail GGVV.
        String shown = "";
        for (int id : new int[]{R.id.detail_nologin_part, R.id.nologin_anniu_ll, R.id.detail_productxxsm_part, R.id.detail_compnaymsg_part}) {
            shown += detail.findViewById(id).getVisibility() == View.VISIBLE ? "V" : "G";
        }
        return shown;
    }

    private int icon(Activity detail) {
        // getCreatedFromResId gives the mipmap the star's drawable was made from, so it can be
        // compared with R.mipmap.shoucang_on or shoucang_off.
        return shadowOf(((ImageView) detail.findViewById(R.id.shoucang_img)).getDrawable()).getCreatedFromResId();
    }

    /** Simple name of the screen (or the action) the given screen started last. */
    private String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Intents built from an action alone, such as a dial intent, have no component, so the
        // action is used. The text after the last dot is kept: a component ending in
        // .LoginActivity yields LoginActivity.
        String name = next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Puts postings on the server as the ordinary user would, through the given publish endpoint. */
    private void publish(String url, int count, String title) throws IOException {
        // Titles are numbered, so title PE膜 with count 10 posts PE膜0 through PE膜9, all under uid 2
        // in 废塑料.
        for (int i = 0; i < count; i++) {
            post(url, "uid", "2", "title", title + i, "onefl", "废塑料");
        }
    }

    /** 15 rows a page, the next on scrolling to the end; category, region and type filters; Back closes a panel; reset. */
    @Test
    public void supplyListFiltersAndPages() throws IOException {
        // Ten more postings, put on the server as another user would, give the list a second page.
        publish(ReqestUrl.GYSEN_URL, 10, "PE膜");
        SupplyMsgListActivity list = open(SupplyMsgListActivity.class);
        // Pages hold 15 rows. The seeded six plus ten new postings make 16, so scrolling to the
        // end loads a second page of one row.
        assertEquals(15, rows(list, R.id.gyxxlist_recy));
        scrollToEnd((RecyclerView) list.findViewById(R.id.gyxxlist_recy));
        assertEquals(16, rows(list, R.id.gyxxlist_recy));
        // Row 10 shows a company name in gyqg_gs_tv and row 11 a city, so this one column carries
        // either, depending on the row.
        View vipRow = row(list, R.id.gyxxlist_recy, 10);
        assertEquals("出售废钢重废200吨", text(vipRow, R.id.gyqg_title_tv));
        assertEquals("华东再生资源有限公司", text(vipRow, R.id.gyqg_gs_tv));
        assertEquals("北京市", text(row(list, R.id.gyxxlist_recy, 11), R.id.gyqg_gs_tv));

        // Filters stack: the first type entry at both levels leaves 2 rows. Region index 2 with
        // city 1 then leaves 1 and puts 南京市 in the tab title.
        filter(list, R.id.ll_sort, 0, 0);
        assertEquals(2, rows(list, R.id.gyxxlist_recy));
        filter(list, R.id.ll_brand, 2, 1);
        assertEquals(1, rows(list, R.id.gyxxlist_recy));
        assertEquals("南京市", text(list, R.id.tv_brand_title));
        // Back with a panel open only closes the panel and its mask; the screen stays.
        tap(list, R.id.ll_sort);
        list.onBackPressed();
        assertFalse(list.findViewById(R.id.view_mask_bg).isShown());
        assertFalse(list.isFinishing());

        // ll_monpay clears every filter: the full first page of 15 returns and the category tab
        // label goes back to 信息分类.
        tap(list, R.id.ll_monpay);
        assertEquals(15, rows(list, R.id.gyxxlist_recy));
        assertEquals("信息分类", text(list, R.id.tv_sort_title));
        // Category index 1 narrows the list to 3 rows, and the first of them carries id 1.
        filter(list, R.id.ll_category, 1, -1);
        assertEquals(3, rows(list, R.id.gyxxlist_recy));
        tap(row(list, R.id.gyxxlist_recy, 0));
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
        // After that short page, 不限 pages again to its last row.
        filter(list, R.id.ll_category, 0, -1);
        // A filter that returned a short page must not leave paging stopped; the scroll still
        // reaches the 16th row.
        scrollToEnd((RecyclerView) list.findViewById(R.id.gyxxlist_recy));
        assertEquals(16, rows(list, R.id.gyxxlist_recy));
    }

    /** Demand rows show the city, or the buyer's company to a logged-in VIP; region (on first launch), category and type filters, then paging; a row opens its detail. */
    @Test
    public void demandListFiltersAndOpensRow() throws IOException {
        // Logged out, the four seeded demands each show a city.
        QiuGouMsgListActivity list = open(QiuGouMsgListActivity.class);
        assertEquals(4, rows(list, R.id.gyxxlist_recy));
        assertEquals("北京市", text(row(list, R.id.gyxxlist_recy, 0), R.id.gyqg_gs_tv));
        filter(list, R.id.ll_brand, 2, 1);//首次打开（无城市缓存）即可按地区筛选
        assertEquals("南京市", text(list, R.id.tv_brand_title));
        assertEquals(1, rows(list, R.id.gyxxlist_recy));
        // After a reset, type index 2 with sub-entry 0 leaves one row, 收购PP编织袋, whose id is 3.
        tap(list, R.id.ll_monpay);
        filter(list, R.id.ll_sort, 2, 0);
        assertEquals(1, rows(list, R.id.gyxxlist_recy));
        View pp = row(list, R.id.gyxxlist_recy, 0);
        assertEquals("收购PP编织袋", text(pp, R.id.gyqg_title_tv));
        tap(pp);
        assertEquals("3", shadowOf(list).getNextStartedActivity().getStringExtra("id"));

        // After logging in as vipuser, the reopened list shows the buyer's company where the city
        // was.
        login("vipuser");
        list = open(QiuGouMsgListActivity.class);
        assertEquals("北方物资回收站", text(row(list, R.id.gyxxlist_recy, 0), R.id.gyqg_gs_tv));

        // Twelve more demands; after the short VIP page, 不限 pages again to its last row.
        publish(ReqestUrl.QGSEN_URL, 12, "收购废膜");
        // Category 1 gives a one-row page. Back on 不限 the list reloads from page one: the 4 seeded
        // plus 12 new demands fill 15 rows, and scrolling adds the 16th.
        filter(list, R.id.ll_category, 1, -1);
        assertEquals(1, rows(list, R.id.gyxxlist_recy));
        filter(list, R.id.ll_category, 0, -1);
        assertEquals(15, rows(list, R.id.gyxxlist_recy));
        scrollToEnd((RecyclerView) list.findViewById(R.id.gyxxlist_recy));
        assertEquals(16, rows(list, R.id.gyxxlist_recy));
    }

    /** The list's search box opens the section search; found shows the count, not found recommends and offers FastSend. */
    @Test
    public void sectionSearchFoundAndNotFound() {
        SupplyMsgListActivity list = open(SupplyMsgListActivity.class);
        // An empty search box is refused with a toast and opens nothing.
        tap(list, R.id.gyqgmsg_search_tv);
        assertEquals("请输入搜索内容！", toast());
        type(list, R.id.qiugou_search_tv, "废钢");
        tap(list, R.id.gyqgmsg_search_tv);
        TypeSearchActivity found = follow(list, TypeSearchActivity.class);
        assertEquals("供应信息搜索结果", text(found, R.id.titlebar_title_tv));
        // Only the start is compared, since the notice goes on past the comma.
        assertTrue(text(found, R.id.search_notice_tv).startsWith("示例平台为您找到1条废钢的供应信息,"));
        assertEquals(1, rows(found, R.id.search_recy));
        // With results, tapping the notice starts nothing; with none, the same tap opens
        // FastSendActivity.
        tap(found, R.id.search_notice_tv);
        assertNull(shadowOf(found).getNextStartedActivity());
        tap(row(found, R.id.search_recy, 0));
        assertEquals("SupplyDetailActivity", started(found));

        type(list, R.id.qiugou_search_tv, "黄金");
        tap(list, R.id.gyqgmsg_search_tv);
        TypeSearchActivity none = follow(list, TypeSearchActivity.class);
        assertEquals("对不起,未找到符合您条件的信息！以下是为您推荐的信息或【免费发布需求】", text(none, R.id.search_notice_tv));
        // A search for 黄金 finds nothing but still fills the list with 6 recommended rows.
        assertEquals(6, rows(none, R.id.search_recy));
        tap(none, R.id.search_notice_tv);
        follow(none, FastSendActivity.class);
    }

    /** A list row opens the supply detail: fields, the poster's company and more supply of its kind. */
    @Test
    public void supplyDetailShowsPosting() {
        SupplyMsgListActivity list = open(SupplyMsgListActivity.class);
        tap(row(list, R.id.gyxxlist_recy, 0));
        SupplyDetailActivity d = follow(list, SupplyDetailActivity.class);
        assertEquals("供应详情", text(d, R.id.titlebar_title_tv));
        assertEquals("出售废钢重废200吨", text(d, R.id.detail_title_tv));
        // Each of the eleven fields is followed by a space, so one assertion checks them all in
        // order, and the expected string ends with a space.
        String shown = "";
        for (int id : new int[]{R.id.procut_fenlei_tv, R.id.procut_shuliang_tv, R.id.procut_guige_tv, R.id.procut_sccj_tv,
                R.id.procut_cpprice_tv, R.id.procut_adress_tv, R.id.procut_fbtime_tv, R.id.procut_yxtime_tv,
                R.id.company_name_tv, R.id.company_viplx_tv, R.id.company_phone_tv}) {
            shown += text(d, id) + " ";
        }
        assertEquals("废钢 200吨 6mm以上 南钢 2600元/吨 南京市 2024-06-01 2024-07-01 华东再生资源有限公司 VIP2 13800000001 ", shown);
        assertEquals("更多供应", text(d, R.id.qt_title_tv));
        // 更多供应 lists the one other supply posting, and its row passes id 2 on.
        assertEquals(1, rows(d, R.id.detail_other_recy));
        tap(row(d, R.id.detail_other_recy, 0));
        assertEquals("2", shadowOf(d).getNextStartedActivity().getStringExtra("id"));
    }

    /** A demand row opens the demand detail, without the WeChat hint. */
    @Test
    public void demandDetailShowsPosting() {
        QiuGouMsgListActivity list = open(QiuGouMsgListActivity.class);
        tap(row(list, R.id.gyxxlist_recy, 1));
        QiuGouDetailActivity d = follow(list, QiuGouDetailActivity.class);
        assertEquals("求购详情", text(d, R.id.titlebar_title_tv));
        assertEquals("求购二手铣床", text(d, R.id.detail_title_tv));
        assertEquals("2台", text(d, R.id.procut_shuliang_tv));
        assertEquals("华东再生资源有限公司", text(d, R.id.company_name_tv));
        // The demand detail hides wxtish_tv.
        assertEquals(View.GONE, d.findViewById(R.id.wxtish_tv).getVisibility());
    }

    /** An anonymous message on a supply posting; its poster then finds it under 留言管理. */
    @Test
    public void leaveMessageReachesPoster() {
        // Logged out, so the message is anonymous; the form still needs a name, a phone and
        // content.
        SupplyDetailActivity d = detail(SupplyDetailActivity.class, "1");
        type(d, R.id.liuyan_lxr_edt, "王先生");
        type(d, R.id.liuyan_phone_edt, "13900000000");
        type(d, R.id.liuyan_content_edt, "还有货吗？");
        tap(d, R.id.liuyan_upload_btn);
        assertEquals("留言成功！", toast());
        // The content field is emptied after a successful send.
        assertEquals("", text(d, R.id.liuyan_content_edt));

        // vipuser posted item 1, so the new message is the first row of its 留言管理 list.
        login("vipuser");
        LiuYanManageActivity manage = open(LiuYanManageActivity.class);
        View mine = row(manage, R.id.liuyan_recy, 0);
        assertEquals("还有货吗？", text(mine, R.id.ly_title_tv));
        assertEquals("留言人：王先生", text(mine, R.id.ly_person_tv));
    }

    /** The star needs a login; then it favourites and unfavourites, and the server keeps each state. */
    @Test
    public void favouriteAndUnfavourite() {
        SupplyDetailActivity d = detail(SupplyDetailActivity.class, "1");
        // Logged out, the star starts LoginActivity instead of favouriting.
        tap(d, R.id.shoucang_rel);
        assertEquals("LoginActivity", started(d));
        login("putong");
        // The detail is reopened after login so it loads this user's favourite state.
        d = detail(SupplyDetailActivity.class, "1");
        assertEquals(R.mipmap.shoucang_off, icon(d));
        tap(d, R.id.shoucang_rel);
        assertEquals("收藏成功", toast());
        // A newly opened detail reads the star from the server, which proves the state was stored;
        // d is then tapped again to undo it.
        assertEquals(R.mipmap.shoucang_on, icon(detail(SupplyDetailActivity.class, "1")));
        tap(d, R.id.shoucang_rel);
        assertEquals("收藏取消成功", toast());
        assertEquals(R.mipmap.shoucang_off, icon(detail(SupplyDetailActivity.class, "1")));
    }

    /** Sharing to a WeChat friend; with no WeChat on the device the app says so. */
    @Test
    public void shareToWeChat() {
        SupplyDetailActivity d = detail(SupplyDetailActivity.class, "1");
        tap(d, R.id.share_rel);
        ShareDialog share = dialog(ShareDialog.class);
        tap(share.findViewById(R.id.wx_ll));
        // The client check fails with a toast, and the share dialog is closed after the attempt.
        assertEquals("您还未安装微信客户端", toast());
        assertFalse(share.isShowing());
    }

    /** Paying asks for a login first; a logged-in pay gets a WeChat order; once paid the detail shows in full. */
    @Test
    public void payPerItem() {
        // Posting 2 shows a price of 5.0元 and a pay button to logged-out users.
        SupplyDetailActivity d = detail(SupplyDetailActivity.class, "2");
        assertEquals("5.0元", text(d, R.id.nologin_price_tv));
        tap(d, R.id.nologin_topay_tv);
        NoticeMessgeDialog ask = dialog(NoticeMessgeDialog.class);
        assertEquals("您还没有登录，是否去登录？", ((TextView) ask.findViewById(R.id.mustapplycar_tv)).getText().toString());
        tap(ask.findViewById(R.id.sybook_send_tv));
        assertEquals("LoginActivity", started(d));

        login("putong");
        d = detail(SupplyDetailActivity.class, "2");
        // Logged in but unpaid: only the teaser shows (VGGG), and the pay button stays visible.
        assertEquals("VGGG", gate(d));
        assertTrue(d.findViewById(R.id.nologin_topay_tv).isShown());
        // The log is cleared so that get(0) is the SDK's first entry after this tap.
        ShadowLog.clear();
        tap(d, R.id.nologin_topay_tv);
        // No WeChat here: its SDK turns down the PayReq the app built from the server's order.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(0).msg.startsWith("sendReq"));
        // The purchase is recorded on the server. The open detail picks it up only after a pause
        // and resume followed by settle, and then it shows in full (GGVV).
        server.markPaid("2", "gqxx", "2");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(d);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(d);
        settle();
        assertEquals("GGVV", gate(d));
    }

    /** Tapping the poster's phone asks for the call permission, then hands the number to the dialer. */
    @Test
    public void callPoster() {
        SupplyDetailActivity d = detail(SupplyDetailActivity.class, "1");
        tap(d, R.id.company_phone_tv);
        // Without CALL_PHONE the tap launches the grantor's PermissionActivity; resolveActivity
        // checks that the package declares that screen.
        Intent ask = shadowOf(d).getNextStartedActivity();
        assertEquals("com.github.dfqin.grantor.PermissionActivity", ask.getComponent().getClassName());
        assertNotNull(d.getPackageManager().resolveActivity(ask, 0));
        // Once the permission is granted, the same tap starts a dial intent with the poster's
        // number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(d, R.id.company_phone_tv);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    /** Tapping the banner shows the images full-screen with a counter. */
    @Test
    public void bigImagesFromBanner() {
        SupplyDetailActivity d = detail(SupplyDetailActivity.class, "1");
        // The tap goes to the banner's nested child view rather than to the banner itself, and the
        // viewer opens on image 1 of 2.
        tap(((ViewGroup) ((ViewGroup) d.findViewById(R.id.detail_banner)).getChildAt(0)).getChildAt(0));
        ShowBigImgeActivity big = follow(d, ShowBigImgeActivity.class);
        assertEquals("图片(1/2)", text(big, R.id.tv_image_count));
        ((ViewPager) big.findViewById(R.id.view_pager_photo)).setCurrentItem(1);
        assertEquals("图片(2/2)", text(big, R.id.tv_image_count));
    }

    /** A file link in the description downloads the file and hands it to a viewer. */
    @Test
    public void downloadAndOpenAttachment() throws IOException {
        SupplyDetailActivity d = detail(SupplyDetailActivity.class, "1");
        WebView web = d.findViewById(R.id.cpxxsm_content_tv);
        // The description goes in through loadDataWithBaseURL, so the link is read from that HTML.
        // The regex captures the single-quoted href value.
        Matcher link = Pattern.compile("href='([^']+)'").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The app's DownloadListener is called directly, with MIME type text/plain and length 0,
        // as the WebView would call it for a clicked file link.
        shadowOf(web).getDownloadListener().onDownloadStart(link.group(1), "", "", "text/plain", 0);
        settle();
        // After settle the file is on disk and an ACTION_VIEW intent with the same MIME type has
        // been started.
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        File file = new File(Environment.getExternalStorageDirectory(), "anginliveheip/gqxx1.txt");
        // Reading the file back as UTF-8 checks its bytes, not just that it exists.
        assertEquals("示例附件", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    /** Tapping the company name opens the poster's shop page. */
    @Test
    public void companyShopPage() {
        SupplyDetailActivity d = detail(SupplyDetailActivity.class, "1");
        tap(d, R.id.company_name_tv);
        WebViewActivity shop = follow(d, WebViewActivity.class);
        // The shop URL carries uid=1, the poster of posting 1.
        assertEquals(ReqestUrl.BASE + "/index.php/mobile/Index/shop?uid=1",
                shadowOf((WebView) shop.findViewById(R.id.webview_wb)).getLastLoadedUrl());
    }

    /** is_sign 0 shows the teaser with login buttons, 1 the teaser only; 2 VIP, 3 bought, 4 free and a VIP's posting show in full. */
    @Test
    public void detailGateByIsSign() {
        // Logged out, posting 1 shows the teaser and login row while posting 2 shows in full.
        assertEquals("VVGG", gate(detail(QiuGouDetailActivity.class, "1")));
        assertEquals("GGVV", gate(detail(QiuGouDetailActivity.class, "2")));
        login("putong");
        // Posting 1 moves from VVGG to VGGG after this login and to GGVV for vipuser, so the gate
        // depends on the viewer as well as the posting.
        assertEquals("VGGG", gate(detail(QiuGouDetailActivity.class, "1")));
        assertEquals("GGVV", gate(detail(QiuGouDetailActivity.class, "3")));
        // Posting 4 is marked paid on the server before it is opened.
        server.markPaid("2", "qgxx", "4");
        assertEquals("GGVV", gate(detail(QiuGouDetailActivity.class, "4")));
        login("vipuser");
        assertEquals("GGVV", gate(detail(QiuGouDetailActivity.class, "1")));
    }

    /** Both message forms ask for the contact, the phone and the message in turn. */
    @Test
    public void messageFormEmptyFields() {
        // Both screens are opened first, then checked in turn. Each tap stops at the first empty
        // field, in the order contact, phone, content.
        for (Activity d : new Activity[]{detail(SupplyDetailActivity.class, "1"), detail(QiuGouDetailActivity.class, "1")}) {
            tap(d, R.id.liuyan_upload_btn);
            assertEquals("请输入联系人", toast());
            type(d, R.id.liuyan_lxr_edt, "王先生");
            tap(d, R.id.liuyan_upload_btn);
            assertEquals("请输入手机号", toast());
            type(d, R.id.liuyan_phone_edt, "13900000000");
            tap(d, R.id.liuyan_upload_btn);
            assertEquals("请输入留言内容", toast());
        }
    }

    /** An empty result shows the empty view; a non-200 reply and a failed connection each toast; a reply that is not JSON ends the loading. */
    @Test
    public void listEmptyAndErrorToasts() throws IOException {
        SupplyMsgListActivity list = open(SupplyMsgListActivity.class);
        // Region index 1 with city 0 has no supply, so the list is empty and ll_null_data is
        // shown.
        filter(list, R.id.ll_brand, 1, 0);
        assertEquals(0, rows(list, R.id.gyxxlist_recy));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_null_data).getVisibility());

        // A reply with code 500 makes the reset's reload toast 数据格式错误!.
        serverAnswers("{\"code\":500,\"msg\":\"服务器错误\"}");
        tap(list, R.id.ll_monpay);
        assertEquals("数据格式错误!", toast());
        // An HTML body cannot be parsed as JSON; no toast is checked, only that no progress dialog
        // is left open.
        serverAnswers("<html><body>服务暂不可用</body></html>");
        tap(list, R.id.ll_monpay);
        assertNull(dialog(ProgressDialog.class));
        // With the server stopped the request cannot connect, and the network toast shows.
        server.stop();
        tap(list, R.id.ll_monpay);
        assertEquals("网络异常，请稍后重试！", toast());
    }

    /** A next page that fails (server down) is asked for again on the next pull, not skipped. */
    @Test
    public void failedPageLoadsAgain() throws Exception {
        // The four seeded demands plus 12 come to 16 rows. The six seeded supplies plus 12 come to
        // 18, which the 黄金 search shows as recommendations. Both lists first load a full page of
        // 15.
        publish(ReqestUrl.QGSEN_URL, 12, "收购废膜");
        publish(ReqestUrl.GYSEN_URL, 12, "PE膜");
        QiuGouMsgListActivity demand = open(QiuGouMsgListActivity.class);
        TypeSearchActivity search = open(TypeSearchActivity.class, new Intent().putExtra("title", "黄金").putExtra("type", "供应信息"));
        assertEquals(15, rows(demand, R.id.gyxxlist_recy));
        assertEquals(15, rows(search, R.id.search_recy));
        // With the server stopped, both page-two requests fail; the demand list toasts, and the
        // search list is only scrolled.
        server.stop();
        scrollToEnd((RecyclerView) demand.findViewById(R.id.gyxxlist_recy));
        assertEquals("网络异常，请稍后重试！", toast());
        scrollToEnd((RecyclerView) search.findViewById(R.id.search_recy));
        // Once startServer runs, the postings are published again so that each list has its second
        // page on the server.
        startServer();
        publish(ReqestUrl.QGSEN_URL, 12, "收购废膜");
        publish(ReqestUrl.GYSEN_URL, 12, "PE膜");
        // A drag from y 800 up to 100 on the refresh layout pulls for the next page. The failed
        // page is requested again rather than skipped, giving 16 = 15 + 1 demand rows and 18 = 15
        // + 3 supply rows.
        drag(demand.findViewById(R.id.gyxxlist_smartrefresh), 800, 100);
        drag(search.findViewById(R.id.search_smartrefresh), 800, 100);
        assertEquals(16, rows(demand, R.id.gyxxlist_recy));
        assertEquals(18, rows(search, R.id.search_recy));
    }

    /** The search opened without a category still runs (the server then searches supply). */
    @Test
    public void searchWithoutCategory() {
        // With no type extra, the search finds the one 废钢 supply posting.
        TypeSearchActivity found = open(TypeSearchActivity.class, new Intent().putExtra("title", "废钢"));
        assertEquals(1, rows(found, R.id.search_recy));
    }
}
