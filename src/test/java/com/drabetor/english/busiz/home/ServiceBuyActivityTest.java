/*
 * Robolectric tests that drive the membership purchase screens against the stub server and check
 * the orders it records. Helpers read the server's order list under the server.state lock, start
 * ServiceBuyActivity with a plan type extra and wait for its rows, or walk from MainAty's drawer
 * through ServiceActivity to a plan screen. The ordering tests clear the session's prepay id
 * first, so the id turning non-null marks the order request's return, and it is then matched
 * against the newest server order. The paid test marks that order paid itself and hands
 * WXPayEntryActivity a success PayResp.
 */
package com.drabetor.english.busiz.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Membership purchase: the drawer's renew tiles (basic and advanced plans), the guards, a paid order. */
public class ServiceBuyActivityTest extends AppTestBase {

    int orders() {
        // Reads under the server.state monitor so the count does not race code that changes the
        // list while holding the same lock.
        synchronized (server.state) { return server.state.orders.size(); }
    }

    State.Order lastOrder() {
        // Newest order only because orders are appended at the end; an empty list makes get(-1)
        // throw.
        synchronized (server.state) { return server.state.orders.get(server.state.orders.size() - 1); }
    }

    /**
     * Callers pass "1" for the basic plans and "2" for the advanced ones; the wait holds until
     * exactly count rows are laid out, which means the plan list has loaded.
     */
    ServiceBuyActivity plans(String type, int count) {
        ServiceBuyActivity buy = start(ServiceBuyActivity.class, new Intent().putExtra("type", type));
        RecyclerView rv = buy.findViewById(R.id.recycler);
        waitUntil(() -> rv.getChildCount() == count);
        return buy;
    }

    /** The drawer's 续课 opens the membership tiles; the tile opens its plans. */
    Activity tile(MainAty main, int tile) {
        main.findViewById(R.id.menu_xuke).performClick();
        // next(...) is handed the activity that fired the intent, so each click is followed by
        // next on that same activity.
        Activity tiles = next(main);
        assertEquals(ServiceActivity.class, tiles.getClass());
        tiles.findViewById(tile).performClick();
        Activity buy = next(tiles);
        assertEquals(ServiceBuyActivity.class, buy.getClass());
        return buy;
    }

    @Test
    public void renewFromDrawerOrdersThePickedPlan() {
        loginAs("13800000001", "123456");
        // Cleared so the later wait on a non-null prepay id can only be met by this test's order.
        SSession.getInstance().setPrepayId(null);
        MainAty main = start(MainAty.class, null);
        Activity buy = tile(main, R.id.basic_member_layuot);
        assertEquals("基础会员", ((TextView) buy.findViewById(R.id.title)).getText().toString());
        RecyclerView rv = buy.findViewById(R.id.recycler);
        waitUntil(() -> rv.getChildCount() == 2);
        assertEquals("[基础服务(半年), ¥ 6]", texts(rv.getChildAt(0)).toString());
        assertEquals("[基础服务(一年), ¥ 10]", texts(rv.getChildAt(1)).toString());

        // Picks the one-year row; the order must then carry serverId 2 and price 1000 against the
        // tile's ¥ 10.
        rv.getChildAt(1).performClick();
        buy.findViewById(R.id.pay_click).performClick();
        waitUntil(() -> SSession.getInstance().getPrepayId() != null);
        State.Order o = lastOrder();
        assertEquals(o.id, SSession.getInstance().getPrepayId());
        assertEquals("basic", o.kind);
        assertEquals(2, o.serverId);
        assertEquals(1000, o.price);
        assertFalse(o.paid);
    }

    @Test
    public void purchaseGuards() {
        // Basic needs a class.
        loginAs("13800000003", "888888");
        // Baseline for the final check that the guarded taps add no order apart from the one
        // seeded below.
        int before = orders();
        // This account has no class, so the basic purchase stops at a toast.
        plans("1", 2).findViewById(R.id.pay_click).performClick();
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        // Advanced needs basic first: the button says so and does nothing.
        loginAs("13800000002", "abc123");
        ServiceBuyActivity adv = plans("2", 1);
        TextView pay = adv.findViewById(R.id.pay_click);
        assertEquals("请先购买基础服务", pay.getText().toString());
        pay.performClick();
        // The condition never holds, so this only lets queued work run for waitUntil's whole span,
        // giving a stray order request time to reach the server before the count.
        waitUntil(() -> false);
        assertEquals(before, orders());
        // Advanced is bought once.
        loginAs("13800000001", "123456");
        State.Order paid = new State.Order();
        paid.id = "ADV-1"; paid.studentId = 1; paid.kind = "advance"; paid.serverId = 9; paid.price = 1500;
        // A paid advanced order for student 1 makes the third guard fire; it is the single extra
        // order the count allows.
        synchronized (server.state) { server.state.orders.add(paid); }
        server.state.markPaid("ADV-1");
        plans("2", 1).findViewById(R.id.pay_click).performClick();
        assertEquals("你已经购买高级服务,无需重复购买", ShadowToast.getTextOfLatestToast());
        // Only the seeded order was added; none of the three taps created one.
        assertEquals(before + 1, orders());
    }

    @Test
    public void paidAdvancedOrderGoesHomeWithTheNewService() {
        loginAs("13800000001", "123456");
        SSession.getInstance().setPrepayId(null);
        MainAty main = start(MainAty.class, null);
        Activity buy = tile(main, R.id.senior_member_layuot);
        RecyclerView rv = buy.findViewById(R.id.recycler);
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("立即开通", ((TextView) buy.findViewById(R.id.pay_click)).getText().toString());
        buy.findViewById(R.id.pay_click).performClick();
        waitUntil(() -> SSession.getInstance().getPrepayId() != null);
        State.Order o = lastOrder();
        assertEquals(1500, o.price);
        assertEquals(o.id, SSession.getInstance().getPrepayId());

        // The server never marks the order paid on its own, so the test does it before the pay
        // result arrives.
        server.state.markPaid(o.id); // the billing stand-in never pays: the test does
        WXPayEntryActivity wx = start(WXPayEntryActivity.class, new Intent());
        PayResp ok = new PayResp();
        ok.errCode = 0;
        // errCode 0 is the success code of the WeChat SDK's response.
        wx.onResp(ok);
        // The session's service state refreshes only after the paid result is handled, hence the
        // wait before reading state.
        waitUntil(() -> SSession.getInstance().getServiceState().advanceServiceState == 1);
        assertEquals(2, SSession.getInstance().getServiceState().state);
        wx.findViewById(R.id.back).performClick();
        // Back finishes the old MainAty and opens a fresh one from wx, so home shows the new
        // service.
        assertTrue(main.isFinishing());
        Activity home = next(wx);
        assertEquals(MainAty.class, home.getClass());
    }
}
