/*
 * Checks message and favourites management under Mine, with data created as real users would
 * create it. Messages are left through the detail screens or posted straight to the server.
 * Favourites are added by tapping on the detail screens. The lists are then read page by page
 * through their adapters. Deletions are confirmed both on the open screen and after a fresh load.
 * Two more tests cover a next page that failed to load while the server was down, and a session
 * ended by a login elsewhere.
 */
package com.lg.zsb.aginlivehelp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.activitys.LiuYanManageActivity;
import com.lg.zsb.aginlivehelp.activitys.MyCollectionActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.base.BaseFragment;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MessagesJobTest extends MineJobBase {

    /** The list of the pager's page i. */
    private RecyclerView page(FragmentActivity screen, int i) {
        // Only BaseFragment instances are counted, in the manager's order. Index i is read as tab
        // i, which holds only while pages are added in tab order.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                pages.add(fragment);
            }
        }
        return (RecyclerView) pages.get(i).getView().findViewById(R.id.liuyan_recy);
    }

    /** Leaves a message on a posting through its detail screen. */
    private void leave(Class<? extends Activity> detail, String id, String content) {
        // The id extra names the posting. The contact fields are filled the same way for every
        // message, and only the content changes.
        Activity screen = open(detail, new Intent().putExtra("id", id));
        type(screen, R.id.liuyan_lxr_edt, "王五");
        type(screen, R.id.liuyan_phone_edt, "13900000000");
        type(screen, R.id.liuyan_content_edt, content);
        tap(screen, R.id.liuyan_upload_btn);
    }

    /** Messages left on my supply and demand postings show under their tabs; one is deleted. */
    @Test
    public void messagesReceived() {
        // Messages are left before anyone logs in. Supply posting 2 and demand posting 1 are both
        // expected to reach putong's lists.
        leave(SupplyDetailActivity.class, "2", "铜线还有货吗");
        leave(QiuGouDetailActivity.class, "1", "废铝还要吗");
        MainActivity main = mine("putong");
        tap(main, R.id.mine_LYGL_tv);
        LiuYanManageActivity messages = follow(main, LiuYanManageActivity.class);
        // Page 0 is the supply tab. Its row 0 is bound directly from the adapter.
        View row = row(page(messages, 0), 0);
        assertEquals("铜线还有货吗", text(row, R.id.ly_title_tv));
        assertEquals("留言人：王五", text(row, R.id.ly_person_tv));
        assertEquals("电话：13900000000", text(row, R.id.ly_id_tv));
        tab(messages, 1);
        assertEquals("废铝还要吗", text(row(page(messages, 1), 0), R.id.ly_title_tv));

        // This row was bound from the supply page before the tab switch, so the delete acts on
        // that page's first message.
        tap(row.findViewById(R.id.ly_delete_img));
        assertEquals("删除成功", toast());
        assertEquals(0, page(messages, 0).getAdapter().getItemCount());
        // A newly opened screen reloads from the server, which shows the deletion was stored there
        // and not only in the adapter.
        assertEquals(0, page(open(LiuYanManageActivity.class), 0).getAdapter().getItemCount());
    }

    /** Favourites show under their tabs, a row opens its detail, and one is deleted. */
    @Test
    public void favourites() {
        // The login comes first, because tapping favourite on the detail screens needs a session.
        MainActivity main = mine("vipuser");
        tap(open(SupplyDetailActivity.class, new Intent().putExtra("id", "2")), R.id.shoucang_rel);
        tap(open(QiuGouDetailActivity.class, new Intent().putExtra("id", "1")), R.id.shoucang_rel);
        tap(main, R.id.mine_WDSC_tv);
        MyCollectionActivity saved = follow(main, MyCollectionActivity.class);
        View row = row(page(saved, 0), 0);
        assertEquals("光亮铜线10吨出售", text(row, R.id.bx_name_tv));
        // The detached row still runs its click listener. The started intent must carry the
        // posting's id "2".
        tap(row);
        Intent detail = shadowOf(saved).getNextStartedActivity();
        assertEquals(SupplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        tab(saved, 1);
        assertEquals("求购废铝合金50吨", text(row(page(saved, 1), 0), R.id.bx_name_tv));

        // Uses the supply row bound before the tab switch, so the supply favourite is the one
        // removed.
        tap(row.findViewById(R.id.scdelete_img));
        assertEquals("取消收藏成功", toast());
        assertEquals(0, page(open(MyCollectionActivity.class), 0).getAdapter().getItemCount());
    }

    /** Sixteen messages on putong's supply posting 2: two pages. */
    private void postMessages() throws IOException {
        // Sixteen messages fill one page of 15 rows and leave one row for the second page, as the
        // counts of 15 and 16 below show.
        for (int i = 0; i < 16; i++) {
            post(ReqestUrl.LiuYAN_URL, "fenlei", "1", "fenleiid", "2", "userid", "1", "lxr", "王五", "tel", "13900000000", "content", "还有货吗" + i);
        }
    }

    /** A next page of messages that failed to load comes with the next scroll to the end. */
    @Test
    public void failedPageLoadsAgain() throws Exception {
        login("putong");
        postMessages();
        RecyclerView list = page(open(LiuYanManageActivity.class), 0);
        assertEquals(15, list.getAdapter().getItemCount());
        // With the server down, the request for the next page fails and the list stays at 15 rows.
        server.stop();
        scrollToEnd(list);
        // Repeats the whole setup: a new server on a new port, a new proxy setting and a cleared
        // toast memory. The messages are then posted to this new server.
        startServer();
        postMessages();
        scrollToEnd(list);
        // Exactly 16 rows show that the retried page added its one row once, with nothing skipped
        // or duplicated.
        assertEquals(16, list.getAdapter().getItemCount());
    }

    /** When a login on another phone ends the session, the favourites screen closes its loading dialog. */
    @Test
    public void replacedSessionStopsLoading() throws IOException {
        login("vipuser");
        // Logs the same user in again from the test thread, as a second phone would, which ends
        // the session the app holds.
        post(ReqestUrl.Login, "hym", "vipuser", "password", "123456");
        open(MyCollectionActivity.class);
        assertEquals("您的账号在其他设备登录！", toast());
        // The answer for the ended session must also close the loading dialog, so no
        // ProgressDialog is left showing.
        assertNull(dialog(ProgressDialog.class));
    }
}
