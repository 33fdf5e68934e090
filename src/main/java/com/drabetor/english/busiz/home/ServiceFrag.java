/*
 * Membership landing fragment that inflates frag_server, hides the toolbar, and opens
 * ServiceBuyActivity with a type and a title for the tapped tier.
 */
package com.drabetor.english.busiz.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mitanix.g3.widget.toolbar.BaseToolBarFragment;
import com.drabetor.english.R;

/**
 * Shows the trial, basic and senior membership tiles and routes all three taps to this fragment's
 * onClick: basic and senior open their purchase screen.
 */
public class ServiceFrag extends BaseToolBarFragment implements View.OnClickListener{

    private RelativeLayout auditionStudentLayuot;
    private RelativeLayout basicMemberLayuot;
    private RelativeLayout seniorMemberLayuot;
    private RecyclerView ry;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The tiles are looked up and given listeners here, once the layout from getContainerView
     * exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolBar();
        auditionStudentLayuot = findViewById(R.id.audition_student_layuot);
        basicMemberLayuot = findViewById(R.id.basic_member_layuot);
        seniorMemberLayuot = findViewById(R.id.senior_member_layuot);
        auditionStudentLayuot.setOnClickListener(this);
        basicMemberLayuot.setOnClickListener(this);
        seniorMemberLayuot.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The trial tile is wired to this listener but does nothing on a tap.
            case R.id.audition_student_layuot:
                break;
            case R.id.basic_member_layuot:
                // Type "1" makes ServiceBuyActivity show the basic plans; the title becomes that
                // screen's header text.
                startActivity(new Intent(getActivity(), ServiceBuyActivity.class).putExtra("type", "1").putExtra("title", "基础会员"));
                break;
            case R.id.senior_member_layuot:
                // Type "2" makes ServiceBuyActivity take its senior branch, which needs active
                // basic service before payment.
                startActivity(new Intent(getActivity(), ServiceBuyActivity.class).putExtra("type", "2").putExtra("title", "高级会员"));
                break;

        }

    }

    @Override
    protected int getContainerView() {
        return R.layout.frag_server;
    }
}
