/*
 * Shows a daily task and reward screen: it fetches the day's DailyTaskInfo, draws the points on a
 * bar capped at 15, styles three reward boxes that unlock at 5, 10 and 15 points, and styles five
 * claim buttons, one per task. Data flows from getActiveDetail into refreshUI, which reads the
 * flag strings awardStr and taskStr one character at a time, together with the task state list.
 * Taps go through onClick to getDailyTaskPoint or getDailyAward. These share one one-second click
 * throttle and call getActiveDetail again when a response has code "0". An UpdataTaskEvent posted
 * on the EventBus between onViewCreated and onDestroyView also triggers a refresh.
 */
package com.drabetor.english.busiz.awards;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarFragment;
import com.drabetor.english.R;
import com.drabetor.english.dialog.DailyRewardDialog;
import com.drabetor.english.event.UpdataTaskEvent;
import com.drabetor.english.meta.resp.DailyTaskInfo;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.widget.BubbleView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Apart from the click timestamp, it keeps no data of its own: each refresh rewrites the views
 * from a fresh server response.
 */
public class DailyAwardsAty extends BaseToolBarFragment implements View.OnClickListener {

    private TextView activeTv;
    private TextView activeCount;
    private TextView x;

    private ProgressBar progressBar;

    /**
     * Each box has an image and a bubble; both get the same clickability, and a tap on either one
     * claims the same box in onClick.
     */
    private ImageView boxOne;
    private BubbleView boxOneGet;
    private ImageView boxTwo;
    private BubbleView boxTwoGet;
    private ImageView boxThree;
    private BubbleView boxThreeGet;

    /**
     * Claim buttons for the five tasks match task ids 1 to 5, taskStr positions 0 to 4 and list
     * indexes 0 to 4; the two Times views show progress counts for tasks 2 and 3.
     */
    private TextView loginGet;
    private TextView wordChallengeTimes;
    private TextView wordChallengeGet;
    private TextView supportOtherTimes;
    private TextView supportOtherGet;
    private TextView getSupportGet;
    private TextView challengeGet;

    /**
     * Time in milliseconds of the last accepted claim tap, shared by task and box claims so that
     * one throttle window covers both kinds.
     */
    private long mLastClickTime = 0;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public DailyAwardsAty() {
    }

    /**
     * Delegates entirely to the base fragment; no view is built here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with the unregister in onDestroyView so that refresh events are only handled
        // while the views below exist.
        EventBus.getDefault().register(this);

        activeTv = (TextView) findViewById(R.id.active_tv);
        activeCount = (TextView) findViewById(R.id.active_count);
        x = (TextView) findViewById(R.id.x);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        boxOne = (ImageView) findViewById(R.id.box1);
        boxOneGet = (BubbleView) findViewById(R.id.box1_get);
        boxTwo = (ImageView) findViewById(R.id.box2);
        boxTwoGet = (BubbleView) findViewById(R.id.box2_get);
        boxThree = (ImageView) findViewById(R.id.box3);
        boxThreeGet = (BubbleView) findViewById(R.id.box3_get);

        loginGet = (TextView) findViewById(R.id.login_get);
        wordChallengeTimes = (TextView) findViewById(R.id.word_challenge_text);
        wordChallengeGet = (TextView) findViewById(R.id.word_challenge_get);
        supportOtherTimes = (TextView) findViewById(R.id.support_other_text);
        supportOtherGet = (TextView) findViewById(R.id.support_other_get);
        getSupportGet = (TextView) findViewById(R.id.get_support_get);
        challengeGet = (TextView) findViewById(R.id.challenge_get);

        // Every claim view, the box images as well as their bubbles, shares this fragment as
        // listener, and onClick tells them apart by id.
        loginGet.setOnClickListener(this);
        wordChallengeGet.setOnClickListener(this);
        supportOtherGet.setOnClickListener(this);
        getSupportGet.setOnClickListener(this);
        challengeGet.setOnClickListener(this);
        boxOneGet.setOnClickListener(this);
        boxTwoGet.setOnClickListener(this);
        boxThreeGet.setOnClickListener(this);
        boxOne.setOnClickListener(this);
        boxTwo.setOnClickListener(this);
        boxThree.setOnClickListener(this);

        hideToolBar();

        // First load; later loads come from posted events and from successful claims.
        getActiveDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 接收任务更新事件，刷新数据
    public void onEvent(UpdataTaskEvent sEvent) {
        // Any posted UpdataTaskEvent leads to a full reload from the server, not a partial update.
        getActiveDetail();
    }

    /**
     * Asks BusizTask for the current DailyTaskInfo and passes each delivered value to refreshUI;
     * if no value arrives, no view changes.
     */
    private void getActiveDetail() {

        BusizTask.getDailyTaskInfo().subscribe(new NetSubscriber<DailyTaskInfo>() {

            @Override
            public void onNext(DailyTaskInfo taskInfo) {

                refreshUI(taskInfo);
            }
        });
    }

