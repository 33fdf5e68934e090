/*
 * Circle tab page with three tabs, "年级", "学校" and "我的", each backed by a CircleMineFrag for the
 * session student. Above them sit the student's avatar and level badge. The avatar is drawn in
 * onViewCreated and again whenever the page becomes visible, but only once a view exists and a
 * student is in the session. Tapping the avatar posts OpenDrawerEvent to open the side drawer.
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
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.base.BaseTabFragment;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.circle.CircleMineFrag;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.event.OpenDrawerEvent;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.util.StringUtil;

public class CircleFrag extends BaseTabFragment {
    private CircleImageView mHead;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHead = (CircleImageView) findViewById(R.id.head);
        final ImageView headVip = (ImageView) findViewById(R.id.head_vip);
        SSession.getInstance().getServiceState();
        updateAvatar();

        mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开 侧滑
                new OpenDrawerEvent().post();
            }
        });
    }

    private void updateAvatar() {
        Student student = SSession.getInstance().getStudent();
        // With no session student the header is left as the layout draws it.
        if (student == null) return;
        String imgUrl = StringUtil.imageUrlWithWidth(student.avatarUrl, 200);
        GlideApp.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.mine_head_default).override(SystemManage.dip2px(getActivity(), 32), SystemManage.dip2px(getActivity(), 32))
                .circleCrop()
                .into(mHead);
        TextView tvVip = (TextView) findViewById(R.id.tv_vip);
        // A rewardLevel of 1 to 3 picks the matching badge background, and any other value keeps
        // the default; the badge text is classLevel, not rewardLevel.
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
        // The getView() check skips the refresh when the hint arrives before the view is built,
        // since updateAvatar looks up views that would not exist yet.
        if (isVisibleToUser && getView() != null) {
            updateAvatar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), getContainerView(), null);
    }

    @Override
    public void addTab(TabLayout tabLayout) {
        tabLayout.addTab(tabLayout.newTab().setText("年级"));
        tabLayout.addTab(tabLayout.newTab().setText("学校"));
        tabLayout.addTab(tabLayout.newTab().setText("我的"));
    }

    @Override
    public Fragment getItemFragment(int position) {
        // Positions follow the tab order: 0 is "年级", 1 is "学校" and 2 is "我的". Only the "我的" tab
        // passes false as the third argument, and all tabs use the session student's id, so a
        // logged-in student is required.
        if (position == 2) {
            return CircleMineFrag.getInstance(position, SSession.getInstance().getStudent().id, false, true);
        }
        return CircleMineFrag.getInstance(position, SSession.getInstance().getStudent().id, true, true);
    }


    @Override
    protected int getContainerView() {
        return R.layout.circle_frag;
    }
}
