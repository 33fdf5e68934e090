/*
 * Exercises the home screen of a paid student with a class against the test server: the
 * first-login greeting, the drawer's labels and the screen each drawer entry starts, the bottom
 * tabs, the network banner and state restore. Further cases cover a token the server no longer
 * knows, homework counts with only three entries, and logout through the exit dialog. The helpers
 * read text by id, click and return the started activity's class name, find the fragment a tab
 * pager shows, and fake a connectivity change.
 */
package com.drabetor.english.busiz.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.askforexchange.AskforExchangeAty;
import com.drabetor.english.busiz.awards.AwardMainAty;
import com.drabetor.english.busiz.awards.MedalAty;
import com.drabetor.english.busiz.awards.StarHistoryAty;
import com.drabetor.english.busiz.awards.StarRankAty;
import com.drabetor.english.busiz.course.MyCourseAty;
import com.drabetor.english.busiz.homework.ScheduleAty;
import com.drabetor.english.busiz.login.LoginMainAty;
import com.drabetor.english.busiz.mine.MessageMainAty;
import com.drabetor.english.busiz.mine.SettingsAty;
import com.drabetor.english.busiz.mine.UserInfoAty;
import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.util.SysSharePres;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen of a paid student with a class: tabs, drawer, welcome, banner, forced re-login, logout. */
public class MainAtyTest extends AppTestBase {

