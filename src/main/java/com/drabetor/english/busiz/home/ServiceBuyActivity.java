/*
 * Lets the user buy either the basic tier (extra "type" equal to "1") or the senior tier (any
 * other type), and starts a WeChat payment for the chosen plan. onCreate reads the "title" and
 * "type" extras, then initView shows the matching tier panel, loads the plans from the server into
 * a three-column grid and keeps the plan to buy in datas. The pay button checks purchase and
 * course rules against the session and the fetched info. dopay then asks the server for a signed
 * order and passes it to the WeChat SDK.
 */
package com.drabetor.english.busiz.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.luck.picture.lib.tools.ToastManage;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.adapter.ServiceInfoAdapter;
import com.drabetor.english.busiz.login.SplashAty;
import com.drabetor.english.meta.resp.BasicServer;
import com.drabetor.english.meta.resp.ServiceBuyInfo;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.meta.resp.WeixinPayReq;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ServiceBuyActivity extends BaseToolBarActivity {

    private ImageView back;
    private RelativeLayout basicMemberLayuot;
    private RelativeLayout seniorMemberLayuot;
    private RecyclerView ry;
    /**
     * Last server response; it stays null until getServerBuyInfo delivers, and the senior-tier pay
     * check reads its buyState.
     */
    private ServiceBuyInfo serviceBuyInfo;
    private MultiTypeAdapter adapter;
    /**
     * Plan the pay button will buy: preset to the first basic plan or to the single senior plan
     * when data arrives, then replaced by grid taps.
     */
    private BasicServer datas;
    private TextView payClick;
    /**
     * Built anew on every successful order response in dopay, as is msgApi.
     */
    private PayReq req;
    public IWXAPI msgApi;
    private String type;
    private String titles;
    private TextView title;
    /**
     * Used both to create and register the WeChat API and as the appId of the pay request, so the
     * two must agree.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_buy);
        // Both extras are read before initView, which calls type.equals and so needs a non-null
        // "type" extra.
        titles = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        hideToolBar();

        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        payClick = findViewById(R.id.pay_click);
        basicMemberLayuot = findViewById(R.id.basic_member_layuot);
        seniorMemberLayuot = findViewById(R.id.senior_member_layuot);
        ry = findViewById(R.id.recycler);

        // Service state is read once here, and the pay handler reuses this same object, so it
        // reflects the session as it was when the screen was built.
        ServiceState serverBuy = SSession.getInstance().getServiceState();

        payClick.setText("立即开通");
        title.setText(titles);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Starts with the enabled look; the senior branch swaps in the disabled drawable when
        // basicServiceState is not 1.
        payClick.setBackgroundResource(R.drawable.bg_blue_rectangle);

        // "1" selects the basic tier; every other value, such as "2" from ServiceFrag, selects the
        // senior tier.
        if (type.equals("1")) {
            basicMemberLayuot.setVisibility(View.VISIBLE);
        } else {
            if (serverBuy.basicServiceState != 1) {
                payClick.setText("请先购买基础服务");
                payClick.setBackgroundResource(R.drawable.bg_blue_rectangle_noclick);
            }
            seniorMemberLayuot.setVisibility(View.VISIBLE);

        }

        adapter = new MultiTypeAdapter();
        // A grid tap stores the tapped plan as the one to buy and redraws every item.
        adapter.register(BasicServer.class, new ServiceInfoAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object o, int i) {
                BasicServer data = (BasicServer) o;
                datas = data;
                adapter.notifyDataSetChanged();
            }
        }));
        ry.setLayoutManager(new GridLayoutManager(this, 3));
        ry.setAdapter(adapter);
        BusizTask.getServerBuyInfo().subscribe(new NetSubscriber<ServiceBuyInfo>() {
            @Override
            public void onNext(ServiceBuyInfo data) {
                serviceBuyInfo = data;
                // Basic tier shows the whole list and preselects index 0, so paying works without
                // a tap; a null or empty list leaves datas unset.
                if (type.equals("1")) {
                    adapter.setItems(data.basicServerList);
                    if (data.basicServerList != null && !data.basicServerList.isEmpty()) {
                        datas = data.basicServerList.get(0);
                    }
                } else {
                    if (data.buyState == 1) {
                        payClick.setText("立即开通");
                        payClick.setBackgroundResource(R.drawable.bg_blue_rectangle_noclick);
                    }
                    // The senior tier has one plan, so it is wrapped in a one-element list for the
                    // same adapter and preselected.
                    List list = new ArrayList();
                    list.add(data.advanceServer);
                    datas = data.advanceServer;

                    adapter.setItems(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                ToastUtils.shortShow(errMsg);
            }
        });


        payClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a senior purchase with buyState 1 is refused with a toast;
                // basic needs student.classStatus 2; senior without basic service returns silently
                // because the button label already says so; payment starts only once a plan is
                // chosen.
                if (!type.equals("1") && serviceBuyInfo.buyState == 1) {
                    ToastManage.s(ServiceBuyActivity.this, "你已经购买高级服务,无需重复购买");
                    return;
                }
                Student student = SSession.getInstance().getStudent();
                if (type.equals("1") && student.classStatus != 2) {
                    ToastManage.s(ServiceBuyActivity.this, "请先购买课程");
                    return;
                }

                if (!type.equals("1") && serverBuy.basicServiceState != 1) {
                    return;
                }
                if (datas != null) {
                    dopay(datas);
                }

            }
        });
    }

    /**
     * Opens SplashAty in a new task and then kills this process, so the app restarts from the
     * splash screen with fresh in-memory state.
     */
    public void restartApp() {
        Intent intent = new Intent(this, SplashAty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void dopay(BasicServer data) {
        // The server is sent the plan's paytype and serverId and answers with the signed WeChat
        // order fields.
        BusizTask.doServerPay(data.paytype, data.serverId).subscribe(new NetSubscriber<WeixinPayReq>() {
            @Override
            public void onNext(WeixinPayReq data) {
                msgApi = WXAPIFactory.createWXAPI(ServiceBuyActivity.this, APP_ID, false);
                msgApi.registerApp(APP_ID);
                req = new PayReq();
                req.appId = APP_ID;
                req.partnerId = data.partnerId;
                req.prepayId = data.prepayId;
                // WeChat app pay expects this fixed package value.
                req.packageValue = "Sign=WXPay";
                req.nonceStr = data.nonceStr;
                req.timeStamp = data.timeStamp;
                req.sign = data.paySign;
                msgApi.sendReq(req);
                // The business order number is stored in the session; sendReq only launches
                // WeChat, and the payment result is not handled in this method.
                SSession.getInstance().setPrepayId(data.payBizOrderNum);


            }

            @Override
            public void onError(String errCode, String errMsg) {
                // A failed order request only shows the server message; nothing is retried.
                ToastUtils.shortShow(errMsg);
            }
        });
    }
}
