/*
 * Drives the app in Robolectric against a local HTTPS server that is started fresh for every test.
 * Setup clears ToastUtils' remembered text, starts the server, points the JVM's HTTPS proxy at it
 * and trusts its key store. Teardown stops the server. The helpers open screens, type, tap, scroll
 * and drag. Every step that may start a request ends in settle(), which alternates between idling
 * the main looper and checking OkHttp's dispatcher, so assertions see finished responses. The
 * other helpers read views, dialogs and toasts, post forms directly, or make the server return a
 * fixed body.
 */
package com.lg.zsb.aginlivehelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.activitys.LoginActivity;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Request;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server for each test, points the app's host names at it through the JVM's
 * proxy setting, and drives screens as a user would: open, type, tap, wait for the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /**
     * Replaced on every startServer call. Subclasses use it to publish versions, reach its HTTPS
     * server, or stop it in the middle of a test.
     */
    protected StubServer server;

    /** ToastUtils drops a repeat of its last text for 2 s, also across tests: each test starts afresh. */
    @Before
    public void startServer() throws Exception {
        // The field is private and static, so it survives from one test to the next in the same
        // JVM and can only be reached through reflection. If it is renamed, getDeclaredField
        // throws and every test fails in setup.
        Field last = ToastUtils.class.getDeclaredField("lastToastString");
        last.setAccessible(true);
        last.set(null, "");
        // Port 0 lets the system pick a free port, and port() reports the one chosen, so the proxy
        // setting below always matches the running server.
        server = StubServer.start(0);
        // These are JVM-wide properties, set again on every start because the port changes. Only
        // HTTPS traffic is routed through the server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        // The app's TLS handshake with the server succeeds only if the server's certificate is
        // trusted, so its key store becomes the trust store.
        System.setProperty("javax.net.ssl.trustStore", StubServer.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", StubServer.KEY_PASS);
    }

    /**
     * When a test calls startServer itself, this stops the newest server only. The earlier one
     * must already have been stopped by the test.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected void settle() {
        // This is the dispatcher of the shared client the app uses through OkHttpUtils, so its
        // counts cover every app request, whether running or queued.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The 15 s cap stops a hung request from blocking the test forever. When the cap is
        // reached, the loop idles one last time and returns without failing.
        long end = System.currentTimeMillis() + 15000;
        // Three quiet rounds in a row are required. A response that ends during one sleep only
        // reaches its callback at the next idle, and that callback may start a new call, which
        // resets the count.
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            // Runs every task now due on the paused main looper, including results posted back
            // from OkHttp's worker threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                quiet++;
            } else {
                quiet = 0;
            }
            try {
                // Lets worker threads make progress between idles, so even a quiet screen takes at
                // least three rounds of about 20 ms each.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs anything posted during the last sleep, or left over when the time cap ended the
        // loop.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Sets the component that Android would resolve, so the intent looks like a real launch.
        // Any extras the intent already carries are kept.
        intent.setClassName("com.lg.zsb.aginlivehelp", screen.getName());
        // setup() runs create, start and resume. settle() then waits for requests those callbacks
        // started.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Robolectric removes the intent it returns, so each call sees the next started screen, or
        // null when none is left.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        // Reuses the same intent so that extras such as "id" or "flag" reach the new screen.
        return open(expected, next);
    }

    /**
     * Does not settle. Typing alone is assumed to start no request, and the tap that usually
     * follows does settle.
     */
    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected void tap(View view) {
        // performClick runs the listener synchronously, so any request it starts is already queued
        // when settle() begins.
        view.performClick();
        settle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Row i of a list, bound by its adapter as the list would bind it. */
    @SuppressWarnings("unchecked")
    protected View row(RecyclerView list, int i) {
        // Creates and binds a fresh holder outside the list's layout, so any position can be read
        // even if it is not on screen. The returned view is not attached to the list, but the
        // listeners set while binding still work.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Scrolls the list back a little, then to its end, which asks for the next page. */
    protected void scrollToEnd(RecyclerView list) {
        // Scrolling back first makes the next scroll a real movement even when the list already
        // sits at its end. The large scroll is stopped at the end of the list.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        settle();
    }

    /** Drags a finger on a refresh layout from y to toY: upwards past the list's end asks for the next page, downwards from its top for the first. */
    protected void drag(View refresh, int y, int toY) {
        // All three events share down time t and x = 100. Move and up come 50 ms and 100 ms later,
        // so the drag reads as one gesture.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        settle();
    }

    /** Posts a form (name, value, name, value...) to the server, as the app on another phone would. */
    protected void post(String url, String... fields) throws IOException {
        // Fields must come in name/value pairs, for example ("hym", "vipuser", "password",
        // "123456") gives two form fields.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // Runs synchronously on the test thread with the app's client, so it takes the same proxy
        // route. The response is closed unread and its status is not checked.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute().close();
    }

    /** From now on the server answers every request with the given body, as a broken server would. */
    protected void serverAnswers(final String body) {
        // The old handler is removed first, because HttpServer refuses a second context on the
        // same path.
        server.https().removeContext("/");
        server.https().createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The length sent is the UTF-8 byte count, not the character count. A
                // two-character Chinese body is sent as 6 bytes.
                byte[] bytes = body.getBytes("UTF-8");
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            }
        });
    }

    /** How many rows the list with the given id holds. */
    protected int rows(Activity screen, int listId) {
        // Counts adapter items, including rows that were never laid out.
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Logs in through LoginActivity as a seeded user (vipuser or putong, password 123456). */
    protected void login(String user) {
        // Uses a new LoginActivity rather than one reached by following. The tap settles, so the
        // login answer has been handled before the caller's next step.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_username_edt, user);
        type(login, R.id.login_pwd_edt, "123456");
        tap(login, R.id.login_btn);
    }

    /** The newest dialog of the given type that is showing, or null. */
    protected <T extends Dialog> T dialog(Class<T> type) {
        // The shown list also keeps dialogs that were later dismissed, so each one is checked with
        // isShowing. Searching from the end finds the newest first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    protected String toast() {
        // This may be a toast shown earlier in the test, if no new toast has appeared since.
        return ShadowToast.getTextOfLatestToast();
    }
}
