/*
 * Enrollment screen with two tabs, shown in one of two states chosen by the "enrolled" extra,
 * which defaults to true. When enrolled, the waiting view is shown and the bottom bar is hidden.
 * Otherwise the bottom bar offers one button that opens IntroduceAty and one that shows
 * EnrollDialog. A RefreshEvent received through EventBus switches the screen to the enrolled
 * state. Pressing back opens LoginMainAty and clears the stored autoLogin flag.
 */
package com.drabetor.english.busiz.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.base.BaseTabActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.circle.CircleMineFrag;
import com.drabetor.english.dialog.EnrollDialog;
import com.drabetor.english.event.RefreshEvent;

import de.greenrobot.event.EventBus;

public class EnrollAty extends BaseTabActivity {
    private TextView mBaoming;
    private TextView mRuxue;
    private TextView mWait;
    private LinearLayout mBottom1;
    private boolean mbEnrolled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enroll_aty, -1);
        setNavigationIcon(R.mipmap.icon_close);
        mbEnrolled = getIntent().getBooleanExtra("enrolled",true);
        mBaoming = (TextView) findViewById(R.id.baoming);
        mRuxue = (TextView) findViewById(R.id.ruxue);
        mWait = (TextView) findViewById(R.id.wait);
        mBottom1 = (LinearLayout) findViewById(R.id.bottom_1);
        if(mbEnrolled){
            mWait.setVisibility(View.VISIBLE);
            mBottom1.setVisibility(View.GONE);
        }else{
            mWait.setVisibility(View.GONE);
            mBottom1.setVisibility(View.VISIBLE);
        }
        mBaoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(EnrollAty.this,IntroduceAty.class);
                startActivity(intent);
            }
        });
        mRuxue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnrollDialog dialog = new EnrollDialog();
                dialog.show(getSupportFragmentManager(), "enroll");
            }
        });
        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getContentView() {
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, LoginMainAty.class));
        // Stores autoLogin as false in shared preferences.
        SysSharePres.getInstance().putBoolean("autoLogin", false);
        finish();
    }

    @Override
    public void addTab(TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText("关于米一"));
        tabLayout.addTab(tabLayout.newTab().setText("学员动态"));
    }

    @Override
    public Fragment getItemFragment(int position) {
        // Tab 0 shows EnrollFrag; any other position shows CircleMineFrag for the current
        // student's id.
        if(position == 0){
            return new EnrollFrag();
        } else {
            return CircleMineFrag.getInstance(position
                    , SSession.getInstance().getStudent().id,false,false);
        }
    }

    /**
     * This greenrobot EventBus version finds handlers by the onEvent name and parameter type. The
     * handler sets the same state as an enrolled launch.
     */
    public void onEvent(RefreshEvent event) {
        mbEnrolled = true;
        mWait.setVisibility(View.VISIBLE);
        mBottom1.setVisibility(View.GONE);
    }
}
