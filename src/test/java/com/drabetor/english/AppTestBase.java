package com.drabetor.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitanix.g3.G3Init;
import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.util.SysSharePres;
import com.leo.common.utils.SPUtils;
import com.drabetor.english.meta.req.LoginReq;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.PswUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stand-in server on a free port, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("config.URL", server.url());
        System.setProperty("config.OSS_URL", server.url() + "oss/");
        System.setProperty("config.BAIDU_URL", server.url() + "baidu/");
        System.setProperty("config.POLICY_URL", server.url() + "static/privacypolicy.htm");
        System.setProperty("config.UPGRADE_URL", server.url() + "app/upgrade.json");
        G3Init.initConfig();
        SSession.getInstance().setStudent(null);
        SSession.getInstance().setServiceState(null);
        RequestHeader.getInstance().setToken(null);
        // Screens of earlier tests are never destroyed: each test gets its own event bus.
        java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on other threads).
     * While the stand-in server is at work, or was in the last 300 ms, the looper runs only what is
     * due, for up to 30 s of real time; else its clock goes on 50 ms a step, 400 steps at most.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long start = System.nanoTime(), lastBusy = start;
        for (int steps = 0; !condition.getAsBoolean(); ) {
            long now = System.nanoTime();
            if (server.busy()) lastBusy = now;
            if (now - lastBusy < 300_000_000L) {
                if (now - start > 30_000_000_000L) break;
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                if (steps++ == 400) break;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one, and starts that one as the system would. */
    protected static Activity next(Activity from) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(from).peekNextStartedActivity()) != null);
        if (found[0] == null) return null;
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        c.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Consent given and a student logged in, as the login screens leave it: for screens behind the check. */
    protected Student loginAs(String phone, String password) {
        SPUtils.setShareBoolean("KEY_PROTOCOL", true);
        LoginReq req = new LoginReq();
        req.username = phone;
        req.password = PswUtil.md5(password);
        Student s = await(BusizTask.login(req));
        RequestHeader.getInstance().setToken(s.token);
        SSession.getInstance().setStudent(s);
        SSession.getInstance().setServiceState(await(BusizTask.getServerState()));
        SysSharePres.getInstance().putString("phone", phone);
        SysSharePres.getInstance().putString("passwd", password);
        return s;
    }

    /** Subscribes and runs the main looper until the reply (replies are observed on the main thread). */
    protected static <T> T await(rx.Observable<T> call) {
        Object[] box = new Object[2];
        call.subscribe(t -> box[0] = t, e -> box[1] = e);
        waitUntil(() -> box[0] != null || box[1] != null);
        if (box[1] != null) throw new AssertionError(box[1]);
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    /** The first visible text view of the tree whose text is exactly this one (a button, a row, a list item). */
    protected static View find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The window content of the dialog fragment shown under this tag (null when none is shown). */
    protected static View dialog(android.support.v4.app.FragmentActivity a, String tag) {
        android.support.v4.app.DialogFragment d = (android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d.getDialog().getWindow().getDecorView();
    }

    /** The visible texts of a view tree, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static {
        ShadowLog.stream = null;
    }
}
