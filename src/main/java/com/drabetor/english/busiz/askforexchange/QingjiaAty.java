/*
 * Runs a three-panel flow for one absence request on the next lesson. getAbsentInfo decides the
 * starting panel: an existing record opens layout3 (status with cancel), otherwise layout1 (reason
 * entry). From layout1 a non-empty reason leads to layout2 (confirmation), whose OK sends
 * addAbsent and on status 1 shows layout3; layout2's cancel and a successful cancellation from
 * layout3 both return to layout1. nextLesson is shared by every panel: it comes from the intent
 * extra and is replaced by the server's lesson when that is non-null. Each panel method sets all
 * three visibilities, so one panel shows after it runs.
 */
package com.drabetor.english.busiz.askforexchange;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.meta.req.AddAbsentReq;
import com.drabetor.english.meta.req.CancelAbsentReq;
import com.drabetor.english.meta.resp.ExchangeLesson;
import com.drabetor.english.meta.resp.LessonAbsentPair;
import com.drabetor.english.meta.resp.LessonAbsentSelect;
import com.drabetor.english.service.BusizTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QingjiaAty extends BaseToolBarActivity {
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    /**
     * Lesson that all panels describe; when neither the intent nor the server supplies one it
     * stays null and the lesson text views keep their layout content.
     */
    private ExchangeLesson nextLesson;
    /**
     * Time of the last accepted OK tap; starting at 0 means the first tap always passes the 500 ms
     * check.
     */
    private long mLastClickTime = 0;

    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.lessonIndex)
    TextView lessonIndexTv;
    @BindView(R.id.cur_class)
    TextView curClass;
    @BindView(R.id.cur_class_time)
    TextView curClassTime;

    @BindView(R.id.qingjia_edittext)
    EditText qingjiaEdittext;
    private InputMethodManager mInputManager;
    /**
     * Kept so initLayout1 can detach the previous watcher before adding a new one.
     */
    private TextWatcher mReasonWatcher;

    @BindView(R.id.edit_text_count)
    TextView edittextCount;

    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.layout2_cur_class)
    TextView layout2CurClass;
    @BindView(R.id.layout2_cur_class_time)
    TextView layout2CurClassTime;
    @BindView(R.id.layout2_qingjia_remark)
    TextView layout2Remark;
    @BindView(R.id.layout2_ok)
    TextView layout2OK;
    @BindView(R.id.layout2_cancel)
    TextView layout2Cancel;

    @BindView(R.id.layout3)
    RelativeLayout layout3;
    @BindView(R.id.layout3_next_class)
    TextView layout3NextClass;
    @BindView(R.id.layout3_next_class_time)
    TextView layout3NextClassTime;
    @BindView(R.id.layout3_cancel)
    TextView layout3Cancel;

    private int tiaokeRemain = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qingjia);
        ButterKnife.bind(this);
        setTitle("请假");

        // Same key the launching screen uses; this is only a first value until the absence query
        // answers.
        nextLesson = (ExchangeLesson)getIntent().getParcelableExtra("nextLesson");
        Log.e("qingjia", "==========》？nextLesson = " + nextLesson);

        // Queried once per creation, unlike the launching screen, which refreshes on each resume.
        getAbsentInfo();

    }

    private void getAbsentInfo() {
        BusizTask.getAbsentCandidateInfo()
                .subscribe(new NetSubscriber<LessonAbsentSelect>() {
                    @Override
                    public void onNext(LessonAbsentSelect lessonAbsentSelect) {

                        Log.e("Change", "change tiaoBan resp = " + lessonAbsentSelect);
                        Log.e("qingjia", "==========》？resp = " + lessonAbsentSelect);
                        // A null body switches no panel, leaving the layout's own initial
                        // visibility.
                        if (lessonAbsentSelect == null){
                            Log.e("qingjia", "网络接口楼有问题");
                            return;
                        }
                        // The server's lesson takes precedence, but a null one does not wipe the
                        // lesson received in the intent.
                        if (lessonAbsentSelect.myNextLesson != null)
                            nextLesson = lessonAbsentSelect.myNextLesson;
                        // An existing record skips reason entry; its state and absentId drive
                        // layout3's cancel button.
                        if (lessonAbsentSelect.exist != null){
                            jumptoLayout3(lessonAbsentSelect.exist.state, lessonAbsentSelect.exist.absentId);
                        }else {
                            initLayout1();
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg) {
                        // Errors only show a toast after the framework's handling; no panel is
                        // switched.
                        super.onError(errorCode, errorMsg);
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initLayout1(){
        Log.e("qingjia", "nextLession =" + nextLesson);
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);

        // The listener is replaced on every call, so repeated visits keep one handler. An empty
        // reason is rejected with a toast before any panel change.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qingjiaEdittext == null || qingjiaEdittext.getText().toString().length() <= 0){
                    Toast.makeText(QingjiaAty.this, "请输入请假原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                jumptoLayout2(qingjiaEdittext.getText().toString());
            }
        });
        initCurLesson();

        // initLayout1 runs again after layout2's cancel or a successful cancellation; without
        // removing the old watcher each visit would add another, and every keystroke would update
        // the counter and toast once per stacked watcher.
        if (mReasonWatcher != null) qingjiaEdittext.removeTextChangedListener(mReasonWatcher);
        qingjiaEdittext.addTextChangedListener(mReasonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows length out of 100, e.g. 42 characters give "42/100"; the toast
                // fires on every change while the length is 100 or more.
                edittextCount.setText(String.valueOf(s.length()) + "/100");
                if (s.length() >= 100){
                    Toast.makeText(QingjiaAty.this, "输入文字达到上限了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mInputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        qingjiaEdittext.requestFocus();
        // Showing the keyboard is posted so it runs after the focus request has been handled on
        // the UI thread.
        qingjiaEdittext.post(new Runnable() {
            public void run() {
                mInputManager.showSoftInput(qingjiaEdittext, 0);
            }
        });
    }

    private void initCurLesson(){
        // With no lesson nothing is written, leaving the index, class and time views unchanged.
        if (nextLesson == null) return;
        lessonIndexTv.setText("当前课程:第"+nextLesson.index+"次课");
        curClass.setText(nextLesson.className);
        // Month and day default to "1" and stay so when dateStr does not parse as year-month-day;
        // a parsed date gives two-digit values such as "07".
        String month = "1";
        String day = "1";
        try {
            SimpleDateFormat curDate = new SimpleDateFormat("yyyy-MM-dd");
            Date curDateDate = curDate.parse(nextLesson.dateStr);
            SimpleDateFormat monthFor = new SimpleDateFormat("MM");
            SimpleDateFormat dayFor = new SimpleDateFormat("dd");
            month = monthFor.format(curDateDate);
            day = dayFor.format(curDateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // weekType 0 through 5 map to Sunday through Friday; every other value, 6 or out of range,
        // shows Saturday.
        String weekType = nextLesson.weekType == 0?"周日":(nextLesson.weekType == 1?"周一":
                (nextLesson.weekType == 2?"周二":(nextLesson.weekType == 3?"周三":
                        (nextLesson.weekType == 4?"周四":(nextLesson.weekType == 5?"周五":"周六")))));
        // Text is month, 月, day, 日, two spaces, weekday, two spaces, then start and end time
        // joined by a full-width tilde.
        curClassTime.setText(month + "月" + day + "日  " + weekType + "  " + nextLesson.startTimeStr + "～" + nextLesson.endTimeStr);
    }

    /**
     * The parameter shadows the EditText field, so inside this method and its listeners the name
     * means the reason text captured when Next was tapped.
     */
    private void jumptoLayout2(final String qingjiaEdittext){
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.GONE);
        // The panel switches before this check, so with no lesson the confirm panel shows without
        // its details and without OK or cancel handlers; addAbsent reads nextLesson unchecked and
        // is only reachable past this check.
        if (nextLesson == null) return;
        layout2CurClass.setText(nextLesson.className);
        String month = "1";
        String day = "1";
        try {
            SimpleDateFormat curDate = new SimpleDateFormat("yyyy-MM-dd");
            Date curDateDate = curDate.parse(nextLesson.dateStr);
            SimpleDateFormat monthFor = new SimpleDateFormat("MM");
            SimpleDateFormat dayFor = new SimpleDateFormat("dd");
            month = monthFor.format(curDateDate);
            day = dayFor.format(curDateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same date and weekday rendering as initCurLesson, written into the confirm panel's
        // views.
        String weekType = nextLesson.weekType == 0?"周日":(nextLesson.weekType == 1?"周一":
                (nextLesson.weekType == 2?"周二":(nextLesson.weekType == 3?"周三":
                        (nextLesson.weekType == 4?"周四":(nextLesson.weekType == 5?"周五":"周六")))));
        layout2CurClassTime.setText(month +"月" + day + "日  " + weekType + "  " + nextLesson.startTimeStr + "～" + nextLesson.endTimeStr);

        layout2Remark.setText(qingjiaEdittext);
        layout2Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLayout1();
            }
        });
        layout2OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last accepted one are dropped: accepted at 10000, a
                // tap at 10300 is ignored and one at 10600 sends again. This only limits rapid
                // repeats; it does not wait for the request to finish.
                long now = System.currentTimeMillis();
                if ((now - mLastClickTime) < 500) {
                    return;
                }
                mLastClickTime = now;
                addAbsent(qingjiaEdittext);
            }
        });
    }

    private void addAbsent(String remark){
        // The request carries the lesson's classId and index plus the typed remark.
        AddAbsentReq req = new AddAbsentReq();
        req.classId = nextLesson.classId;
        req.index = nextLesson.index;
        req.remark = remark;

        BusizTask.addAbsent(req)
                .subscribe(new NetSubscriber<LessonAbsentPair>() {
                    @Override
                    public void onNext(LessonAbsentPair lessonAbsentPair) {
                        // A null body does nothing, so the confirm panel stays and OK can be
                        // tapped again.
                        if (lessonAbsentPair != null){
                            // Only status 1 moves on to the status panel. Any other status leaves
                            // the confirm panel up and shows a failure message.
                            if (lessonAbsentPair.status == 1)
                                jumptoLayout3(lessonAbsentPair.state, lessonAbsentPair.absentId);
                            else
                                Toast.makeText(getContext(), "请假失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg) {
                        // On errors the confirm panel stays up after the toast, so the same reason
                        // can be sent again.
                        super.onError(errorCode, errorMsg);
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shared by the start-up path with an existing record and by a successful add; both pass the
     * server's state and absentId.
     */
    private void jumptoLayout3(int state, final int absentId){
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.VISIBLE);
        // Only the lesson text depends on nextLesson; the cancel handler below is attached even
        // without a lesson.
        if (nextLesson != null) {
        layout3NextClass.setText(nextLesson.className);
        String month = "1";
        String day = "1";
        try {
            SimpleDateFormat curDate = new SimpleDateFormat("yyyy-MM-dd");
            Date curDateDate = curDate.parse(nextLesson.dateStr);
            SimpleDateFormat monthFor = new SimpleDateFormat("MM");
            SimpleDateFormat dayFor = new SimpleDateFormat("dd");
            month = monthFor.format(curDateDate);
            day = dayFor.format(curDateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String weekType = nextLesson.weekType == 0?"周日":(nextLesson.weekType == 1?"周一":
                (nextLesson.weekType == 2?"周二":(nextLesson.weekType == 3?"周三":
                        (nextLesson.weekType == 4?"周四":(nextLesson.weekType == 5?"周五":"周六")))));
        layout3NextClassTime.setText(month +"月" + day + "日  " + weekType + "  " + nextLesson.startTimeStr + "～" + nextLesson.endTimeStr);
        }
        // Copied to a final local so the anonymous listener can capture it; absentId is already
        // final.
        final int finalState = state;
        layout3Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 refuses cancellation locally with a toast and sends no request; any
                // other state goes to the server.
                if (finalState == 1){
                    Toast.makeText(getContext(), "抱歉，当前无法取消", Toast.LENGTH_SHORT).show();
                    return;
                }
                CancelAbsentReq req = new CancelAbsentReq();
                req.absentId = absentId;
                BusizTask.cancelAbsent(req)
                        .subscribe(new NetSubscriber<ResponseYY>() {
                            @Override
                            public void onNext(ResponseYY responseYY) {

                                if (responseYY != null){
                                    // Code "0" returns to reason entry; other codes show the
                                    // server's message and keep the status panel, and a null body
                                    // changes nothing.
                                    if ("0".equals(responseYY.code)){
                                        initLayout1();
                                    }else {
                                        Toast.makeText(getContext(), responseYY.message, Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }

                            @Override
                            protected void onError(String errorCode, String errorMsg) {
                                super.onError(errorCode, errorMsg);
                                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

}
