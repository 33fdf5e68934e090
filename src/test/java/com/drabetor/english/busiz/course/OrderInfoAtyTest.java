package com.drabetor.english.busiz.course;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.wxapi.WXPayEntryActivity;
import com.mitanix.g3.yuanyires.BannerAty;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Course order and WeChat Pay, from the renewal list (CourseXukeAty, which nothing starts) through
 * the course detail. The billing stand-in never pays, so the result screen gives up.
 */
public class OrderInfoAtyTest extends AppTestBase {

    @Test
    public void renewalOrderStaysUnpaid() {
        loginAs("13800000001", "123456");
        OrderInfoAty.weixinPayReq = null;
        Activity xuke = start(CourseXukeAty.class, null);
        RecyclerView list = xuke.findViewById(R.id.recycler);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity detail = next(xuke);
        detail.findViewById(R.id.bottom_xuke).performClick();
        OrderInfoAty order = (OrderInfoAty) next(detail);
        assertEquals(OrderInfoAty.class, order.getClass());
        assertEquals("24", ((TextView) order.findViewById(R.id.price)).getText().toString());
        // The order is asked for on opening, priced from the course and the student's city.
        waitUntil(() -> OrderInfoAty.weixinPayReq != null);
        State.Order o;
        synchronized (server.state) { o = server.state.orders.get(server.state.orders.size() - 1); }
        assertEquals(o.id, OrderInfoAty.weixinPayReq.payBizOrderNum);
        assertEquals("lesson", o.kind);
        assertEquals(2400, o.price);
        assertEquals(11, o.classId);

        // The contract opens in the web screen; untick it and paying is refused.
        order.findViewById(R.id.acceptment).performClick();
        Intent contract = shadowOf(order).getNextStartedActivity();
        assertEquals(BannerAty.class.getName(), contract.getComponent().getClassName());
        assertEquals("服务合同", contract.getStringExtra("title"));
        SSession.getInstance().setPrepayId(null);
        order.findViewById(R.id.select).performClick();
        order.findViewById(R.id.pay).performClick();
        assertEquals("请阅读并同意服务合同", ShadowToast.getTextOfLatestToast());
        assertEquals(null, SSession.getInstance().getPrepayId());
        order.findViewById(R.id.select).performClick();
        order.findViewById(R.id.pay).performClick();
        assertEquals(o.id, SSession.getInstance().getPrepayId());

        // WeChat reports the payment done; the server keeps answering unpaid until the app gives up.
        WXPayEntryActivity wx = start(WXPayEntryActivity.class, new Intent());
        PayResp ok = new PayResp();
        ok.errCode = 0;
        wx.onResp(ok);
        TextView state = wx.findViewById(R.id.state);
        for (int i = 0; i < 3 && !"报名失败！".equals(state.getText().toString()); i++) waitUntil(() -> "报名失败！".equals(state.getText().toString()));
        assertEquals("报名失败！", state.getText().toString());
        assertFalse(o.paid);
        assertEquals(0, SSession.getInstance().getServiceState().advanceServiceState);
        wx.findViewById(R.id.back).performClick();
        assertTrue(wx.isFinishing());

        // A cancelled payment closes the result screen at once.
        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class, new Intent());
        PayResp cancel = new PayResp();
        cancel.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        cancelled.onResp(cancel);
        assertTrue(cancelled.isFinishing());
    }
}
