/*
 * Robolectric tests of the home screen and the screens it leads to. They cover the banner, the
 * marquee and the list counts, and navigation from tabs, tiles and rows. They also cover search
 * with and without hits, announcements, and quick publishing. Each test checks what the screens
 * show and which screen each tap starts; for quick publish it also checks what the server stored.
 * started reads the next started activity and checks its class, so each tap is matched against
 * exactly one expected screen.
 */
package com.lg.zsb.aginlivehelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonObject;
import com.lg.zsb.aginlivehelp.activitys.CQJYOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.CZBListActivity;
import com.lg.zsb.aginlivehelp.activitys.CqjyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.ESSCOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.FastSendActivity;
import com.lg.zsb.aginlivehelp.activitys.GongGaoDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.GongGaoListActivity;
import com.lg.zsb.aginlivehelp.activitys.HomeSearchActivity;
import com.lg.zsb.aginlivehelp.activitys.NewsZxOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.PMGGOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.PmGgDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouMsgListActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiTjOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyMsgListActivity;
import com.lg.zsb.aginlivehelp.activitys.TXLListActivity;
import com.lg.zsb.aginlivehelp.activitys.ZCCZOneListActivity;
import com.lg.zsb.aginlivehelp.activitys.ZcczDetailActivity;
import com.youth.banner.Banner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeJobTest extends JobTestBase {

    /** The screen the given one started last, checked against the expected class. */
    static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so consecutive calls see consecutive starts.
        // When nothing was started it returns null, and the check fails on getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The home screen shows banner, marquee and lists; tabs, tiles and rows open their screens. */
    @Test
    public void homeDashboard() {
        MainActivity main = open(MainActivity.class);
        Banner banner = main.findViewById(R.id.home_banner);
        // The banner's first child is taken as its ViewPager, whose adapter must report 2 pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("平台会员服务升级公告", text(main, R.id.home_marquue));
        // Choosing the buying tab hides the supply list and shows the buying list, and the shared
        // more link then opens the buying list screen. Switching back makes the same link open the
        // supply list.
        tap(main, R.id.home_ZXQG_TV);
        assertEquals(View.GONE, main.findViewById(R.id.home_GYQG_recy).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_zxgq_recy).getVisibility());
        tap(main, R.id.home_ZXQG_MORE_TV);
        started(main, QiuGouMsgListActivity.class);
        tap(main, R.id.home_ZXGY_TV);
        tap(main, R.id.home_ZXQG_MORE_TV);
        started(main, SupplyMsgListActivity.class);

        // tiles and screens are paired by index, so both arrays must change together. The more
        // links open the same screen as their tile.
        int[] tiles = {R.id.home_gymsg_ll, R.id.home_qgmsg_ll, R.id.home_ZCCZ_ll, R.id.home_zcczmore_tv, R.id.home_PMGG_ll,
                R.id.home_pmggmore_tv, R.id.home_CQJY_ll, R.id.home_cqjymore_tv, R.id.home_CZB_ll, R.id.home_TXL_ll,
                R.id.home_ESSC_ll, R.id.home_NEWSZX_ll, R.id.home_SJTJ_ll};
        Class<?>[] screens = {SupplyMsgListActivity.class, QiuGouMsgListActivity.class, ZCCZOneListActivity.class,
                ZCCZOneListActivity.class, PMGGOneListActivity.class, PMGGOneListActivity.class, CQJYOneListActivity.class,
                CQJYOneListActivity.class, CZBListActivity.class, TXLListActivity.class, ESSCOneListActivity.class,
                NewsZxOneListActivity.class, ShangJiTjOneListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(main, tiles[i]);
            started(main, screens[i]);
        }

        int[] lists = {R.id.home_GYQG_recy, R.id.home_zxgq_recy, R.id.home_ZCCZ_recy, R.id.home_PMGG_recy, R.id.home_CQJY_recy};
        Class<?>[] details = {SupplyDetailActivity.class, QiuGouDetailActivity.class, ZcczDetailActivity.class,
                PmGgDetailActivity.class, CqjyDetailActivity.class};
        // Row counts paired by index with lists and details. Tapping row 1, the second row, must
        // open that list's detail screen with id "2".
        int[] sizes = {6, 4, 4, 3, 3};
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = main.findViewById(lists[i]);
            assertEquals(sizes[i], list.getAdapter().getItemCount());
            tap(row(list, 1));
            assertEquals("2", started(main, details[i]).getStringExtra("id"));
        }
        assertEquals("光亮铜线10吨出售", text(row((RecyclerView) main.findViewById(R.id.home_GYQG_recy), 1), R.id.gyqg_title_tv));
    }

    /** A home search lists the matching supply rows under a count notice; a row opens its detail. */
    @Test
    public void homeSearch() {
        MainActivity main = open(MainActivity.class);
        // The spaces around the term must not reach the notice, which names the bare term.
        type(main, R.id.homesearch_edt, " 废钢 ");
        tap(main, R.id.home_search_tv);
        HomeSearchActivity search = follow(main, HomeSearchActivity.class);
        assertTrue(text(search, R.id.search_notice_tv).startsWith("示例平台为您找到1条废钢的供应信息"));
        RecyclerView list = search.findViewById(R.id.search_recy);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(row(list, 0));
        assertEquals("1", started(search, SupplyDetailActivity.class).getStringExtra("id"));
    }

    /** An empty home search only warns; a search without hits offers quick publishing. */
    @Test
    public void homeSearchEmptyOrWithoutHits() {
        MainActivity main = open(MainActivity.class);
        // Whitespace only counts as empty: a warning toast appears and no screen starts.
        type(main, R.id.homesearch_edt, "  ");
        tap(main, R.id.home_search_tv);
        assertEquals("请输入搜索内容！", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Opened directly with a title extra, so the no-hit case is tested without going through
        // the home screen.
        HomeSearchActivity search = open(HomeSearchActivity.class, new Intent().putExtra("title", "无此物"));
        assertTrue(text(search, R.id.search_notice_tv).startsWith("对不起,未找到符合您条件的信息！"));
        // Without hits, the notice itself becomes a link to quick publishing.
        tap(search, R.id.search_notice_tv);
        started(search, FastSendActivity.class);
    }

    /** The announcement bar opens the list; a row shows that announcement. */
    @Test
    public void announcements() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.home_gongao_rel);
        GongGaoListActivity list = follow(main, GongGaoListActivity.class);
        // The announcement list uses the zcczone_recy id for its rows.
        RecyclerView rows = list.findViewById(R.id.zcczone_recy);
        assertEquals(2, rows.getAdapter().getItemCount());
        tap(row(rows, 1));
        GongGaoDetailActivity detail = follow(list, GongGaoDetailActivity.class);
        assertEquals("端午节客服时间调整", text(detail, R.id.titlebar_title_tv));
        WebView page = detail.findViewById(R.id.webview_wb);
        // The body is checked through the HTML the WebView last loaded with a base URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("节日期间客服9:00-17:00在线"));
    }

    /** Confirms the picker's current choice (the first option of each column). */
    private void confirm(Dialog picker) {
        // Walks the dialog's view tree: the content frame, its first child, then that child's
        // first child, whose third child is tapped as the confirm button. This depends on the
        // picker library's layout order.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        tap(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    /** Quick publish sends the form; the server then holds the lead. */
    @Test
    public void fastSendReachesServer() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.home_send_tv);
        FastSendActivity send = follow(main, FastSendActivity.class);
        type(send, R.id.kssend_name_edt, "废铜");
        type(send, R.id.kssend_lxr_edt, "李四");
        type(send, R.id.kssend_phone_edt, "13900000000");
        type(send, R.id.kssend_cpjs_edt, "长期收购");
        tap(send, R.id.kssend_CS_tv);
        tap(send, R.id.kssend_adress_tv);
        confirm(dialog(OptionsPickerView.class));
        // Confirming the first option in each column gives the first province and the 不限 city,
        // shown joined with no separator.
        assertEquals("北京市不限", text(send, R.id.kssend_adress_tv));
        tap(send, R.id.kssend_upload_btn);
        assertEquals("发布成功", toast());
        assertTrue(send.isFinishing());
        assertEquals(1, server.leads().size());
        JsonObject lead = server.leads().get(0).getAsJsonObject();
        // keys and values are paired by index; each key is looked up in the first lead the server
        // stored.
        String[] keys = {"title", "lxr", "dh", "pro", "city", "nr", "type"};
        String[] values = {"废铜", "李四", "13900000000", "北京市", "不限", "长期收购", "1"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], lead.get(keys[i]).getAsString());
        }
    }

    /** Quick publish names the first empty field, in form order, and sends nothing. */
    @Test
    public void fastSendEmptyFields() {
        FastSendActivity send = open(FastSendActivity.class);
        // A name of spaces only counts as empty, so the first submit still names the product
        // field.
        type(send, R.id.kssend_name_edt, "  ");
        String[] toasts = {"请输入产品名称", "请输入联系人", "请输入手机号", "请选择所在区域", "请输入产品介绍"};
        // Zero marks the area step, which is filled through the picker instead of by typing.
        int[] fields = {R.id.kssend_name_edt, R.id.kssend_lxr_edt, R.id.kssend_phone_edt, 0, R.id.kssend_cpjs_edt};
        // Each round submits, expects the toast for the first empty field, then fills that field,
        // so the next submit moves on to the following one.
        for (int i = 0; i < toasts.length; i++) {
            tap(send, R.id.kssend_upload_btn);
            assertEquals(toasts[i], toast());
            if (fields[i] == 0) {
                tap(send, R.id.kssend_adress_tv);
                confirm(dialog(OptionsPickerView.class));
            } else {
                type(send, fields[i], "x");
            }
        }
        // After five refused submits, nothing has reached the server and the form is still open.
        assertEquals(0, server.leads().size());
        assertFalse(send.isFinishing());
    }
}
