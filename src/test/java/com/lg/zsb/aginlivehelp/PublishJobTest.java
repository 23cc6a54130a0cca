/*
 * Drives the supply and demand publishing screens through the app's own UI and checks toasts,
 * whether forms close, and list contents. Tests start from a signed-in user's main screen or from
 * an activity opened directly. The private helpers build on each other: choose fills the three
 * pickers a send form needs, imagesAfterEdit publishes a posting, reopens it from the management
 * list and saves it again, and bannerImages reads the image order back from the detail's
 * full-screen viewer. Tests rely on postings already on the server, such as three supply postings
 * for putong and a first demand titled 求购二手铣床 for vipuser. Some tests stop and restart the server
 * to reach the failure paths.
 */
package com.lg.zsb.aginlivehelp;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.activitys.QiuGouDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouManageActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouSendActivity;
import com.lg.zsb.aginlivehelp.activitys.ShowBigImgeActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyManageActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyMsgListActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplySendActivity;
import com.lg.zsb.aginlivehelp.dialogs.HangYeFenLeiDialog;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PublishJobTest extends MineJobBase {

    /** Picks the industry (first of each level), validity 一个月 and the first region. */
    private void choose(Activity send) {
        // The industry dialog must be opened from the form first, and a level-three row must be
        // chosen before the sure button, since publishFormChecks shows that confirming without one
        // is refused with 请选择三级分类.
        tap(send, R.id.gyfb_hyfl_tv);
        HangYeFenLeiDialog industry = dialog(HangYeFenLeiDialog.class);
        // Row 0 of the third level under the default first and second levels gives 废旧金属-废钢-重废 in
        // supplyPublishedAndListed.
        tap(row((RecyclerView) industry.findViewById(R.id.threefl_recy), 0));
        tap(industry.findViewById(R.id.fl_sure_tv));
        tap(send, R.id.gyfb_time_tv);
        // pick(1) takes the second validity entry, which supplyPublishedAndListed expects to read
        // 一个月; the pick(0) below on the region picker gives 北京市 北京市 东城区.
        pick(1);
        tap(send, R.id.gyfb_adress_tv);
        pick(0);
    }

    /**
     * The caller passes the title id of its own row layout, because public supply list rows use
     * gyqg_title_tv while management rows use gygl_tile_tv.
     */
    private String title(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    /**
     * Publishes a posting with the images a.jpg, b.jpg and c.jpg uploaded as picked, saves it once
     * more through its edit screen, and returns the images its detail then shows.
     */
    private <S extends Activity> String imagesAfterEdit(MainActivity main, int publish, int manage, Class<S> send,
                                                        Class<? extends Activity> own, Class<? extends Activity> detail) throws Exception {
        // The calls below assume that publish, manage, send, own and detail all describe one
        // posting type, either supply or demand; the two calls in threeImagesKeptInOrder pass
        // matching sets.
        tap(main, publish);
        S form = follow(main, send);
        type(form, R.id.gyfb_title_edt, "废钢三张图");
        choose(form);
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            // Each image is a three-byte file in the app cache, uploaded as a.jpg, b.jpg, c.jpg in
            // that order so that the detail can be compared against it.
            File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(image.toPath(), new byte[]{1, 2, 3});
            // S is only known as an Activity here, so uploadPhoto is looked up by name on the
            // given send class and invoked on the form.
            send.getMethod("uploadPhoto", File.class).invoke(form, image);
            // settle runs after every upload rather than once at the end, so each upload is
            // handled before the next one starts.
            settle();
        }
        tap(form, R.id.gyfb_send_btn);
        assertEquals("发布成功!", toast());
        tap(main, manage);
        Activity list = follow(main, own);
        // Row 0 of the management list is taken to be the posting just published, so its edit link
        // reopens the send form with that posting's data.
        tap(row((RecyclerView) list.findViewById(R.id.supplygl_recy), 0).findViewById(R.id.gygl_edt_tv));
        S edit = follow(list, send);
        // The edit is saved without changes on purpose: the resubmitted posting must keep all
        // three images in the same order.
        tap(edit, R.id.gyfb_send_btn);
        assertEquals("修改成功!", toast());
        // The posting id comes from the edit form's own supplysendId extra and is handed to the
        // detail screen as id.
        return bannerImages(open(detail, new Intent().putExtra("id", edit.getIntent().getStringExtra("supplysendId"))));
    }

    /** The file names of the images the detail's banner shows full-screen, in order. */
    @SuppressWarnings("unchecked")
    private String bannerImages(Activity detail) {
        // Taps the first child of the banner's first child, which opens ShowBigImgeActivity with
        // the full url list in its imgUrls extra.
        tap(((ViewGroup) ((ViewGroup) detail.findViewById(R.id.detail_banner)).getChildAt(0)).getChildAt(0));
        String names = "";
        for (String url : (List<String>) follow(detail, ShowBigImgeActivity.class).getIntent().getSerializableExtra("imgUrls")) {
            // Each url is cut after its last underscore, so a url ending in _a.jpg contributes
            // "a.jpg ". The appended space is why the expected strings end in a space.
            names += url.substring(url.lastIndexOf('_') + 1) + " ";
        }
        return names;
    }

    /** A supply posting is published and shows in the supply list and in the poster's management list. */
    @Test
    public void supplyPublishedAndListed() {
        MainActivity main = mine("putong");
        tap(main, R.id.mine_GYFB_ll);
        SupplySendActivity send = follow(main, SupplySendActivity.class);
        type(send, R.id.gyfb_title_edt, "出售废钢边角料30吨");
        type(send, R.id.gyfb_cpms_edt, "现货");
        type(send, R.id.gyfb_price_edt, "2500元/吨");
        choose(send);
        // These three values follow from choose's fixed picks, so a change in the order of the
        // picker data fails here first.
        assertEquals("废旧金属-废钢-重废", text(send, R.id.gyfb_hyfl_tv));
        assertEquals("一个月", text(send, R.id.gyfb_time_tv));
        assertEquals("北京市 北京市 东城区", text(send, R.id.gyfb_adress_tv));
        tap(send, R.id.gyfb_send_btn);
        assertEquals("发布成功!", toast());
        // isFinishing shows that the form closed itself after a successful publish.
        assertTrue(send.isFinishing());

        // The public supply list is opened directly, and the new posting must be its first row.
        SupplyMsgListActivity list = open(SupplyMsgListActivity.class);
        assertEquals("出售废钢边角料30吨", title((RecyclerView) list.findViewById(R.id.gyxxlist_recy), 0, R.id.gyqg_title_tv));
        tap(main, R.id.mine_GYGL_tv);
        SupplyManageActivity manage = follow(main, SupplyManageActivity.class);
        assertEquals("出售废钢边角料30吨", title((RecyclerView) manage.findViewById(R.id.supplygl_recy), 0, R.id.gygl_tile_tv));
    }

    /** A demand posting is published and shows in the poster's demand management list. */
    @Test
    public void demandPublished() {
        MainActivity main = mine("vipuser");
        tap(main, R.id.mine_QGFB_ll);
        QiuGouSendActivity send = follow(main, QiuGouSendActivity.class);
        type(send, R.id.gyfb_title_edt, "求购废钢200吨");
        choose(send);
        tap(send, R.id.gyfb_send_btn);
        assertEquals("发布成功!", toast());
        assertTrue(send.isFinishing());
        tap(main, R.id.mine_QGGL_tv);
        QiuGouManageActivity manage = follow(main, QiuGouManageActivity.class);
        assertEquals("求购废钢200吨", title((RecyclerView) manage.findViewById(R.id.supplygl_recy), 0, R.id.gygl_tile_tv));
    }

    /** Supply postings are edited, deleted one by one and in batch mode. */
    @Test
    public void supplyPostingsManaged() {
        MainActivity main = mine("putong");
        tap(main, R.id.mine_GYGL_tv);
        SupplyManageActivity manage = follow(main, SupplyManageActivity.class);
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.supplygl_recy);
        // putong starts with exactly three supply postings; the edit, the single delete and the
        // batch delete below are counted against that.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("光亮铜线10吨出售", title(list, 0, R.id.gygl_tile_tv));

        tap(row(list, 0).findViewById(R.id.gygl_edt_tv));
        SupplySendActivity edit = follow(manage, SupplySendActivity.class);
        assertEquals("修改", text(edit, R.id.gyfb_send_btn));
        assertEquals("光亮铜线10吨出售", text(edit, R.id.gyfb_title_edt));
        assertEquals("废旧金属-废铜-光亮铜", text(edit, R.id.gyfb_hyfl_tv));
        type(edit, R.id.gyfb_title_edt, "光亮铜线8吨出售");
        tap(edit, R.id.gyfb_send_btn);
        assertEquals("修改成功!", toast());

        // A single delete removes row 2 at once, leaving two rows.
        tap(row(list, 2).findViewById(R.id.gygl_delete_img));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("删除成功", toast());

        // RIGHT_btn switches the list into batch mode. deleteall_btn with nothing selected is
        // refused with a toast and removes nothing.
        tap(manage, R.id.RIGHT_btn);
        tap(manage, R.id.deleteall_btn);
        assertEquals("请选择删除的数据！", toast());
        // Selecting row 1 and deleting leaves only row 0, and that row must show the edited title,
        // so the earlier edit also updated the list.
        tap(row(list, 1).findViewById(R.id.gygl_select_img));
        tap(manage, R.id.deleteall_btn);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("光亮铜线8吨出售", title(list, 0, R.id.gygl_tile_tv));
    }

    /** Demand postings are edited and deleted in batch mode with 全选. */
    @Test
    public void demandPostingsManaged() {
        MainActivity main = mine("vipuser");
        tap(main, R.id.mine_QGGL_tv);
        QiuGouManageActivity manage = follow(main, QiuGouManageActivity.class);
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.supplygl_recy);
        assertEquals("求购二手铣床", title(list, 0, R.id.gygl_tile_tv));
        tap(row(list, 0).findViewById(R.id.gygl_edt_tv));
        QiuGouSendActivity edit = follow(manage, QiuGouSendActivity.class);
        assertEquals("求购二手铣床", text(edit, R.id.gyfb_title_edt));
        type(edit, R.id.gyfb_title_edt, "求购二手数控铣床");
        tap(edit, R.id.gyfb_send_btn);
        assertEquals("修改成功!", toast());

        // In demand batch mode RIGHT_Text_btn selects every row (全选), so the following delete
        // empties the list.
        tap(manage, R.id.RIGHT_btn);
        tap(manage, R.id.RIGHT_Text_btn);
        tap(manage, R.id.deleteall_btn);
        assertEquals("删除成功", toast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A delete the server refuses or the network drops keeps the row and says so. */
    @Test
    public void failedDeleteKeepsRow() throws IOException {
        login("putong");
        QiuGouManageActivity demand = open(QiuGouManageActivity.class);
        RecyclerView demands = (RecyclerView) demand.findViewById(R.id.supplygl_recy);
        // The posting with id 1 is deleted on the server first, assuming it is row 0, so the app's
        // delete gets the server's refusal 信息不存在 and all three rows must stay.
        post(ReqestUrl.QGDELETE_URL, "id", "1");
        tap(row(demands, 0).findViewById(R.id.gygl_delete_img));
        assertEquals("信息不存在", toast());
        assertEquals(3, demands.getAdapter().getItemCount());

        SupplyManageActivity supply = open(SupplyManageActivity.class);
        RecyclerView supplies = (RecyclerView) supply.findViewById(R.id.supplygl_recy);
        // With the server stopped, the supply delete fails at the network level, and the row count
        // must again stay 3.
        server.stop();
        tap(row(supplies, 0).findViewById(R.id.gygl_delete_img));
        assertEquals("网络异常，请稍后重试！", toast());
        assertEquals(3, supplies.getAdapter().getItemCount());
    }

    /** Thirteen more supply and demand postings of putong: 16 of each, two pages. */
    private void postMore() throws IOException {
        // uid 2 is putong. Thirteen extra postings on top of the existing three make 16 of each,
        // one more than a first page of 15.
        for (int i = 0; i < 13; i++) {
            post(ReqestUrl.GYSEN_URL, "uid", "2", "title", "出售废纸" + i, "onefl", "废纸");
            post(ReqestUrl.QGSEN_URL, "uid", "2", "title", "收购废纸" + i, "onefl", "废纸");
        }
    }

    /** A next page that failed to load comes with the next scroll to the end. */
    @Test
    public void failedPageLoadsAgain() throws Exception {
        login("putong");
        postMore();
        // Both lists are opened while the server is up, so each loads its first page of 15 before
        // the server is stopped.
        RecyclerView[] lists = {(RecyclerView) open(SupplyManageActivity.class).findViewById(R.id.supplygl_recy),
                (RecyclerView) open(QiuGouManageActivity.class).findViewById(R.id.supplygl_recy)};
        server.stop();
        for (RecyclerView list : lists) {
            assertEquals(15, list.getAdapter().getItemCount());
            // Scrolling to the end asks for page two, which fails because the server is down.
            scrollToEnd(list);
        }
        startServer();
        // postMore runs again after startServer, and each list must then hold 16 rows, so the
        // failed page has to be requested again on this scroll rather than skipped.
        postMore();
        for (RecyclerView list : lists) {
            scrollToEnd(list);
            assertEquals(16, list.getAdapter().getItemCount());
        }
    }

    /** The publish form's checks in order; nothing is sent until all pass. */
    @Test
    public void publishFormChecks() {
        login("putong");
        SupplySendActivity send = open(SupplySendActivity.class);
        // Each tap of send adds one more field and expects the next message, which pins the check
        // order: title, industry, third level, validity, region.
        tap(send, R.id.gyfb_send_btn);
        assertEquals("请输入信息标题！", toast());
        type(send, R.id.gyfb_title_edt, "出售废铝");
        tap(send, R.id.gyfb_send_btn);
        assertEquals("请选择行业分类！", toast());
        tap(send, R.id.gyfb_hyfl_tv);
        tap(dialog(HangYeFenLeiDialog.class).findViewById(R.id.fl_sure_tv));
        assertEquals("请选择三级分类", toast());
        tap(row((RecyclerView) dialog(HangYeFenLeiDialog.class).findViewById(R.id.threefl_recy), 0));
        tap(dialog(HangYeFenLeiDialog.class).findViewById(R.id.fl_sure_tv));
        tap(send, R.id.gyfb_send_btn);
        assertEquals("请选择有效期！", toast());
        tap(send, R.id.gyfb_time_tv);
        // pick(0) is enough for validity. Only the region is left, so the last toast together with
        // the unfinished form shows that nothing was sent.
        pick(0);
        tap(send, R.id.gyfb_send_btn);
        assertEquals("请选择所在区域！", toast());
        assertFalse(send.isFinishing());
    }

    /** Three images keep their order when published and when the posting is edited, for supply and demand. */
    @Test
    public void threeImagesKeptInOrder() throws Exception {
        MainActivity main = mine("vipuser");
        // Both calls share one main screen; the trailing space in the expected string comes from
        // bannerImages.
        assertEquals("a.jpg b.jpg c.jpg ", imagesAfterEdit(main, R.id.mine_GYFB_ll, R.id.mine_GYGL_tv,
                SupplySendActivity.class, SupplyManageActivity.class, SupplyDetailActivity.class));
        assertEquals("a.jpg b.jpg c.jpg ", imagesAfterEdit(main, R.id.mine_QGFB_ll, R.id.mine_QGGL_tv,
                QiuGouSendActivity.class, QiuGouManageActivity.class, QiuGouDetailActivity.class));
    }

    /** An industry without level three, a province without cities and a city without districts can be picked. */
    @Test
    public void pickersWithEmptyLevels() {
        login("putong");
        SupplySendActivity send = open(SupplySendActivity.class);
        tap(send, R.id.gyfb_hyfl_tv);
        HangYeFenLeiDialog industry = dialog(HangYeFenLeiDialog.class);
        // Row 3 of level one, then row 2 of level two, is an industry whose level three is empty.
        // The level-two count of 3 confirms that the intended parent was chosen.
        tap(row((RecyclerView) industry.findViewById(R.id.onefl_recy), 3));
        tap(row((RecyclerView) industry.findViewById(R.id.twofl_recy), 2));
        assertEquals(3, ((RecyclerView) industry.findViewById(R.id.twofl_recy)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) industry.findViewById(R.id.threefl_recy)).getAdapter().getItemCount());
        // The dialog is dismissed by hand, because there is no level-three row to confirm.
        industry.dismiss();

        for (Activity form : new Activity[]{send, open(QiuGouSendActivity.class)}) {
            tap(form, R.id.gyfb_adress_tv);
            // pick(7) is a province without cities, so the address keeps two empty parts and reads
            // 台湾省 plus two spaces. pick(6) is a city without districts, which leaves one space
            // after 儋州市.
            pick(7);
            assertEquals("台湾省  ", text(form, R.id.gyfb_adress_tv));
            tap(form, R.id.gyfb_adress_tv);
            pick(6);
            assertEquals("海南省 儋州市 ", text(form, R.id.gyfb_adress_tv));
        }
    }
}