    private void refreshUI(DailyTaskInfo taskInfo) {

        // The bar spans 0 to 15, the point level of the third box; ProgressBar clamps larger
        // values, so 18 points fills the bar while activeCount still shows 18.
        progressBar.setMax(15);
        progressBar.setProgress(taskInfo.point);
        activeCount.setText(taskInfo.point + "");

        // awardStr holds one flag per box, box one first; an empty string or one of two or fewer
        // characters leaves all box views as they were. Example: "100" with 12 points shows box
        // one open, box two closed with a blue ring and its bubble visible because 12 >= 10, and
        // box three closed and gray because 12 < 15.
        if (!StringUtil.isStringEmpty(taskInfo.awardStr) && taskInfo.awardStr.length() > 2) {

            // Only the character "1" counts as opened; any other character falls through to the
            // point check.
            if (taskInfo.awardStr.substring(0, 1).equals("1")) {        // 1是开启
                boxOne.setImageResource(R.drawable.icon_box_open);
                boxOneGet.setVisibility(View.INVISIBLE);
                boxOne.setClickable(false);
                boxOneGet.setClickable(false);
            } else {
                boxOne.setImageResource(R.drawable.icon_box_close);
                // A closed box can be claimed only once points reach its threshold: 5 here, then
                // 10 and 15 for the next two boxes.
                if (taskInfo.point >= 5) {
                    boxOne.setBackgroundResource(R.drawable.bg_blue_ring);
                    boxOneGet.setVisibility(View.VISIBLE);
                    boxOne.setClickable(true);
                    boxOneGet.setClickable(true);
                } else {
                    boxOne.setBackgroundResource(R.drawable.bg_gray_ring2);
                    boxOneGet.setVisibility(View.INVISIBLE);
                    boxOne.setClickable(false);
                    boxOneGet.setClickable(false);
                }
            }

            if (taskInfo.awardStr.substring(1, 2).equals("1")) {        // 1是开启
                boxTwo.setImageResource(R.drawable.icon_box_open);
                boxTwoGet.setVisibility(View.INVISIBLE);
                boxTwo.setClickable(false);
                boxTwoGet.setClickable(false);
            } else {
                boxTwo.setImageResource(R.drawable.icon_box_close);
                if (taskInfo.point >= 10) {
                    boxTwo.setBackgroundResource(R.drawable.bg_blue_ring);
                    boxTwoGet.setVisibility(View.VISIBLE);
                    boxTwo.setClickable(true);
                    boxTwoGet.setClickable(true);
                } else {
                    boxTwo.setBackgroundResource(R.drawable.bg_gray_ring2);
                    boxTwoGet.setVisibility(View.INVISIBLE);
                    boxTwo.setClickable(false);
                    boxTwoGet.setClickable(false);
                }
            }

            if (taskInfo.awardStr.substring(2, 3).equals("1")) {        // 1是开启
                boxThree.setImageResource(R.drawable.icon_box_open);
                boxThreeGet.setVisibility(View.INVISIBLE);
                boxThree.setClickable(false);
                boxThreeGet.setClickable(false);
            } else {
                boxThree.setImageResource(R.drawable.icon_box_close);
                if (taskInfo.point >= 15) {
                    boxThree.setBackgroundResource(R.drawable.bg_blue_ring);
                    boxThreeGet.setVisibility(View.VISIBLE);
                    boxThree.setClickable(true);
                    boxThreeGet.setClickable(true);
                } else {
                    boxThree.setBackgroundResource(R.drawable.bg_gray_ring2);
                    boxThreeGet.setVisibility(View.INVISIBLE);
                    boxThree.setClickable(false);
                    boxThreeGet.setClickable(false);
                }
            }
        }

        // Entries are read by position 0 to 4 in the same order as taskStr, so the list must hold
        // at least five states whenever taskStr passes the length check.
        List<DailyTaskInfo.TaskState> taskStateList = taskInfo.getList();

        // Each task button ends in one of three looks: a task not yet receivable gets a blue-gray,
        // unclickable 领取; a receivable task with flag "0" gets a blue, clickable 领取; a receivable
        // task with any other flag gets a gray, unclickable 已领. A taskStr of four or fewer
        // characters leaves all buttons unchanged.
        if (!StringUtil.isStringEmpty(taskInfo.taskStr) && taskInfo.taskStr.length() > 4) {

            // 是否完成/领取  0是没完成/领取，1是已领取
            String login = taskInfo.taskStr.substring(0, 1);
            // receiveAble decides whether the flag is read at all; a "1" flag on a task not marked
            // receivable still shows 领取 in blue-gray.
            if (taskStateList.get(0).receiveAble) {
                if (login.equals("0")) {
                    loginGet.setText("领取");
                    loginGet.setTextColor(getResources().getColor(R.color.white));      //字色
                    loginGet.setBackgroundResource(R.drawable.bg_blue_rectangle4);     //背景
                    loginGet.setClickable(true);               //能点击
                } else {
                    loginGet.setText("已领");
                    loginGet.setTextColor(getResources().getColor(R.color.meta_text_tertiary));      //字色
                    loginGet.setBackgroundResource(R.drawable.bg_gray_rectangle4);     //背景
                    loginGet.setClickable(false);              //不能点击
                }
            } else {
                loginGet.setText("领取");
                loginGet.setTextColor(getResources().getColor(R.color.white));      //字色
                loginGet.setBackgroundResource(R.drawable.bg_bluegray_rectangle);     //背景
                loginGet.setClickable(false);              //不能点击
            }

            String wordChallenge = taskInfo.taskStr.substring(1, 2);
            // Progress is shown against a fixed total of 3, so a count of 2 reads 单词挑战  2/3; the
            // count comes from the list, not from taskStr.
            wordChallengeTimes.setText("单词挑战  " + taskStateList.get(1).count + "/3");
            if (taskStateList.get(1).receiveAble) {
                if (wordChallenge.equals("0")) {
                    wordChallengeGet.setText("领取");
                    wordChallengeGet.setTextColor(getResources().getColor(R.color.white));      //字色
                    wordChallengeGet.setBackgroundResource(R.drawable.bg_blue_rectangle4);     //背景
                    wordChallengeGet.setClickable(true);               //能点击
                } else {
                    wordChallengeGet.setText("已领");
                    wordChallengeGet.setTextColor(getResources().getColor(R.color.meta_text_tertiary));      //字色
                    wordChallengeGet.setBackgroundResource(R.drawable.bg_gray_rectangle4);     //背景
                    wordChallengeGet.setClickable(false);              //不能点击
                }
            } else {
                wordChallengeGet.setText("领取");
                wordChallengeGet.setTextColor(getResources().getColor(R.color.white));      //字色
                wordChallengeGet.setBackgroundResource(R.drawable.bg_bluegray_rectangle);     //背景
                wordChallengeGet.setClickable(false);              //不能点击
            }

            String supportOther = taskInfo.taskStr.substring(2, 3);
            supportOtherTimes.setText("支持他人  " + taskStateList.get(2).count + "/3");
            if (taskStateList.get(2).receiveAble) {
                if (supportOther.equals("0")) {
                    supportOtherGet.setText("领取");
                    supportOtherGet.setTextColor(getResources().getColor(R.color.white));      //字色
                    supportOtherGet.setBackgroundResource(R.drawable.bg_blue_rectangle4);     //背景
                    supportOtherGet.setClickable(true);               //能点击
                } else {
                    supportOtherGet.setText("已领");
                    supportOtherGet.setTextColor(getResources().getColor(R.color.meta_text_tertiary));      //字色
                    supportOtherGet.setBackgroundResource(R.drawable.bg_gray_rectangle4);     //背景
                    supportOtherGet.setClickable(false);              //不能点击
                }
            } else {
                supportOtherGet.setText("领取");
                supportOtherGet.setTextColor(getResources().getColor(R.color.white));      //字色
                supportOtherGet.setBackgroundResource(R.drawable.bg_bluegray_rectangle);     //背景
                supportOtherGet.setClickable(false);              //不能点击
            }

            // Tasks 4 and 5 show no count, only the claim button.
            String getSupport = taskInfo.taskStr.substring(3, 4);
            if (taskStateList.get(3).receiveAble) {
                if (getSupport.equals("0")) {
                    getSupportGet.setText("领取");
                    getSupportGet.setTextColor(getResources().getColor(R.color.white));      //字色
                    getSupportGet.setBackgroundResource(R.drawable.bg_blue_rectangle4);     //背景
                    getSupportGet.setClickable(true);               //能点击
                } else {
                    getSupportGet.setText("已领");
                    getSupportGet.setTextColor(getResources().getColor(R.color.meta_text_tertiary));      //字色
                    getSupportGet.setBackgroundResource(R.drawable.bg_gray_rectangle4);     //背景
                    getSupportGet.setClickable(false);              //不能点击
                }
            } else {
                getSupportGet.setText("领取");
                getSupportGet.setTextColor(getResources().getColor(R.color.white));      //字色
                getSupportGet.setBackgroundResource(R.drawable.bg_bluegray_rectangle);     //背景
                getSupportGet.setClickable(false);              //不能点击
            }

            String challenge = taskInfo.taskStr.substring(4, 5);
            if (taskStateList.get(4).receiveAble) {
                if (challenge.equals("0")) {
                    challengeGet.setText("领取");
                    challengeGet.setTextColor(getResources().getColor(R.color.white));      //字色
                    challengeGet.setBackgroundResource(R.drawable.bg_blue_rectangle4);     //背景
                    challengeGet.setClickable(true);               //能点击
                } else {
                    challengeGet.setText("已领");
                    challengeGet.setTextColor(getResources().getColor(R.color.meta_text_tertiary));      //字色
                    challengeGet.setBackgroundResource(R.drawable.bg_gray_rectangle4);     //背景
                    challengeGet.setClickable(false);              //不能点击
                }
            } else {
                challengeGet.setText("领取");
                challengeGet.setTextColor(getResources().getColor(R.color.white));      //字色
                challengeGet.setBackgroundResource(R.drawable.bg_bluegray_rectangle);     //背景
                challengeGet.setClickable(false);              //不能点击
            }
        }
    }

