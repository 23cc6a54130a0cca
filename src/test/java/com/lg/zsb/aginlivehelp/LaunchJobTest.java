/*
 * Covers launching and the main screen: the timed handover from the splash screen, the agreement
 * dialog, the update dialog for a newer server version, bottom tabs that need a login, and exiting
 * with two presses of Back. Each test opens screens afresh, and the server state is new for every
 * test.
 */
package com.lg.zsb.aginlivehelp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.lg.zsb.aginlivehelp.activitys.AppStartActivity;
import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.activitys.ShangJiSubscribeActivity;
import com.lg.zsb.aginlivehelp.dialogs.UserXieYiDialog;
import com.lg.zsb.aginlivehelp.fragments.HomeFragment;
import com.lg.zsb.aginlivehelp.fragments.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchJobTest extends JobTestBase {

    /**
     * Resolves the launcher intent from the manifest, the same one Android uses to start the app
     * from the home screen.
     */
    private Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lg.zsb.aginlivehelp");
    }

    /** The launcher hands over to MainActivity after 800 ms; a launch brought to front closes. */
    @Test
    public void launcherOpensHomeAfterSplash() {
        // Built directly rather than through open(), so no settle runs and the test controls the
        // clock.
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class, launcher()).setup().get();
        // Nothing has started after 700 ms, yet MainActivity has started after 800 ms, which pins
        // the handover to that window.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // follow() settles, so the dialog and the fragments are checked after MainActivity's
        // requests have finished.
        MainActivity main = follow(splash, MainActivity.class);
        assertNotNull(dialog(UserXieYiDialog.class));
        // Fragment 0 is read as the home page and fragment 1 as Mine, in the order the manager
        // holds them.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertFalse(home.isHidden());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isHidden());

        // This flag marks a launch into a task that is already running. That splash screen must
        // finish during setup and start nothing, even after a full second.
        Intent again = launcher().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        AppStartActivity second = Robolectric.buildActivity(AppStartActivity.class, again).setup().get();
        assertTrue(second.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /** Agreeing closes the dialog; cancelling finishes MainActivity. */
    @Test
    public void agreementDialogAgreeOrCancel() {
        MainActivity main = open(MainActivity.class);
        Dialog dialog = dialog(UserXieYiDialog.class);
        // The tap settles, so the dialog is checked only after its click has been handled.
        tap(dialog.findViewById(R.id.paycg_agree_tv));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // The first dialog is no longer showing, so dialog() finds the one shown by this second
        // MainActivity.
        MainActivity other = open(MainActivity.class);
        tap(dialog(UserXieYiDialog.class).findViewById(R.id.paycg_cancle_tv));
        assertTrue(other.isFinishing());
    }

    /** A server version other than ours shows the update dialog; the same one does not. */
    @Test
    public void updateDialogOnlyForAnotherVersion() {
        open(MainActivity.class);
        // With the server's default version, opening the main screen shows no alert dialog.
        assertNull(dialog(AlertDialog.class));
        // Only screens opened after this call see the new version, which is why a second
        // MainActivity is opened.
        server.publishVersion("1.2.4");
        open(MainActivity.class);
        assertTrue(dialog(AlertDialog.class).isShowing());
    }

    /** Mine and Subscribe need a login; once logged in Mine shows its tab. */
    @Test
    public void bottomTabsGateOnLogin() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.main_mine_ll);
        // Opening LoginActivity is the gate. Reading the intent removes it, so the next check sees
        // only the intent started by the second tap.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.main_sjdy_ll);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The login runs in a separate screen while the same main screen is kept, so the taps
        // below depend on login state read at tap time.
        login("putong");
        tap(main, R.id.main_mine_ll);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().get(1);
        assertFalse(mine.isHidden());
        tap(main, R.id.main_sjdy_ll);
        assertEquals(ShangJiSubscribeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first Back only warns, a second within 3 s exits. */
    @Test
    public void backTwiceExits() {
        MainActivity main = open(MainActivity.class);
        // Both presses are sent with no clock advance between them, so the second one falls within
        // the exit window.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出应用", toast());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
