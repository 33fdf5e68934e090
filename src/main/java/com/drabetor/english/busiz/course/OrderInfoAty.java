/*
 * Order confirmation screen. It shows a course's title, lesson count, class mode and price, asks
 * the server for a payment order as soon as it opens, and passes that order to the WeChat SDK when
 * the user taps pay. It fills the views from whichever of two intent extras is present, but it
 * builds the order request from courseInfo when payType is false and from chargeInfo when payType
 * is true. The server reply is stored in the static weixinPayReq, which the pay button waits on,
 * so tapping before the reply arrives does nothing. Paying also needs the contract checkbox, which
 * starts ticked.
 */
package com.drabetor.english.busiz.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.BannerAty;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.meta.req.LessonPayReq;
import com.drabetor.english.meta.resp.ChargeInfo;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.meta.resp.WeixinPayReq;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OrderInfoAty extends BaseToolBarActivity {

    private TextView tag;
    private TextView title;
    private TextView time;
    private RelativeLayout acceptmentLayout;
    private ImageView selector;
    private TextView acceptment;
    private TextView price;
    private TextView pay;
    private ClassSubjectInfo courseInfo;
    private ChargeInfo chargeInfo;

    /**
     * Used both to create the API and as req.appId, so the two always match.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public IWXAPI msgApi;
    /**
     * Static, so it is shared across instances and outlives finish(). It is cleared when a new
     * order is requested and holds the returned order once onNext sets it.
     */
    public static WeixinPayReq weixinPayReq;
    private PayReq req;

    /**
     * Contract agreement toggle. It starts true, so pay works without touching the checkbox.
     */
    private boolean mSelected = true;

    /**
     * Chooses which extra builds the order request. Filling the views does not read it.
     */
    private boolean payType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_orderinfo);
        hideToolBar();
        courseInfo = getIntent().getParcelableExtra("courseInfo");
        payType = getIntent().getBooleanExtra("payType", false);
        chargeInfo = getIntent().getParcelableExtra("chargeInfo");
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tag = (TextView) findViewById(R.id.tag);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        acceptmentLayout = (RelativeLayout) findViewById(R.id.acceptment_layout);
        selector = (ImageView) findViewById(R.id.select);
        acceptment = (TextView) findViewById(R.id.acceptment);
        price = (TextView) findViewById(R.id.price);
        if (courseInfo != null && courseInfo.subjectDto != null) {
            String type = "在线";
            // classtype 3 gets the first label and any other value gets the second, for both the
            // tag and the lesson-count line.
            if (courseInfo.subjectDto.classtype == 3) {
                tag.setText("在线");
                type = "在线";
            } else {
                tag.setText("面授");
                type = "面授";
            }
            title.setText("\t" + courseInfo.subjectDto.name);
            time.setText(courseInfo.subjectDto.count + "次  " + type + "课");
            // The price is divided by 100 and formatted with two decimals, then a .00 ending is
            // dropped. Example: 12000 shows 120, and 12050 shows 120.50.
            String strPrice = String.format("%.2f",courseInfo.price/100.0);
            String[] s = strPrice.split("\\.");
            if(s!=null&&s.length>1&&s[1].equals("00")){
                strPrice = s[0];
            }
            price.setText("" + strPrice);
        }
        // When both extras are present, this block runs second and overwrites the texts set from
        // courseInfo.
        if (chargeInfo != null) {
            String type = "在线";
            if (chargeInfo.classtype == 3) {
                tag.setText("在线");
                type = "在线";
            } else {
                tag.setText("面授");
                type = "面授";
            }
            title.setText("\t" + chargeInfo.subjectName);
            time.setText(chargeInfo.count + "次  " + type + "课");
            // An empty location uses chargeInfo.price. Each of the three named locations uses its
            // own field in priceconfigDto, and any other location falls back to chargeInfo.price.
            double price1 = StringUtil.isStringEmpty(chargeInfo.location) ? chargeInfo.price : chargeInfo.location.equals("金华") ? chargeInfo.priceconfigDto.jinhuaPrice : chargeInfo.location.equals("武义") ? chargeInfo.priceconfigDto.wuyiPrice : chargeInfo.location.equals("兰溪") ? chargeInfo.priceconfigDto.lanxiPrice : chargeInfo.price;
            String strPrice = String.format("%.2f",price1/100.0);
            String[] s = strPrice.split("\\.");
            if(s!=null&&s.length>1&&s[1].equals("00")){
                strPrice = s[0];
            }
            price.setText("" + strPrice);
        }
        findViewById(R.id.acceptment_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        acceptment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contract page in BannerAty, with its title.
                BannerAty.start(OrderInfoAty.this, "http://api.school.example/wx/doc/", "服务合同");
            }
        });
        findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = !mSelected;
                if (mSelected) {
                    selector.setImageResource(R.drawable.icon_selected);
                } else {
                    selector.setImageResource(R.drawable.icon_select);
                }
            }
        });
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelected){
                    // the pay order has not been returned yet
                    if (weixinPayReq == null)
                        return;
                    // The API is created and registered on each tap. The stored server order
                    // fields are then copied into a new PayReq, and only packageValue is a fixed
                    // value.
                    msgApi = WXAPIFactory.createWXAPI(OrderInfoAty.this, APP_ID, false);
                    msgApi.registerApp(APP_ID);
                    req = new PayReq();
                    req.appId = APP_ID;
                    //商户号
                    req.partnerId = weixinPayReq.partnerId;
                    //预支付交易会话id
                    req.prepayId = weixinPayReq.prepayId;
                    //扩展字段
                    req.packageValue = "Sign=WXPay";
                    //随机字符串
                    req.nonceStr = weixinPayReq.nonceStr;
                    //时间戳
                    req.timeStamp = weixinPayReq.timeStamp;
                    //签名
                    req.sign = weixinPayReq.paySign;
                    //微信支付
                    msgApi.sendReq(req);
                    // The session stores payBizOrderNum through setPrepayId, not the prepayId sent
                    // in the request above.
                    SSession.getInstance().setPrepayId(weixinPayReq.payBizOrderNum);
                }else
                    ToastUtils.shortShow("请阅读并同意服务合同");
            }
        });
        // Cleared before the request so that an order left in the static field by an earlier
        // screen cannot be paid from this one.
        weixinPayReq = null;
        LessonPayReq lessonPayReq = new LessonPayReq();
        // Type 1 sends the course's class ids. Type 2 sends the charge ids plus the location that
        // also chose the displayed price.
        if (!payType) {
            lessonPayReq.type = 1;
            lessonPayReq.subjectId = courseInfo.classDto.subjectId;
            lessonPayReq.classId = courseInfo.classDto.id;
        } else {
            lessonPayReq.type = 2;
            lessonPayReq.subjectId = chargeInfo.subjectId;
            lessonPayReq.classId = chargeInfo.id;
            lessonPayReq.location = chargeInfo.location;
        }
        BusizTask.doLessonPay(lessonPayReq)
                .subscribe(new NetSubscriber<WeixinPayReq>() {
                    @Override
                    public void onNext(WeixinPayReq ret) {
                        // Only a successful reply fills the field. On error it stays null and pay
                        // taps are ignored.
                        weixinPayReq = ret;
                    }

                    @Override
                    protected void onError(String errCode, String errMsg) {
                        ToastUtils.shortShow(errMsg);
                        super.onError(errCode, errMsg);
                    }
                });
    }
}
