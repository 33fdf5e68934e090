/*
 * Runs a class-change flow on three stacked layouts, of which each step shows exactly one.
 * getClassExchangeInfo fetches the current class and the candidate list. It opens layout3 when a
 * pending exchange already exists, and otherwise opens the selection step (layout1). From layout1,
 * "next" either opens the confirmation step (layout2), when the chosen class has a free seat, or
 * sends a wait request and shows a dialog with the queue count. Confirming in layout2 posts an
 * exchange and shows its result in layout3, and cancelling there returns to layout1. nextLesson
 * and chooseNextLessonList are filled once by the first fetch and read by every later step.
 */
package com.drabetor.english.busiz.askforexchange;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.adapter.LessonExchangeAdapter;
import com.drabetor.english.dialog.ClassWaitDialog;
import com.drabetor.english.meta.req.AddClassExchangeReq;
import com.drabetor.english.meta.req.CancelClassExchangeReq;
import com.drabetor.english.meta.req.SubmitClassExchangeWaitReq;
import com.drabetor.english.meta.resp.ClassExchangePair;
import com.drabetor.english.meta.resp.ClassExchangeSelect;
import com.drabetor.english.meta.resp.ClassExchangeWaitResp;
import com.drabetor.english.meta.resp.ExchangeLesson;
import com.drabetor.english.service.BusizTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class TiaobanAty extends BaseToolBarActivity {

    @BindView(R.id.layout1)
    RelativeLayout layout1;

    @BindView(R.id.layout2)
    RelativeLayout layout2;

    @BindView(R.id.layout3)
    RelativeLayout layout3;

    @BindView(R.id.cur_class)
    TextView curClass;

    @BindView(R.id.cur_class_time)
    TextView curClassTime;

    @BindView(R.id.cur_class_teacher)
    TextView curClassTeacher;

    @BindView(R.id.next)
    TextView next;

    @BindView(R.id.classRecyclerView)
    RecyclerView classRecyclerView;

    @BindView(R.id.layout2_cur_class)
    TextView layout2CurClass;

    @BindView(R.id.layout2_cur_class_time)
    TextView layout2CurClassTime;

    @BindView(R.id.layout2_cur_class_teacher)
    TextView layout2CurClassTeacher;

    @BindView(R.id.layout2_next_class)
    TextView layout2NextClass;

    @BindView(R.id.layout2_next_class_time)
    TextView layout2NextClassTime;

    @BindView(R.id.layout2_next_class_teacher)
    TextView layout2NextClassTeacher;

    @BindView(R.id.layout2_ok)
    TextView layout2OK;

    @BindView(R.id.layout2_cancel)
    TextView layout2Cancel;

    @BindView(R.id.layout3_next_class)
    TextView layout3NextClass;

    @BindView(R.id.layout3_next_class_time)
    TextView layout3NextClassTime;

    @BindView(R.id.layout3_next_class_teacher)
    TextView layout3NextClassTeacher;

    @BindView(R.id.layout3_tip1)
    TextView layout3Tip1;

    @BindView(R.id.layout3_tip2)
    TextView layout3Tip2;

    @BindView(R.id.layout3_cancel)
    TextView layout3Cancel;

    /**
     * Candidates from the fetch; an item with selected == 1 is the user's choice, and the row
     * click handler keeps at most one item at 1. The list is never refetched, so a choice made
     * earlier stays marked when layout1 is shown again.
     */
    private List<ExchangeLesson> chooseNextLessonList;

    /**
     * Replaced by a new adapter on each initLayout1 call; its being null marks the first build.
     */
    private MultiTypeAdapter mAdapter;

    /**
     * Time of the last accepted OK tap; starting at 0 makes the first tap pass, since now - 0 is
     * far above 500.
     */
    private long mLastClickTime = 0L;

    /**
     * The user's current class (myClass from the fetch); its classId is the fromClassId of both
     * the add and the wait request, and while it is null the current-class views stay unfilled and
     * submitWait sends nothing.
     */
    private ExchangeLesson nextLesson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiaoban);
        // Binding has to come before the fetch, because the response callbacks write straight into
        // the bound views.
        ButterKnife.bind(this);
        setTitle("换班");
        getClassExchangeInfo();
    }

    private void getClassExchangeInfo(){
        // A null response changes nothing, so all three layouts keep the visibility set in the XML
        // layout.
        BusizTask.getClassExchangeCandidateInfo()
                .subscribe(new NetSubscriber<ClassExchangeSelect>() {
                    @Override
                    public void onNext(ClassExchangeSelect o) {
                        if(o != null) {
                            // Both fields are stored before branching, so cancelling from layout3
                            // can later rebuild layout1 from them.
                            nextLesson = o.myClass;
                            chooseNextLessonList = o.getChooseClassList();
                            if(o.exist != null){
                                jumptoLayout3(o.exist);
                            }else {
                                //初始化当前上课信息,选择换班课程列表，下一步
                                initLayout1();
                            }
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // Errors only show the server message; no layout is switched.
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Called at start, from layout2's cancel and after a successful cancel in layout3; each call
     * re-sets the next listener and rebuilds the list adapter.
     */
    private void initLayout1(){
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first item whose selected flag is 1; with a null list, nothing is
                // selected.
                ExchangeLesson selectLesson = null;
                if(chooseNextLessonList != null) {
                    for(ExchangeLesson e : chooseNextLessonList){
                        if(e.selected == 1){
                            selectLesson = e;
                            break;
                        }
                    }
                }
                if(selectLesson != null) {
                    // A seat is free only when the maximum is strictly greater than the enrolled
                    // count: max 20 with 19 enrolled goes to confirmation, while 20 with 20 toasts
                    // "full" and queues a wait request instead.
                    if(selectLesson.classMaxCount > selectLesson.studentCountReal) {
                        jumptoLayout2(selectLesson);
                    }else {
                        Toast.makeText(getContext(), "当前班级已满", Toast.LENGTH_SHORT).show();
                        submitWait(selectLesson);
                    }
                }else {
                    // Reached when nothing is selected, including when the list was null or empty.
                    Toast.makeText(getContext(), "请选择一个班级", Toast.LENGTH_SHORT).show();
                }
            }
        });
        initCurLesson();
        initLessonList();
    }

    private void initCurLesson(){
        if(nextLesson == null){
            return;
        }
        curClass.setText(nextLesson.className);
        if(nextLesson.teacherAvatar != null){
            curClassTeacher.setText(nextLesson.teacherAvatar.nickname + "   教室：" + nextLesson.roomName);
        }
        // These defaults are what gets shown when dateStr does not parse, giving "1月1日".
        String m = "1", d = "1";
        try {
            // "MM" and "dd" keep leading zeros, so month 3, day 7 prints as "03月07日".
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(nextLesson.dateStr);
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            m = monthFormat.format(date);
            d = dayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week;
        // weekType 0 to 5 map to Sunday through Friday; every other value, 6 or anything out of
        // range, falls through to Saturday.
        if (nextLesson.weekType == 0) {
            week = "周日";
        } else if (nextLesson.weekType == 1) {
            week = "周一";
        } else if (nextLesson.weekType == 2) {
            week = "周二";
        } else if (nextLesson.weekType == 3) {
            week = "周三";
        } else if (nextLesson.weekType == 4) {
            week = "周四";
        } else if (nextLesson.weekType == 5) {
            week = "周五";
        } else {
            week = "周六";
        }
        // Text reads month, day, weekday and then "start～end", separated by two spaces.
        curClassTime.setText(m + "月" + d + "日" + "  " + week + "  " + nextLesson.startTimeStr + "～" + nextLesson.endTimeStr);
    }

    private void initLessonList(){
        // With no candidates the RecyclerView gets no adapter, and tapping next then only asks the
        // user to choose a class.
        if(chooseNextLessonList == null || chooseNextLessonList.size() == 0){
            return;
        }
        // Computed before mAdapter is reassigned, so only the first build adds the divider; later
        // rebuilds would otherwise stack a new 12 dp gap each time.
        boolean firstInit = mAdapter == null;
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ExchangeLesson.class, new LessonExchangeAdapter(true).setOnClickListener(new AbsHolderBinder.OnClickListener<ExchangeLesson>() {
            @Override
            public void onClick(ExchangeLesson model, int position) {
                // Enforces a single choice: all flags are cleared, the tapped position is set to 1
                // and the whole list is redrawn.
                for(ExchangeLesson m : chooseNextLessonList){
                    m.selected = 0;
                }
                chooseNextLessonList.get(position).selected = 1;
                mAdapter.setItems(chooseNextLessonList);
                mAdapter.notifyDataSetChanged();
                // The label only warns that the class is full; tapping next still proceeds, to the
                // wait request.
                if(model.classMaxCount > model.studentCountReal) {
                    next.setText("下一步");
                }else{
                    next.setText("当前班级已满");
                }
            }
        }));
        if(firstInit) {
            // Divider height is 12 dp converted to pixels for this screen's density.
            classRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, SystemManage.dip2px(this, 12), getResources().getColor(R.color.colorBg)));
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        classRecyclerView.setLayoutManager(manager);
        classRecyclerView.setAdapter(mAdapter);
        classRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setItems(chooseNextLessonList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The layouts switch before the null checks, so a null lesson leaves layout2 visible with
     * whatever text it last held.
     */
    private void jumptoLayout2(ExchangeLesson selectLesson){
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.GONE);

        if(nextLesson == null){
            return;
        }
        if(selectLesson == null){
            return;
        }
        layout2CurClass.setText(nextLesson.className);
        if(nextLesson.teacherAvatar != null){
            layout2CurClassTeacher.setText(nextLesson.teacherAvatar.nickname + "   教室：" + nextLesson.roomName);
        }
        // Same date and weekday formatting as initCurLesson, done first for the current lesson and
        // then for the selected one.
        String m = "1", d = "1";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(nextLesson.dateStr);
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            m = monthFormat.format(date);
            d = dayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week;
        if (nextLesson.weekType == 0) {
            week = "周日";
        } else if (nextLesson.weekType == 1) {
            week = "周一";
        } else if (nextLesson.weekType == 2) {
            week = "周二";
        } else if (nextLesson.weekType == 3) {
            week = "周三";
        } else if (nextLesson.weekType == 4) {
            week = "周四";
        } else if (nextLesson.weekType == 5) {
            week = "周五";
        } else {
            week = "周六";
        }
        layout2CurClassTime.setText(m + "月" + d + "日" + "  " + week + "  " + nextLesson.startTimeStr + "～" + nextLesson.endTimeStr);

        layout2NextClass.setText(selectLesson.className);
        if(selectLesson.teacherAvatar != null){
            layout2NextClassTeacher.setText(selectLesson.teacherAvatar.nickname + "   教室：" + selectLesson.roomName);
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(selectLesson.dateStr);
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            m = monthFormat.format(date);
            d = dayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (selectLesson.weekType == 0) {
            week = "周日";
        } else if (selectLesson.weekType == 1) {
            week = "周一";
        } else if (selectLesson.weekType == 2) {
            week = "周二";
        } else if (selectLesson.weekType == 3) {
            week = "周三";
        } else if (selectLesson.weekType == 4) {
            week = "周四";
        } else if (selectLesson.weekType == 5) {
            week = "周五";
        } else {
            week = "周六";
        }
        layout2NextClassTime.setText(m + "月" + d + "日" + "  " + week + "  " + selectLesson.startTimeStr + "～" + selectLesson.endTimeStr);

        // Going back needs no network call; layout1 is rebuilt from the stored list.
        layout2Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLayout1();
            }
        });

        // A new listener is set on every call and captures this selectLesson, so OK always submits
        // the class last confirmed.
        layout2OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated taps within 500 ms
                long now = System.currentTimeMillis();
                if(now - mLastClickTime < 500){
                    return;
                }
                mLastClickTime = now;
                addExchange(selectLesson);
            }
        });
    }

    /**
     * Posts a move from the current class to the selected one; a non-null reply pair is shown in
     * layout3, and an error leaves layout2 in place.
     */
    private void addExchange(ExchangeLesson selectLesson){
        AddClassExchangeReq req = new AddClassExchangeReq();
        req.fromClassId = nextLesson.classId;
        req.toClassId = selectLesson.classId;
        BusizTask.addClassExchange(req).subscribe(new NetSubscriber<ClassExchangePair>() {
            @Override
            public void onNext(ClassExchangePair o) {
                if(o != null){
                    jumptoLayout3(o);
                }
            }

            @Override
            protected void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the target class of an exchange pair, which comes either from the initial fetch (a
     * pending exchange) or from a successful add.
     */
    private void jumptoLayout3(ClassExchangePair data){
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.VISIBLE);
        layout3NextClass.setText(data.newClass.className);
        if(data.newClass.teacherAvatar != null) {
            layout3NextClassTeacher.setText(data.newClass.teacherAvatar.nickname + "   教室：" + data.newClass.roomName);
        }


        // Unlike the other formatters, the fallback month and day are assigned in the catch; the
        // displayed result is the same.
        String m, d;
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(data.newClass.dateStr);
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            m = monthFormat.format(date);
            d = dayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            m = "1";
            d = "1";
        }

        String week;
        if (data.newClass.weekType == 0) {
            week = "周日";
        } else if (data.newClass.weekType == 1) {
            week = "周一";
        } else if (data.newClass.weekType == 2) {
            week = "周二";
        } else if (data.newClass.weekType == 3) {
            week = "周三";
        } else if (data.newClass.weekType == 4) {
            week = "周四";
        } else if (data.newClass.weekType == 5) {
            week = "周五";
        } else {
            week = "周六";
        }
        layout3NextClassTime.setText(m + "月" + d + "日" + "  " + week + "  " + data.newClass.startTimeStr + "～" + data.newClass.endTimeStr);

        // Cancels by classExchangeId; only the code "0" counts as success and returns to
        // selection, and any other code shows the server's message while layout3 stays.
        layout3Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelClassExchangeReq req = new CancelClassExchangeReq();
                req.classExchangeId = data.classExchangeId;
                BusizTask.cancelClassExchange(req).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY o) {
                        if(o != null){
                            if("0".equals(o.code)){
                                initLayout1();
                            }else {
                                Toast.makeText(getContext(), o.message, Toast.LENGTH_SHORT).show();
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

    /**
     * Used when the chosen class is full; the screen stays on layout1, and a non-null reply opens
     * a dialog with its waitCount.
     */
    private void submitWait(ExchangeLesson selectLesson){
        if(nextLesson == null){
            return;
        }
        SubmitClassExchangeWaitReq req = new SubmitClassExchangeWaitReq();
        req.fromClassId = nextLesson.classId;
        req.toClassId = selectLesson.classId;
        BusizTask.submitClassExchangeWait(req).subscribe(new NetSubscriber<ClassExchangeWaitResp>() {
            @Override
            public void onNext(ClassExchangeWaitResp o) {
                if(o != null){
                    showWaitDialog(o.waitCount);
                }
            }

            @Override
            protected void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog is shown as a fragment with the tag "tiaoban", and its button only dismisses it.
     */
    private void showWaitDialog(int count){
        ClassWaitDialog.getInstance(count).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), "tiaoban");
    }
}
