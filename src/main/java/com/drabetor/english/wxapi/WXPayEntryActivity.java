/*
 * Receives WeChat Pay results through the SDK callback and shows the enrolment outcome. A
 * successful payment starts polling the backend for the order state tied to the session's prepay
 * id: first after 1 second, then every 2 seconds, for up to 20 checks. When the order reports
 * state 3, the activity fetches the service state, stores it in the session and posts a header
 * update event. It then sets isPayOk, so that back navigation restarts the main screen instead of
 * just closing. Failed payments, or a missing prepay id, close the activity at once.
 */
package com.drabetor.english.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SApplication;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.event.UpdataHeadEvent;
import com.drabetor.english.meta.req.PayResultReq;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.LogUtil;
import com.drabetor.english.util.StringUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付回调类
 */
public class WXPayEntryActivity extends BaseToolBarActivity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    private LinearLayout layout;
    private TextView state;
    private ImageView stateImg;

    private ImageView back;

    private boolean isPayOk;

    /**
     * Number of polls run so far. It is reset to 0 for each successful payment response and
     * compared against 20 to stop polling.
     */
    private int position;

    private final Handler mHandler = new Handler();
    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            // The counter is raised before the request, so the 20th reply that is not state 3 ends
            // polling. With a 1 second start and 19 later 2 second waits, that is at least 39
            // seconds.
            position++;
            BusizTask.payResultQuery(SSession.getInstance().getPrepayId())
                    .subscribe(new NetSubscriber<PayResultReq>() {
                        @Override
                        public void onNext(PayResultReq req) {
                            if (req.state == 3) {
                                // The dialog is shown only once in onResp, so later polls run
                                // without it.
                                dismissProgressDialog();
                                getServiceState();
                            } else {
                                dismissProgressDialog();
                                if (position >= 20) {
                                    state.setText("报名失败！");
                                    stateImg.setVisibility(View.GONE);
                                } else {
                                    // The runnable reposts itself, so only one query is pending at
                                    // a time.
                                    mHandler.postDelayed(queryRunnable, 2000);
                                }
                            }
                        }
                    });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        hideToolBar();
        layout = findViewById(R.id.layout);
        state = findViewById(R.id.state);
        stateImg = findViewById(R.id.state_img);
        back = findViewById(R.id.back);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Hands the launching intent to the SDK, which calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPayOk turns true only after the service state has loaded, so before that the
                // back button just closes this screen.
                if(isPayOk){
                    gotoHome();
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the latest one when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 跳转到首页
     */
    private void gotoHome() {
        ServiceState serviceState = SSession.getInstance().getServiceState();
        // All three branches close the existing main screen and start a fresh one; they differ
        // only in the isService extra. For example, basic 1 with advance 0 gives true, while basic
        // 0 with state 3 gives false.
        if (serviceState.basicServiceState == 1 && serviceState.advanceServiceState != 1) {
            //仅报有基础课
            MainAty.instance.finish();
            Intent intent = new Intent(WXPayEntryActivity.this, MainAty.class);
            intent.putExtra("isService", true);
            startActivity(intent);
            finish();
        } else if (serviceState.state == 3 && serviceState.basicServiceState != 0) {
            MainAty.instance.finish();
            Intent intent = new Intent(WXPayEntryActivity.this, MainAty.class);
            intent.putExtra("isService", true);
            startActivity(intent);
            finish();
        } else {
            MainAty.instance.finish();
            Intent intent = new Intent(WXPayEntryActivity.this, MainAty.class);
            intent.putExtra("isService", false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only after a confirmed payment; every other key
        // uses the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPayOk) {
                gotoHome();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are only logged; nothing else reacts to them.
        LogUtil.e("onPayFinish, transaction = " + req.transaction);
        LogUtil.e("onPayFinish, " + "openId = " + req.openId);
    }


    /**
     * 获取服务状态
     */
    private void getServiceState() {
        BusizTask.getServerState().subscribe(new NetSubscriber<ServiceState>() {
            @Override
            public void onNext(ServiceState serviceState) {
                SSession.getInstance().setServiceState(serviceState);
                new UpdataHeadEvent().post();
                // Set last, after the session and header have been updated, so leaving via
                // gotoHome sees the new service state.
                isPayOk = true;
            }

            @Override
            public void onError(String code, String error) {
                SApplication.getsInstance().showtoast(error);
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e("onPayFinish, errCode = " + resp.errCode);
        // Other response types are ignored. isPayOk is cleared so that an earlier success does not
        // carry over to this payment.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //支付成功后调用自己的接口查询支付状态
            isPayOk = false;
            // Any non-zero error code, such as a cancel or failure, closes the screen without
            // querying the backend.
            if (resp.errCode != 0) {
                finish();
            } else {
                showProgressDialog();
                layout.setVisibility(View.VISIBLE);
                // Polling needs the prepay id from the session; without one there is nothing to
                // query, so the screen closes.
                if (!StringUtil.isStringEmpty(SSession.getInstance().getPrepayId())) {
                    position = 0;
                    mHandler.postDelayed(queryRunnable, 1000);
                } else {
                    finish();
                }
            }
        }
    }
}
