package com.drabetor.english;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.drabetor.english.busiz.login.SplashAty;

import org.junit.Test;

/**
 * The program's start as the README gives it: the stand-in server, then the app from its launcher,
 * printing each screen it reaches with its visible texts. Consent is given as a user would; with
 * -Dphone= and -Dpassword= it logs in on the login screen and follows the router.
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() {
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
            print(next(screen));
        }
    }

    private static void print(Activity a) {
        if (a == null) return;
        System.out.println("screen: " + a.getClass().getSimpleName());
        System.out.println("  texts: " + texts(a.getWindow().getDecorView()));
    }
}