    private static String text(MainAty a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees only
     * the intent started by its own click.
     */
    private static String opened(MainAty a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeScreenOfAPaidStudent() {
        loginAs("13800000001", "123456");
        ActivityController<MainAty> c = Robolectric.buildActivity(MainAty.class).setup();
        MainAty main = c.get();
        // Both drawer hints are filled by server replies, so the test waits for each before
        // reading the drawer.
        waitUntil(() -> text(main, R.id.menu_chengjiu_hint).contains("/"));
        waitUntil(() -> text(main, R.id.menu_huanban_hint).length() > 0);
        // first login greeting, once
        assertTrue(texts(dialog(main, "firstlogin")).contains("欢迎加入minnie英文教室\n你目前在“KET冲刺A班”"));
        // The session's first-login flag is cleared once the greeting has been shown.
        assertFalse(SSession.getInstance().isFirst());
        // drawer
        assertEquals("小明", text(main, R.id.menu_name));
        assertEquals("KET冲刺A班", text(main, R.id.menu_my_course_hint));
        assertEquals("45", text(main, R.id.menu_duihuan_hint));
        assertEquals("本学期剩余2次", text(main, R.id.menu_huanban_hint));
        assertEquals("0/9", text(main, R.id.menu_chengjiu_hint));
        assertEquals("1/5", text(main, R.id.menu_renwu_hint));
        assertEquals(MessageMainAty.class.getName(), opened(main, R.id.menu_message));
        assertEquals(UserInfoAty.class.getName(), opened(main, R.id.menu_userinfo));
        assertEquals(MyCourseAty.class.getName(), opened(main, R.id.menu_my_course_layout));
        assertEquals(ServiceActivity.class.getName(), opened(main, R.id.menu_xuke));
        assertEquals(ScheduleAty.class.getName(), opened(main, R.id.menu_kebiao));
        assertEquals(AskforExchangeAty.class.getName(), opened(main, R.id.menu_qingjia));
        assertEquals(StarRankAty.class.getName(), opened(main, R.id.menu_bangdan));
        assertEquals(MedalAty.class.getName(), opened(main, R.id.menu_chengjiu));
        assertEquals(StarHistoryAty.class.getName(), opened(main, R.id.menu_xingxing));
        assertEquals(AwardMainAty.class.getName(), opened(main, R.id.menu_duihuan));
        assertEquals(SettingsAty.class.getName(), opened(main, R.id.menu_setting));
        // bottom tabs
        assertEquals(TaskFrag.class, currentTab(main).getClass());
        ((android.view.ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(2).performClick();
        // The third bottom-bar child switches the pager to the circle tab; clicking the first
        // returns to the task tab, whose view holds the network banner.
        assertEquals(CircleFrag.class, currentTab(main).getClass());
        ((android.view.ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(0).performClick();
        // the network banner follows the connectivity broadcast
        View banner = currentTab(main).getView().findViewById(R.id.net_status_error_parent);
        // network idles the main looper after the broadcast, so the banner has been updated before
        // the assertion reads it.
        network(main, false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        network(main, true);
        assertEquals(View.GONE, banner.getVisibility());
        // the session survives the process being killed
        Bundle saved = new Bundle();
        // State is saved before the student and token are cleared, so the new MainAty created from
        // the bundle can only get them back from the bundle.
        c.saveInstanceState(saved);
        String token = RequestHeader.getInstance().getToken();
        SSession.getInstance().setStudent(null);
        RequestHeader.getInstance().setToken(null);
        Robolectric.buildActivity(MainAty.class).create(saved);
        assertEquals(token, RequestHeader.getInstance().getToken());
        assertEquals("小明", SSession.getInstance().getStudent().nickname);
    }

    /**
     * A FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the current
     * page is found by rebuilding that tag.
     */
    private static Fragment currentTab(MainAty a) {
        android.support.v4.view.ViewPager p = a.findViewById(R.id.viewpager);
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + p.getId() + ":" + p.getCurrentItem());
    }

    /**
     * Sets or clears the shadow ConnectivityManager's active network, using a connected Wi-Fi
     * network when up, and then sends the connectivity broadcast.
     */
    private static void network(MainAty a, boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        a.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void expiredSessionForcesNewLogin() {
        loginAs("13800000001", "123456");
        // The first-login flag is set false so this case starts past the greeting.
        SSession.getInstance().setIsFirst("false");
        ActivityController<MainAty> c = Robolectric.buildActivity(MainAty.class).setup();
        MainAty main = c.get();
        waitUntil(() -> text(main, R.id.menu_huanban_hint).length() > 0);
        // While the server still knows the token, no relogin dialog shows.
        assertNull(dialog(main, "relogin"));
        server.state.tokens.clear(); // the account logged in elsewhere
        c.pause().resume(); // back to the home screen: it asks the server again
        waitUntil(() -> dialog(main, "relogin") != null);
        assertTrue(texts(dialog(main, "relogin")).contains("账号在其他设备登陆，需要重新登录"));
        dialog(main, "relogin").findViewById(R.id.dialog_sure).performClick();
        assertEquals(LoginMainAty.class, next(main).getClass());
        assertTrue(main.isFinishing());
    }

    @Test
    public void shortHomeworkCountsKeepTheDrawerOpen() {
        loginAs("13800000001", "123456");
        SSession.getInstance().setIsFirst("false");
        // Only three homework counts are given; the drawer must still build and leaves the fifth
        // rating text empty.
        SSession.getInstance().getStudent().homeworks = java.util.Arrays.asList(2, 1, 3);
        MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
        assertEquals("小明", text(main, R.id.menu_name));
        assertEquals("", text(main, R.id.rating_5_tv));
    }

    @Test
    public void logoutThroughExitDialog() {
        loginAs("13800000001", "123456");
        // autoLogin is set true first, so a false value afterwards shows the logout cleared it;
        // the default of true in the later read keeps a missing key from passing.
        SysSharePres.getInstance().putBoolean("autoLogin", true);
        SSession.getInstance().setIsFirst("false");
        ActivityController<MainAty> c = Robolectric.buildActivity(MainAty.class).setup();
        MainAty main = c.get();
        String token = RequestHeader.getInstance().getToken();
        main.findViewById(R.id.menu_logout).performClick();
        waitUntil(() -> dialog(main, "exit") != null);
        assertTrue(texts(dialog(main, "exit")).contains("确定要退出当前账号吗？"));
        dialog(main, "exit").findViewById(R.id.dialog_sure).performClick();
        // Confirming does not leave at once but starts an intent with the action logout; the
        // logout work happens when that intent reaches the running screen.
        Intent self = shadowOf(main).getNextStartedActivity();
        assertEquals("logout", self.getAction());
        c.newIntent(self); // MainAty is singleTask: the system hands the intent to the running screen
        assertEquals(LoginMainAty.class, next(main).getClass());
        assertTrue(main.isFinishing());
        assertFalse(SysSharePres.getInstance().getBoolean("autoLogin", true));
        // The server drops the token asynchronously, so the test waits until the token is gone.
        waitUntil(() -> !server.state.tokens.containsKey(token));
        assertFalse(server.state.tokens.containsKey(token));
    }
}
