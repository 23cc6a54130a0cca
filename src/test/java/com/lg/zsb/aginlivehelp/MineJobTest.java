/*
 * Covers the Mine area end to end: the header, the personal info, password, company profile,
 * contact and introduction tabs of PersonMsgActivity, and logging out. Each save is checked twice,
 * once through its toast and once by reloading in a new screen, so the values must have been
 * stored on the server. The password tests check both the local form checks and the server's
 * answers.
 */
package com.lg.zsb.aginlivehelp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.activitys.PersonMsgActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.dialogs.NoticeMessgeDialog;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MineJobTest extends MineJobBase {

    /** Opens PersonMsgActivity at the given tab, as the Mine tab opens it. */
    private PersonMsgActivity person(int index) {
        // A new screen loads its data from the server, so tab(index) then reads values that have
        // been stored, not edits still held in memory.
        PersonMsgActivity person = open(PersonMsgActivity.class);
        tab(person, index);
        return person;
    }

    /** The Mine header shows the name, the VIP badge and the company. */
    @Test
    public void headerShowsAccount() {
        MainActivity main = mine("vipuser");
        // The values come from the seeded vipuser account. The badge must be visible as well as
        // carry its text.
        assertEquals("张经理", text(main, R.id.username_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.VIP_LEVE_TV).getVisibility());
        assertEquals("VIP2", text(main, R.id.VIP_LEVE_TV));
        assertEquals("华东再生资源有限公司", text(main, R.id.mine_zhiwei_tv));
    }

    /** Personal info loads, is changed and saved; a new visit shows the saved values. */
    @Test
    public void personalInfoSaved() {
        MainActivity main = mine("vipuser");
        tap(main, R.id.mine_GRXX_ll);
        PersonMsgActivity person = follow(main, PersonMsgActivity.class);
        // The first field shows the login name, while the second field is editable.
        assertEquals("vipuser", text(person, R.id.grzl_name_edt));
        assertEquals("张经理", text(person, R.id.grzl_realname_edt));
        type(person, R.id.grzl_realname_edt, "张总");
        type(person, R.id.grzl_bm_edt, "采购部");
        // Selects the other sex option, so the save sends a changed choice. It is not read back
        // afterwards.
        tap(person, R.id.sex_nv_ll);
        tap(person, R.id.grzl_btn);
        assertEquals("保存成功!", toast());

        // Reopens at tab 0 in a new screen, so the values shown are reloaded from the server.
        person = person(0);
        assertEquals("张总", text(person, R.id.grzl_realname_edt));
        assertEquals("采购部", text(person, R.id.grzl_bm_edt));
    }

    /** A changed password signs the user out to the login screen; the new one logs in. */
    @Test
    public void passwordChangedThenLogin() {
        login("vipuser");
        PersonMsgActivity person = person(1);
        type(person, R.id.pwd_old_edt, "123456");
        type(person, R.id.pwd_new01_edt, "654321");
        type(person, R.id.pwd_new02_edt, "654321");
        tap(person, R.id.pawd_btn);
        assertEquals("您的登录信息已变更，请重新登录!", toast());
        assertTrue(person.isFinishing());
        // After the forced sign-out this flag reads false, and it reads true again once the new
        // password logs in.
        assertFalse(new ShareUtils(person).getIsFirstRunning());

        // Confirms that the screen started is LoginActivity and opens it with that intent.
        LoginActivity login = follow(person, LoginActivity.class);
        type(login, R.id.login_username_edt, "vipuser");
        type(login, R.id.login_pwd_edt, "654321");
        tap(login, R.id.login_btn);
        assertTrue(new ShareUtils(login).getIsFirstRunning());
    }

    /** Flag GS opens the company profile; name and region are saved. */
    @Test
    public void companyProfileSaved() {
        login("putong");
        // The flag extra sends PersonMsgActivity straight to the company profile, not the tab it
        // opens with by default.
        Intent gs = new Intent().putExtra("flag", "GS");
        PersonMsgActivity person = open(PersonMsgActivity.class, gs);
        assertEquals("北方物资回收站", text(person, R.id.gs_name_edt));
        type(person, R.id.gs_name_edt, "北方再生资源公司");
        tap(person, R.id.gs_adress_tv);
        // Picks index 1 in the province column and leaves the city column at its default. The
        // address text joins the two labels.
        pick(1);
        tap(person, R.id.gszl_btn);
        assertEquals("保存成功!", toast());

        person = open(PersonMsgActivity.class, gs);
        assertEquals("北方再生资源公司", text(person, R.id.gs_name_edt));
        assertEquals("上海市不限", text(person, R.id.gs_adress_tv));
    }

    /** A province without cities is picked alone; the next province still shows its own city. */
    @Test
    public void companyRegionWithoutCities() {
        login("putong");
        // Stores a city list before the screen opens, with a middle province that has no children,
        // to test a pick with an empty city column.
        new ShareUtils(RuntimeEnvironment.getApplication()).setListCityJson("{\"code\":200,\"data\":["
                + "{\"value\":\"1\",\"label\":\"北京市\",\"children\":[{\"value\":\"2\",\"label\":\"东城区\"}]},"
                + "{\"value\":\"3\",\"label\":\"台湾省\"},"
                + "{\"value\":\"4\",\"label\":\"上海市\",\"children\":[{\"value\":\"5\",\"label\":\"浦东新区\"}]}]}");
        PersonMsgActivity person = open(PersonMsgActivity.class, new Intent().putExtra("flag", "GS"));
        tap(person, R.id.gs_adress_tv);
        pick(1);
        // Province and city are joined by a space, so a province with no cities leaves a trailing
        // space.
        assertEquals("台湾省 ", text(person, R.id.gs_adress_tv));
        tap(person, R.id.gs_adress_tv);
        pick(2);
        // After picking a province with no cities, the next province still gets its own first
        // city, so the city column follows the province.
        assertEquals("上海市 浦东新区", text(person, R.id.gs_adress_tv));
    }

    /** Company phone, email and address are saved; the address shows on the user's postings. */
    @Test
    public void companyContactsSaved() {
        login("putong");
        PersonMsgActivity person = person(3);
        // Seeded contact values for putong are shown before any edit.
        assertEquals("010-80000002", text(person, R.id.gslxfs_phone_edt));
        type(person, R.id.gslxfs_phone_edt, "010-66668888");
        type(person, R.id.gslxfs_email_edt, "bf@example.com");
        type(person, R.id.gslxfs_adress_edt, "北京市朝阳区建国路2号");
        tap(person, R.id.lxfsupload_btn);
        assertEquals("保存成功!", toast());

        person = person(3);
        assertEquals("010-66668888", text(person, R.id.gslxfs_phone_edt));
        assertEquals("bf@example.com", text(person, R.id.gslxfs_email_edt));
        assertEquals("北京市朝阳区建国路2号", text(person, R.id.gslxfs_adress_edt));
        SupplyDetailActivity posting = open(SupplyDetailActivity.class, new Intent().putExtra("id", "2"));
        // Posting 2 is shown with the company address just saved, so postings read the owner's
        // current address.
        assertEquals("北京市朝阳区建国路2号", text(posting, R.id.company_dizhizhi_tv));
    }

    /** The company introduction is saved. */
    @Test
    public void companyIntroductionSaved() {
        login("vipuser");
        PersonMsgActivity person = person(4);
        assertEquals("专业回收处置废旧物资。", text(person, R.id.gsjeshao_edt));
        type(person, R.id.gsjeshao_edt, "回收废钢废铜。");
        tap(person, R.id.gsjs_btn);
        assertEquals("保存成功!", toast());
        assertEquals("回收废钢废铜。", text(person(4), R.id.gsjeshao_edt));
    }

    /** Log out after confirming: the session is gone, Home shows and the login screen opens. */
    @Test
    public void logoutClearsSession() {
        MainActivity main = mine("putong");
        tap(main, R.id.exit_btn);
        // Logging out first asks for confirmation. sybook_send_tv is the confirm button.
        NoticeMessgeDialog dialog = dialog(NoticeMessgeDialog.class);
        assertEquals("您确定要退出程序吗？", ((TextView) dialog.findViewById(R.id.mustapplycar_tv)).getText().toString());
        tap(dialog.findViewById(R.id.sybook_send_tv));
        assertFalse(new ShareUtils(main).getIsFirstRunning());
        // Both the stored flag and the token are read back through ShareUtils after the confirm.
        assertEquals("", new ShareUtils(main).getToken());
        // Mine is hidden again, so the home page shows before the login screen starts.
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isHidden());
        follow(main, LoginActivity.class);
    }

    /** The password form's checks in order, then the server's answer to a wrong old password. */
    @Test
    public void passwordChecks() {
        login("putong");
        PersonMsgActivity person = person(1);
        // Each tap fixes exactly one problem and checks the next toast. All the texts differ, so
        // ToastUtils never drops one as a repeat.
        tap(person, R.id.pawd_btn);
        assertEquals("请输入原始密码！", toast());
        type(person, R.id.pwd_old_edt, "111111");
        tap(person, R.id.pawd_btn);
        assertEquals("请输入新密码！", toast());
        type(person, R.id.pwd_new01_edt, "654321");
        tap(person, R.id.pawd_btn);
        assertEquals("请再次确认密码！", toast());
        type(person, R.id.pwd_new02_edt, "654322");
        tap(person, R.id.pawd_btn);
        assertEquals("两次密码输入不一致！", toast());
        type(person, R.id.pwd_new02_edt, "654321");
        tap(person, R.id.pawd_btn);
        // Only once every local check passes does the form reach the server. The wrong old
        // password is rejected there, and the screen stays open.
        assertEquals("原密码错误", toast());
        assertFalse(person.isFinishing());
    }
}
