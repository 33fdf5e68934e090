/*
 * Hosts two tappable rows, the tiaoke row and the qingjia row, whose behaviour depends on server
 * data fetched on every onResume. getTiaokeInfo fills the remaining-count label, the row styling
 * and the tiaoke gating fields from LessonExchangeSelect. getQingjiaInfo fills the qingjia gating
 * fields from LessonAbsentSelect. The click listeners set in onCreate only read those fields, so
 * until a response arrives they see the zero defaults and open no screen. A tap on the qingjia row
 * forwards the cached nextLesson to QingjiaAty.
 */
package com.drabetor.english.busiz.askforexchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.ExchangeLesson;
import com.drabetor.english.meta.resp.ExchangeLessonPair;
import com.drabetor.english.meta.resp.LessonAbsentSelect;
import com.drabetor.english.meta.resp.LessonExchangeSelect;
import com.drabetor.english.service.BusizTask;

public class AskforExchangeAty extends BaseToolBarActivity {

    @BindView(R.id.tiaoke)
    RelativeLayout tiaokeLayout;
    /**
     * Set from the exchange response's exist field; when non-null it lets a tap open TiaokeAty
     * even with no remaining count.
     */
    private ExchangeLessonPair exitLesson;
    @BindView(R.id.tiaoke_times)
    TextView tiaokeTimes;
    private ExchangeLesson nextLesson;

    @BindView(R.id.tiaoke_point)
    TextView tiaokePoint;
    @BindView(R.id.tiaoke_title)
    TextView tiaokeTitle;
    private int tiaokeTransCount = 0;
    /**
     * Copied from the response; only the value 1 counts as supported, for this flag and for
     * isQingjiaSupport alike.
     */
    private int isTiaokeSupport = 0;
    /**
     * Raw lessonExchangeRemain from the server, kept unclamped unlike the number shown in
     * tiaokeTimes, so a negative value here still fails the remain > 0 test in the tiaoke click.
     */
    private int tiaokeRemain = 0;

    @BindView(R.id.qingjia)
    RelativeLayout qingjiaLayout;
    private int isQingjiaSupport = 0;
    private String qingjiaMsg;
    private String tiaokeMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askforexchange);
        ButterKnife.bind(this);

        setTitle("调课");

        tiaokeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an existing exchange record, support 1 and nothing remaining, TiaokeAty
                // still opens. Because the check below then fails, that same tap also falls into
                // its else branch and shows tiaokeMsg if it has text.
                if (exitLesson != null){
                    if (tiaokeRemain <= 0){
                        if (isTiaokeSupport == 1){
                            Intent intent = new Intent();
                            intent.setClass(AskforExchangeAty.this, TiaokeAty.class);
                            startActivity(intent);
                        }
                    }
                }
                // Usual path: supported and at least one exchange left. Otherwise the server
                // message is shown only when non-empty, so a null message before the first
                // response gives no feedback.
                if (isTiaokeSupport == 1 && tiaokeRemain > 0){
                    Intent intent = new Intent();
                    intent.setClass(AskforExchangeAty.this, TiaokeAty.class);
                    startActivity(intent);
                }else {
                    if (!TextUtils.isEmpty(tiaokeMsg)){
                        Toast.makeText(getContext(), tiaokeMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        qingjiaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only support 1 opens QingjiaAty; the nextLesson passed along is null until the
                // exchange response has arrived, and QingjiaAty reads it back under the same key.
                if (isQingjiaSupport == 1){
                    Intent intent = new Intent();
                    intent.setClass(AskforExchangeAty.this, QingjiaAty.class);
                    intent.putExtra("nextLesson", nextLesson);
                    startActivity(intent);
                }else {
                    Toast.makeText(getContext(), qingjiaMsg, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fetches rerun on every resume, so coming back from TiaokeAty or QingjiaAty
        // refreshes counts and gates. The two requests are independent and may complete in either
        // order.
        getTiaokeInfo();
        getQingjiaInfo();
    }

    private void getTiaokeInfo() {
        BusizTask.getExchangeCandidateInfo()
                .subscribe(new NetSubscriber<LessonExchangeSelect>() {
                    @Override
                    public void onNext(LessonExchangeSelect lessonExchangeSelect) {

                        if (lessonExchangeSelect != null){
                            // The shown count ends up as lessonExchangeRemain clamped at zero: a
                            // value of 2 shows "2", while -1 shows "0".
                            int remainTimes = 3 - lessonExchangeSelect.transCount;
                            if (lessonExchangeSelect.lessonExchangeRemain >= 0)
                                remainTimes = lessonExchangeSelect.lessonExchangeRemain;
                            else
                                remainTimes = 0;
                            tiaokeTimes.setText("" + remainTimes);
                            nextLesson = lessonExchangeSelect.myNextLesson;

                            isTiaokeSupport = lessonExchangeSelect.support;
                            tiaokeMsg = lessonExchangeSelect.msg;
                            tiaokeTransCount = lessonExchangeSelect.transCount;
                            tiaokeRemain = lessonExchangeSelect.lessonExchangeRemain;
                            exitLesson = lessonExchangeSelect.exist;
                            // Zero left switches the dot to the faded circle and the title to
                            // gray; any positive count restores the normal dot and primary text
                            // colour.
                            if (remainTimes == 0){
                                tiaokePoint.setBackgroundResource(R.drawable.bg_40ff8730_circle);
                                tiaokeTitle.setTextColor(getResources().getColor(R.color.gray));
                            }else {
                                tiaokePoint.setBackgroundResource(R.drawable.bg_ff8730_circle);
                                tiaokeTitle.setTextColor(getResources().getColor(R.color.meta_text_primary));
                            }
                        }

                    }
                });
    }

    private void getQingjiaInfo() {
        BusizTask.getAbsentCandidateInfo()
                .subscribe(new NetSubscriber<LessonAbsentSelect>() {
                    @Override
                    public void onNext(LessonAbsentSelect lessonAbsentSelect) {

                        // A null response keeps the previous flags, so the last known qingjia gate
                        // still applies.
                        if (lessonAbsentSelect != null){
                            isQingjiaSupport = lessonAbsentSelect.support;
                            qingjiaMsg = lessonAbsentSelect.msg;
                        }

                    }
                });
    }
}
