/*
 * Runs a lesson exchange screen built from three layouts in one content view, switched by
 * visibility. layout1 lists candidate lessons for the upcoming lesson to move into, layout2
 * confirms the chosen pair, and layout3 shows an exchange that already exists or was just created.
 * getTiaokeInfo fetches the data, stores it in shared fields and opens layout1 or layout3. Next
 * leads to layout2 only when a lesson is selected; OK posts the exchange and moves to layout3,
 * whose cancel button confirms in a dialog before cancelling and reloading. Each later step reads
 * the fields the fetch filled, so it must arrive first.
 */
package com.drabetor.english.busiz.askforexchange;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.adapter.LessonExchangeAdapter;
import com.drabetor.english.dialog.ConfirmExitDialog;
import com.drabetor.english.meta.req.AddExchangeReq;
import com.drabetor.english.meta.req.CancelExchangeReq;
import com.drabetor.english.meta.resp.ExchangeLesson;
import com.drabetor.english.meta.resp.ExchangeLessonPair;
import com.drabetor.english.meta.resp.LessonExchangeSelect;
import com.drabetor.english.service.BusizTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class TiaokeAty extends BaseToolBarActivity {

    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.lessonIndex)
    TextView lessonIndexTv;
    @BindView(R.id.tiaoke_times)
    TextView tiaokeTimes;
    @BindView(R.id.cur_class)
    TextView curClass;
    @BindView(R.id.cur_class_time)
    TextView curClassTime;
    @BindView(R.id.cur_class_teacher)
    TextView curClassTeacher;
    @BindView(R.id.classRecyclerView)
    RecyclerView classRecyclerView;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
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
    @BindView(R.id.layout3)
    RelativeLayout layout3;
    @BindView(R.id.layout3_next_class)
    TextView layout3NextClass;
    @BindView(R.id.layout3_next_class_time)
    TextView layout3NextClassTime;
    @BindView(R.id.layout3_next_class_teacher)
    TextView layout3NextClassTeacher;
    @BindView(R.id.layout3_bottom)
    RelativeLayout layout3Bottom;
    @BindView(R.id.layout3_cancel)
    TextView layout3Cancel;
    /**
     * Remaining exchange count from the server. layout1 shows it clamped at zero, and it is
     * decremented locally after a successful cancel.
     */
    private int tiaokeRemain = 0;


    /**
     * The upcoming lesson to be moved away from; it is the source side of the exchange request and
     * the current lesson shown on layout1 and layout2.
     */
    private ExchangeLesson nextLesson;
    /**
     * Candidate lessons to move into. The choice lives in each item's selected flag; after any tap
     * exactly one item has it set to 1.
     */
    private List<ExchangeLesson> chooseNextLessonList;
    private MultiTypeAdapter mAdapter;
    /**
     * Keeps the divider from being added again, since initLayout1 can run many times and each
     * addItemDecoration call would stack another gap.
     */
    private boolean dividerAdded = false;
    /**
     * Exchange already on record, taken from the fetch; when non-null the screen goes straight to
     * layout3.
     */
    private ExchangeLessonPair existLesson;

    // 占位
    private int transCount;

    /**
     * Time of the last accepted OK tap, used to drop quick repeat taps so one press does not post
     * two exchange requests.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiaoke);
        ButterKnife.bind(this);

        setTitle("调课");
        getTiaokeInfo();
    }

    /**
     * Stores every field before choosing a layout, because initLayout1 and jumptoLayout3 read
     * those fields. A null response changes nothing; a failure shows the error message in a toast.
     */
    private void getTiaokeInfo(){
        BusizTask.getExchangeCandidateInfo()
                .subscribe(new NetSubscriber<LessonExchangeSelect>() {

                    @Override
                    public void onNext(LessonExchangeSelect resp) {
                        if (resp == null) {
                            return;
                        }
                        // 占位， 已经申请调课的次数
                        transCount = resp.transCount;
                        nextLesson = resp.myNextLesson;
                        chooseNextLessonList = resp.getChooseNextLessonList();
                        existLesson = resp.exist;
                        tiaokeRemain = resp.lessonExchangeRemain;

                        // With no existing exchange the user picks one on layout1; otherwise
                        // layout3 shows the existing pair.
                        if (existLesson == null) {
                            initLayout1();
                        } else {
                            // 已经存在调课，要跳转到第三个页面
                            jumptoLayout3(existLesson);
                            Log.e("showTYAG", "resp.support = " + resp.support + ", resp.lessonExchangeRemain = "+resp.lessonExchangeRemain);
                            // Runs after jumptoLayout3, so support overrides the state-based
                            // choice it just made: 0 hides the cancel bar (INVISIBLE keeps its
                            // space), anything else shows it.
                            if (resp.support == 0) {
                                layout3Bottom.setVisibility(View.INVISIBLE);
                            } else {
                                layout3Bottom.setVisibility(View.VISIBLE);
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
    /**
     * Also re-entered from layout2's cancel and after a cancelled exchange, so the Next listener,
     * header and adapter are rebuilt on every call.
     */
    private void initLayout1() {
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);



        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeLesson lesson = null;
                // The first item flagged selected wins. With none selected, or no list, a toast
                // asks the user to choose a class and the step does not advance.
                if (chooseNextLessonList != null) {
                    for (ExchangeLesson lesson1 : chooseNextLessonList) {
                        if (lesson1.selected == 1) {
                            lesson = lesson1;
                            break;
                        }
                    }
                }

                if (lesson != null) {
                    jumptoLayout2(lesson);
                } else {
                    Toast.makeText(getContext(), "请选择一个班级", Toast.LENGTH_SHORT).show();
                }
            }
        });

        initCurLesson();

        initLessonList();
    }

    /**
     * Fills layout1's header. A negative server count is shown as 0 (for example -2 becomes "0"),
     * and 3 reads as "3".
     */
    private void initCurLesson() {
        int remain = 3 - transCount;
        int shownRemain = tiaokeRemain <= 0 ? 0 : tiaokeRemain;
        tiaokeTimes.setText(shownRemain + "");

        // The count is set even without an upcoming lesson; the other header texts then keep
        // whatever they held.
        if (nextLesson == null) {
            return;
        }
        lessonIndexTv.setText("当前课程:第" + nextLesson.index + "次课");
        curClass.setText((nextLesson.className + " ( " + nextLesson.roomName + " ) "));
        if (nextLesson.teacherAvatar != null) {
            curClassTeacher.setText(nextLesson.teacherAvatar.nickname);
        }

        // Month and day stay "1" if dateStr does not parse as yyyy-MM-dd; a parsed date yields
        // two-digit, zero-padded month and day.
        String month = "1";
        String day = "1";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(nextLesson.dateStr);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd");
            month = simpleDateFormat.format(date);
            day = simpleDateFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // weekType 0 is Sunday up to 5 for Friday; every other value, 6 or not, falls through to
        // Saturday.
        String weekName = nextLesson.weekType == 0 ? "周日" : (nextLesson.weekType == 1 ? "周一" :
                (nextLesson.weekType == 2 ? "周二" : (nextLesson.weekType == 3 ? "周三" :
                        (nextLesson.weekType == 4 ? "周四" : (nextLesson.weekType == 5 ? "周五" : "周六")))));

        curClassTime.setText(month + "月" + day + "日" + "  " + weekName + "  " + nextLesson.startTimeStr + "～" + nextLesson.endTimeStr);
    }

    /**
     * Binds the candidates to the RecyclerView; a null or empty list returns early and leaves the
     * list as it was.
     */
    private void initLessonList() {

        if (chooseNextLessonList == null || chooseNextLessonList.size() == 0) {
            return;
        }

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ExchangeLesson.class, new LessonExchangeAdapter(false).setOnClickListener
                (new AbsHolderBinder.OnClickListener<ExchangeLesson>() {
                    // Clears every flag and then sets the tapped one, which makes the list
                    // single-select; the full refresh redraws both the old and the new mark.
                    @Override
                    public void onClick(ExchangeLesson exchangeLesson, int position) {
                        for (ExchangeLesson lesson : chooseNextLessonList) {
                            lesson.selected = 0;
                        }
                        chooseNextLessonList.get(position).selected = 1;
                        mAdapter.setItems(chooseNextLessonList);
                        mAdapter.notifyDataSetChanged();
                    }
                }));
        // ItemDecorations accumulate on the RecyclerView, so the divider is added only on the
        // first pass.
        if (!dividerAdded) {
            classRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SystemManage.dip2px
                    (this, 12.0F), getResources().getColor(R.color.colorBg)));
            dividerAdded = true;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classRecyclerView.setLayoutManager(linearLayoutManager);
        classRecyclerView.setAdapter(mAdapter);
        // The list takes no part in nested scrolling with a scrolling parent.
        classRecyclerView.setNestedScrollingEnabled(false);

        mAdapter.setItems(chooseNextLessonList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The layout switch comes before the null check, so a missing lesson still leaves layout2
     * visible but unfilled, with no listeners set.
     */
    private void jumptoLayout2(final ExchangeLesson lesson) {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.GONE);

        if (nextLesson == null || lesson == null) {
            return;
        }
        layout2CurClass.setText((nextLesson.className + " ( " + nextLesson.roomName + " ) "));
        if (nextLesson.teacherAvatar != null) {
            layout2CurClassTeacher.setText(nextLesson.teacherAvatar.nickname);
        }
        String month = "1";
        String day = "1";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(nextLesson.dateStr);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd");
            month = simpleDateFormat.format(date);
            day = simpleDateFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String weekName = nextLesson.weekType == 0 ? "周日" : (nextLesson.weekType == 1 ? "周一" :
                (nextLesson.weekType == 2 ? "周二" : (nextLesson.weekType == 3 ? "周三" :
                        (nextLesson.weekType == 4 ? "周四" : (nextLesson.weekType == 5 ? "周五" : "周六")))));
        layout2CurClassTime.setText(month + "月" + day + "日" + "  " + weekName + "  " + nextLesson.startTimeStr + "～" + nextLesson.endTimeStr);

        layout2NextClass.setText((lesson.className + " ( " + lesson.roomName + " ) "));
        if (lesson.teacherAvatar != null) {
            layout2NextClassTeacher.setText(lesson.teacherAvatar.nickname);
        }

        // month and day are reused here, so if the chosen lesson's date fails to parse they keep
        // the upcoming lesson's values instead of "1".
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(lesson.dateStr);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd");
            month = simpleDateFormat.format(date);
            day = simpleDateFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        weekName = lesson.weekType == 0 ? "周日" : (lesson.weekType == 1 ? "周一" :
                (lesson.weekType == 2 ? "周二" : (lesson.weekType == 3 ? "周三" :
                        (lesson.weekType == 4 ? "周四" : (lesson.weekType == 5 ? "周五" : "周六")))));
        layout2NextClassTime.setText(month + "月" + day + "日" + "  " + weekName + "  " + lesson.startTimeStr + "～" + lesson.endTimeStr);

        // Cancel goes back to layout1. The selected flags are kept in the list, so the earlier
        // choice is still marked.
        layout2Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLayout1();
            }
        });
        layout2OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Taps less than 500 ms after the last accepted one are ignored. With taps at
                // 1000, 1300 and 1600 ms, the 1300 tap is dropped and mLastClickTime stays 1000,
                // so the 1600 tap (gap 600) is accepted.
                if (now - mLastClickTime < 500l) {
                    return;
                }
                mLastClickTime = now;
                addExchange(lesson); //layout3
            }
        });
    }

    /**
     * Builds the request from the upcoming lesson's class and index to the chosen lesson's.
     * nextLesson is non-null here because jumptoLayout2 sets the OK listener only after its null
     * check.
     */
    private void addExchange(ExchangeLesson lesson) {
        AddExchangeReq req = new AddExchangeReq();
        req.fromClassId = nextLesson.classId;
        req.fromIndex = nextLesson.index;
        req.toClassId = lesson.classId;
        req.toIndex = lesson.index;
        BusizTask.addExchange(req)
                .subscribe(new NetSubscriber<ExchangeLessonPair>() {
                    @Override
                    public void onNext(ExchangeLessonPair resp) {
                        // 申请成功，调到第三步
                        if (resp != null) {
                            // Only status 1 moves on to layout3; any other status, or a null
                            // response, leaves layout2 showing with no message.
                            if (resp.status == 1) {
                                // 跳到layout3
                                jumptoLayout3(resp);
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

    /**
     * Fills only the new lesson's details from the pair; past the null check, newLesson must be
     * non-null.
     */
    private void jumptoLayout3(final ExchangeLessonPair resp) {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.VISIBLE);

        if (resp == null) {
            return;
        }
        layout3NextClass.setText((resp.newLesson.className + " ( " + resp.newLesson.roomName + " ) "));
        if (resp.newLesson.teacherAvatar != null) {
            layout3NextClassTeacher.setText(resp.newLesson.teacherAvatar.nickname);
        }

        String month = "1";
        String day = "1";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(resp.newLesson.dateStr);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd");
            month = simpleDateFormat.format(date);
            day = simpleDateFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String weekName = resp.newLesson.weekType == 0 ? "周日" : (resp.newLesson.weekType == 1 ? "周一"
                : (resp.newLesson.weekType == 2 ? "周二" : (resp.newLesson.weekType == 3 ? "周三" :
                (resp.newLesson.weekType == 4 ? "周四" : (resp.newLesson.weekType == 5 ? "周五" : "周六")))));
        layout3NextClassTime.setText(month + "月" + day + "日" + "  " + weekName + "  " + resp.newLesson.startTimeStr + "～" + resp.newLesson.endTimeStr);
        // A state of 0 shows the cancel bar; any other state hides it and keeps its space.
        if (resp.state == 0) {
            layout3Bottom.setVisibility(View.VISIBLE);
        } else {
            layout3Bottom.setVisibility(View.INVISIBLE);
        }

        // The listener captures resp, so the dialog cancels the exchange on screen by its
        // exchangeId.
        layout3Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmExitDialog(resp.exchangeId);
            }
        });
    }

    /**
     * Only the positive button sends the cancel request; the negative handler adds nothing of its
     * own.
     */
    private void showConfirmExitDialog(final int exchangeId) {
        ConfirmExitDialog confirmExitDialog = ConfirmExitDialog.getInstance("确定取消调课？",
                "取消", "确定");

        confirmExitDialog.setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                // 取消调课的接口
                CancelExchangeReq req = new CancelExchangeReq();
                req.exchangeId = exchangeId;
                BusizTask.cancelExchange(req)
                        .subscribe(new NetSubscriber<ResponseYY>() {
                            @Override
                            public void onNext(ResponseYY resp) {
                                if (resp != null) {
                                    // On code "0" the count is decremented and a refetch starts,
                                    // but initLayout1 runs at once with the fields from the
                                    // previous fetch; the refetch later redraws from the server's
                                    // values. Any other code shows the response message.
                                    if ("0".equals(resp.code)) {
                                        tiaokeRemain--;
                                        getTiaokeInfo();
                                        initLayout1();
                                    } else {
                                        Toast.makeText(getContext(), resp.message, Toast.LENGTH_SHORT).show();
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

            @Override
            public void onNegativeClick(DialogInterface dialog) {

            }
        });
        // Shown through the activity's support fragment manager under this tag.
        confirmExitDialog.show(getSupportFragmentManager(), "followspeak");
    }
}