    @Override
    public void onClick(View v) {

        // View ids map to server ids: the task buttons map to 1 to 5 in taskStr order, with login
        // as 1, and a box image or its bubble maps to box 1 to 3.
        int i = v.getId();
        if (i == R.id.word_challenge_get) {
            getDailyTaskPoint(2);

        } else if (i == R.id.support_other_get) {
            getDailyTaskPoint(3);

        } else if (i == R.id.get_support_get) {
            getDailyTaskPoint(4);

        } else if (i == R.id.challenge_get) {
            getDailyTaskPoint(5);

        } else if (i == R.id.login_get) {
            getDailyTaskPoint(1);

        } else if (i == R.id.box1 || i == R.id.box1_get) {
            getDailyAward(1);

        } else if (i == R.id.box2 || i == R.id.box2_get) {
            getDailyAward(2);

        } else if (i == R.id.box3 || i == R.id.box3_get) {
            getDailyAward(3);

        }
    }

    /**
     * Claims the points for one task. A tap within 1000 ms of the last accepted one is dropped
     * without updating the timestamp, so taps at 0, 600 and 1100 ms send requests for the first
     * and third only. The timestamp is set before the request, so a failed request still blocks
     * taps for the next second.
     */
    private void getDailyTaskPoint(int taskId) {

        long sNowTime = System.currentTimeMillis();
        if (sNowTime - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = sNowTime;

        BusizTask.getDailyTaskPoint(taskId).subscribe(new NetSubscriber<ResponseYY>() {

            @Override
            public void onNext(ResponseYY responseYY) {

                // Only a response code of "0" triggers a reload; other codes and a null response
                // leave the screen unchanged.
                if (responseYY != null && "0".equals(responseYY.code)) {

                    getActiveDetail();
                }
            }
        });
    }

    /**
     * Opens box sPosition (1 to 3) under the same shared throttle as task claims, so a box tap
     * less than a second after an accepted task claim is ignored.
     */
    private void getDailyAward(int sPosition) {

        long sNowTime = System.currentTimeMillis();
        if (sNowTime - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = sNowTime;

        BusizTask.getDailyAward(sPosition).subscribe(new NetSubscriber<ResponseYY>() {

            @Override
            public void onNext(ResponseYY responseYY) {

                if (responseYY != null && "0".equals(responseYY.code)) {

                    // On success a reward dialog is shown and then dismissed after 1000 ms; any
                    // exception thrown by the delayed dismiss is caught and ignored.
                    final DailyRewardDialog dialog = DailyRewardDialog.getInstance();
                    dialog.show(getFragmentManager(), "");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                            } catch (Exception e) {
                            }
                        }
                    }, 1000);

                    // The reload starts right away and does not wait for the dialog to close.
                    getActiveDetail();
                }
            }
        });
    }

    /**
     * Layout resource that holds every view looked up by id in onViewCreated.
     */
    @Override
    protected int getContainerView() {

        return R.layout.activity_daily_awards;
    }

}
