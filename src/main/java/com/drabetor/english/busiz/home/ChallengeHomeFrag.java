/*
 * Header tab page with two tabs, "发现" backed by ChallengeFrag and "小任务" backed by DailyAwardsAty,
 * with the session student's avatar and level badge above them. BaseTabFragment takes the tabs
 * from addTab and the pages from getItemFragment, and tab index and page position line up in the
 * same order. The avatar is drawn once in onViewCreated and again each time the page becomes
 * visible. Tapping the avatar posts OpenDrawerEvent, and selecting the second tab posts
 * UpdataTaskEvent.
 */
package com.drabetor.english.busiz.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.mitanix.g3.widget.base.BaseTabFragment;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.awards.DailyAwardsAty;
import com.drabetor.english.busiz.challenge.ChallengeFrag;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.event.OpenDrawerEvent;
import com.drabetor.english.event.UpdataTaskEvent;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.util.StringUtil;

public class ChallengeHomeFrag extends BaseTabFragment {

    private CircleImageView mHead;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHead = (CircleImageView) findViewById(R.id.head);
        final ImageView headVip = (ImageView) findViewById(R.id.head_vip);
        final TextView tvVip = (TextView) findViewById(R.id.tv_vip);
        SSession.getInstance().getServiceState();
        updateAvatar();

        mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开 侧滑
                new OpenDrawerEvent().post();
            }
        });
        // Index 1 is "小任务", the second tab added in addTab, so selecting it asks the task page to
        // refresh through UpdataTaskEvent.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    new UpdataTaskEvent().post();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Requires a logged-in student, because the session student is dereferenced without a null
     * check.
     */
    private void updateAvatar() {
        Student student = SSession.getInstance().getStudent();
        // Asks for the avatar at width 200 and shows the default head while it loads.
        String imgUrl = StringUtil.imageUrlWithWidth(student.avatarUrl, 200);
        GlideApp.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.mine_head_default)
                .circleCrop()
                .into(mHead);
        TextView tvVip = (TextView) findViewById(R.id.tv_vip);
        tvVip.setVisibility(View.VISIBLE);
        // A rewardLevel of 1 to 3 picks the matching badge background, and any other value, such
        // as 0 or 4, keeps the default. The badge text is classLevel, so rewardLevel 2 with
        // classLevel 5 shows bg_2 with "5".
        int level = student.rewardLevel;
        int lev = R.drawable.icon_head_img_level_bg_default;
        switch (level) {
            case 1:
                lev = R.drawable.icon_head_img_level_bg_1;
                break;
            case 2:
                lev = R.drawable.icon_head_img_level_bg_2;
                break;
            case 3:
                lev = R.drawable.icon_head_img_level_bg_3;
                break;
        }
        tvVip.setBackgroundResource(lev);
        tvVip.setText(String.valueOf(student.classLevel));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Redraws the header each time the page becomes visible, so it follows the current session
        // student.
        if (isVisibleToUser) {
            updateAvatar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates getContainerView() without a parent; the container argument is not used.
        return View.inflate(getActivity(), getContainerView(), null);
    }

    @Override
    public void addTab(TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText("发现"));
        tabLayout.addTab(tabLayout.newTab().setText("小任务"));
    }

    @Override
    public Fragment getItemFragment(int position) {
        // Position 0 gives ChallengeFrag, and every other position gives DailyAwardsAty; a new
        // instance is created on each call.
        if (position == 0) {
            return new ChallengeFrag();
        } else {
            return new DailyAwardsAty();
        }

    }


    @Override
    protected int getContainerView() {
        return R.layout.challenge_home_frag;
    }

}
