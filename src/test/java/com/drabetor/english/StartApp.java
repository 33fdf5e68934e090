package com.drabetor.english;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.drabetor.english.busiz.login.SplashAty;

import org.junit.Test;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start as the README gives it: the stand-in server, then the app from its launcher,
 * printing each screen it reaches with its visible texts. Consent is given as a user would; with
 * -Dphone= and -Dpassword= it logs in on the login screen and follows the router. It ends when the
 * last screen's server calls (and image loads) are answered and handled, and prints any dialog they opened.
 */
public class StartApp extends AppTestBase {
    /** Tasks handed to the io scheduler (the app's server calls) and not yet run to their end. */
    private static final AtomicInteger ioWork = new AtomicInteger();
    private static final Executor ioThreads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "io");
        t.setDaemon(true);
        return t;
    });
    private static final Scheduler io = Schedulers.from(task -> {
        ioWork.incrementAndGet();
        ioThreads.execute(() -> {
            try {
                task.run();
            } finally {
                ioWork.decrementAndGet();
            }
        });
    });

    @Test
    public void run() {
        RxJavaHooks.setOnIOScheduler(s -> io);
        Activity screen = start(SplashAty.class, null);
        print(screen);
        DialogFragment consent = (DialogFragment) ((SplashAty) screen).getSupportFragmentManager().findFragmentByTag("show");
        if (consent != null) {
            System.out.println("  dialog: " + texts(consent.getDialog().getWindow().getDecorView()));
            consent.getDialog().findViewById(R.id.dialog_sure).performClick();
        }
        screen = next(screen);
        print(screen);
        String phone = System.getProperty("phone");
        if (phone != null && screen != null) {
            ((EditText) screen.findViewById(R.id.phone_et)).setText(phone);
            ((EditText) screen.findViewById(R.id.pwd_et)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.login).performClick();
            screen = next(screen);
            print(screen);
        }
        long[] quietSince = {System.nanoTime()};
        waitUntil(() -> {
            if (ioWork.get() > 0 || server.busy() || !shadowOf(Looper.getMainLooper()).isIdle()) quietSince[0] = System.nanoTime();
            return System.nanoTime() - quietSince[0] > 250_000_000L;
        });
        if (screen instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing())
                    System.out.println("  dialog: " + texts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
    }

    private static void print(Activity a) {
        if (a == null) return;
        System.out.println("screen: " + a.getClass().getSimpleName());
        System.out.println("  texts: " + texts(a.getWindow().getDecorView()));
    }
}
