/*
 * Home header for a student, showing the avatar, a service badge and a single "课程" tab backed by
 * NotCourseFrag. The badge is chosen from SSession's ServiceState in onViewCreated, and again
 * whenever an UpdataHeadEvent arrives over EventBus. The fragment is registered on the bus in
 * onViewCreated and unregistered in onDestroy. Tapping the avatar posts an OpenDrawerEvent for
 * whatever listens for it.
 */
package com.drabetor.english.busiz.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allen.library.CircleImageView;
import com.mitanix.g3.widget.base.BaseTabFragment;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.course.NotCourseFrag;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.event.OpenDrawerEvent;
import com.drabetor.english.event.UpdataHeadEvent;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.util.StringUtil;

import de.greenrobot.event.EventBus;

public class NotClassFrag  extends BaseTabFragment {

    private CircleImageView mHead;

    @Override
    protected int getContainerView() {
        return R.layout.challenge_home_frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mHead = ((CircleImageView) findViewById(R.id.head));

        ImageView view1 = (ImageView) findViewById(R.id.head_vip);

        ServiceState state = SSession.getInstance().getServiceState();
        // The checks run in order. Basic without advanced shows the basic badge, and any advanced
        // state of 1 shows the advanced badge. Only when neither applies does state 3 show
        // head_state; other combinations leave the layout's own image. Example: basic 1 with
        // advanced 1 gives the advanced badge.
        if (state.basicServiceState ==1 && state.advanceServiceState != 1){
            view1.setImageResource(R.drawable.head_basic_service);
        }else if (state.advanceServiceState == 1){
            view1.setImageResource(R.drawable.head_advance_service);
        }else if (state.state == 3){
            view1.setImageResource(R.drawable.head_state);
        }

        updateAvatar();

        mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OpenDrawerEvent().post();
            }
        });
    }

    private void updateAvatar() {
        String avatar = StringUtil.imageUrlWithWidth(SSession.getInstance().getStudent().avatarUrl, 200);
        // Uses the activity as the Glide context and requests width 200, showing the default head
        // until the image loads.
        GlideApp.with(getActivity()).load(avatar).placeholder(R.drawable.mine_head_default).circleCrop().into(mHead);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root takes no layout params from the container.
        return View.inflate(getActivity(), getContainerView(), null);
    }

    @Override
    public void addTab(TabLayout tabHost) {
        tabHost.addTab(tabHost.newTab().setText("课程"));
    }

    @Override
    public Fragment getItemFragment(int position) {
        return new NotCourseFrag();
    }

    /**
     * Called by EventBus for each posted UpdataHeadEvent; repeats the badge choice made in
     * onViewCreated but does not reload the avatar.
     */
    public void onEvent(UpdataHeadEvent event){
        ImageView view1 = (ImageView) findViewById(R.id.head_vip);
        ServiceState state = SSession.getInstance().getServiceState();
        if (state.basicServiceState ==1 && state.advanceServiceState != 1){
            view1.setImageResource(R.drawable.head_basic_service);
        }else if (state.advanceServiceState == 1){
            view1.setImageResource(R.drawable.head_advance_service);
        }else if (state.state == 3){
            view1.setImageResource(R.drawable.head_state);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
