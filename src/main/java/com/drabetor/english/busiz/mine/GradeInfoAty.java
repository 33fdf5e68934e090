/*
 * Lets the user pick one grade from ten text views and submits it as the student's grade before
 * moving on to the main screen. onCreate inflates the layout, hides the toolbar and calls
 * initview, which looks up the views and attaches every click listener. Each grade click stores
 * its label string in current and repaints the views through resetBackground plus a highlight. The
 * next button reads current, sends it with BusizTask.submitStudentExtra and opens MainAty only
 * when the server answers with code "0". The back button closes the screen without submitting
 * anything.
 */
package com.drabetor.english.busiz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.meta.req.SubmitStudentExtraReq;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.ToastUtils;

public class GradeInfoAty extends BaseToolBarActivity{

    /**
     * The ten selectable grade views. All are assigned in initview before any listener that calls
     * resetBackground is attached, so none is null when a click repaints them.
     */
    private TextView yinianji,ernianji,sannianji,
            sinianji,wunianji,liunianji,chuyi,chuer,chusan,qita;

    /**
     * Label of the selected grade, and the only state shared between the grade listeners and the
     * next button. It stays empty until a grade is tapped, and each later tap overwrites it, so
     * only the last choice is submitted.
     */
    private String current = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gradeinfo_aty);
        hideToolBar();
        // initview must run after setContentView, because every findViewById in it searches the
        // inflated layout.
        initview();
    }

    private void initview(){
        yinianji = findViewById(R.id.yinianji);
        ernianji = findViewById(R.id.ernianji);
        sannianji = findViewById(R.id.sannianji);
        sinianji = findViewById(R.id.sinianji);
        wunianji = findViewById(R.id.wunianji);
        liunianji = findViewById(R.id.liunianji);
        chuyi = findViewById(R.id.chuyi);
        chuer = findViewById(R.id.chuer);
        chusan = findViewById(R.id.chusan);
        qita = findViewById(R.id.qita);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // While no grade has been picked, a toast blocks submission, so the request below
                // never carries an empty grade.
                if(StringUtil.isStringEmpty(current)){
                    ToastUtils.shortShow("请选择一个年级");
                    return;
                }
                // Only the grade field of the request is set here; any other fields keep whatever
                // defaults SubmitStudentExtraReq gives them.
                SubmitStudentExtraReq req=new SubmitStudentExtraReq();
                req.grade=current;
                BusizTask.submitStudentExtra(req).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY responseYY) {
                        if(responseYY!=null) {
                            // A code of "0" counts as success: MainAty is started and this screen
                            // is finished, so back from the main screen does not return here. Any
                            // other code shows the server's message and leaves the user here to
                            // retry.
                            if ("0".equals(responseYY.code)) {
                                startActivity(new Intent(GradeInfoAty.this, MainAty.class));
                                finish();
                            } else {
                                ToastUtils.shortShow(responseYY.message);
                            }
                        }else {
                            // A null response has no message to show, so a fixed error toast is
                            // used instead.
                            ToastUtils.shortShow("系统异常");
                        }
                    }

                    // The error message is toasted first, and then the base onError does its own
                    // handling; the screen stays open either way.
                    @Override
                    protected void onError(String code, String message) {
                        ToastUtils.shortShow(message);
                        super.onError(code, message);
                    }
                });
            }
        });
        // Every grade listener follows the same steps: store its label in current, gray out all
        // ten views, then color this one. Tapping A and then B leaves current as B's label and
        // only B highlighted.
        yinianji.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                current="一年级";
                // resetBackground must come before the highlight; in the reverse order the reset
                // would paint the view that was just tapped gray again.
                resetBackground();
                yinianji.setBackgroundResource(R.drawable.bg_blue_rectangle2);
                yinianji.setTextColor(getResources().getColor(R.color.white));
            }
        });
        ernianji.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                current="二年级";
                resetBackground();
                ernianji.setBackgroundResource(R.drawable.bg_blue_rectangle2);
                ernianji.setTextColor(getResources().getColor(R.color.white));
            }
        });
        sannianji.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                current="三年级";
                resetBackground();
                sannianji.setBackgroundResource(R.drawable.bg_blue_rectangle2);
                sannianji.setTextColor(getResources().getColor(R.color.white));
            }
        });
        sinianji.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                current="四年级";
                resetBackground();
                sinianji.setBackgroundResource(R.drawable.bg_blue_rectangle2);
                sinianji.setTextColor(getResources().getColor(R.color.white));
            }
        });
        wunianji.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                current="五年级";
                resetBackground();
                wunianji.setBackgroundResource(R.drawable.bg_blue_rectangle2);
                wunianji.setTextColor(getResources().getColor(R.color.white));
            }
        });
        liunianji.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                current="六年级";
                resetBackground();
                liunianji.setBackgroundResource(R.drawable.bg_blue_rectangle2);
                liunianji.setTextColor(getResources().getColor(R.color.white));
            }
        });
        chuyi.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                current="初一";
                resetBackground();
                chuyi.setBackgroundResource(R.drawable.bg_blue_rectangle2);
                chuyi.setTextColor(getResources().getColor(R.color.white));
            }
        });
        chuer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                current="初二";
                resetBackground();
                chuer.setBackgroundResource(R.drawable.bg_blue_rectangle2);
                chuer.setTextColor(getResources().getColor(R.color.white));
            }
        });
        chusan.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                current="初三";
                resetBackground();
                chusan.setBackgroundResource(R.drawable.bg_blue_rectangle2);
                chusan.setTextColor(getResources().getColor(R.color.white));
            }
        });
        qita.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                current="其他";
                resetBackground();
                qita.setBackgroundResource(R.drawable.bg_blue_rectangle2);
                qita.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * Returns all ten views to the gray background and primary text color, so with the highlight
     * that follows, at most one view is highlighted. Any grade view added to the screen must also
     * be reset here, or it stays highlighted after another choice.
     */
    private void resetBackground(){
        yinianji.setBackgroundResource(R.drawable.bg_gray_rectangle5);
        yinianji.setTextColor(getResources().getColor(R.color.meta_text_primary));
        ernianji.setBackgroundResource(R.drawable.bg_gray_rectangle5);
        ernianji.setTextColor(getResources().getColor(R.color.meta_text_primary));
        sannianji.setBackgroundResource(R.drawable.bg_gray_rectangle5);
        sannianji.setTextColor(getResources().getColor(R.color.meta_text_primary));
        sinianji.setBackgroundResource(R.drawable.bg_gray_rectangle5);
        sinianji.setTextColor(getResources().getColor(R.color.meta_text_primary));
        wunianji.setBackgroundResource(R.drawable.bg_gray_rectangle5);
        wunianji.setTextColor(getResources().getColor(R.color.meta_text_primary));
        liunianji.setBackgroundResource(R.drawable.bg_gray_rectangle5);
        liunianji.setTextColor(getResources().getColor(R.color.meta_text_primary));
        chuyi.setBackgroundResource(R.drawable.bg_gray_rectangle5);
        chuyi.setTextColor(getResources().getColor(R.color.meta_text_primary));
        chuer.setBackgroundResource(R.drawable.bg_gray_rectangle5);
        chuer.setTextColor(getResources().getColor(R.color.meta_text_primary));
        chusan.setBackgroundResource(R.drawable.bg_gray_rectangle5);
        chusan.setTextColor(getResources().getColor(R.color.meta_text_primary));
        qita.setBackgroundResource(R.drawable.bg_gray_rectangle5);
        qita.setTextColor(getResources().getColor(R.color.meta_text_primary));
    }
}
