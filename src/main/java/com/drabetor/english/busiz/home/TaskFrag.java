/*
 * Home task tab that shows the student's avatar and level badge, then builds its tabs from
 * student.classStatus. With status 2 there are in-progress and done pages in a ViewPager;
 * otherwise there is a single hot tab plus a recommendation list fetched from the server. Page 0
 * shows the avatar and badge, while later pages show a star filter whose choice is broadcast as a
 * HomeworkByScoreEvent. The fragment also takes Boolean events from EventBus to toggle a
 * network-error banner, and posts true each time it becomes visible to the user.
 */
package com.drabetor.english.busiz.home;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.leancloud.chatkit.view.PopupWindowList;

import com.allen.library.CircleImageView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.base.BaseTabFragment;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.adapter.BannerInfoAdapter;
import com.drabetor.english.busiz.course.RecommendFrontFrag;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.homework.TaskDoneFrag;
import com.drabetor.english.busiz.homework.TaskTodoFrag;
import com.drabetor.english.event.HomeworkByScoreEvent;
import com.drabetor.english.event.OpenDrawerEvent;
import com.drabetor.english.meta.resp.Recommend;
import com.drabetor.english.meta.resp.RecommendList;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class TaskFrag extends BaseTabFragment {
    private PopupWindowList mPopupWindowList;
    private CircleImageView mHead;
    private TextView tvVip;
    private ViewPager mViewPager;
    private LinearLayout mSortLayout;
    private RecyclerView recyclerView;
    private TextView mSort;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Tapping the network-error banner opens the system Settings screen in a new task.
        findViewById(R.id.net_status_error_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        Student student = SSession.getInstance().getStudent();
        mHead = findViewById(R.id.head);
        tvVip = findViewById(R.id.tv_vip);

        SSession.getInstance().getServiceState();

        // The avatar is requested at width 200 and drawn circle-cropped, with the default head
        // image shown until it loads.
        String headUrl = StringUtil.imageUrlWithWidth(student.avatarUrl, 200);
        GlideApp.with(TaskFrag.this)
                .load(headUrl)
                .placeholder(R.drawable.mine_head_default)
                .circleCrop()
                .into(mHead);

        // rewardLevel 1 to 3 picks a badge background; any other value, 0 included, keeps the
        // default one.
        int bg = R.drawable.icon_head_img_level_bg_default;
        switch (student.rewardLevel) {
            case 1:
                bg = R.drawable.icon_head_img_level_bg_1;
                break;
            case 2:
                bg = R.drawable.icon_head_img_level_bg_2;
                break;
            case 3:
                bg = R.drawable.icon_head_img_level_bg_3;
                break;
            default:
                break;
        }

        tvVip.setBackgroundResource(bg);
        // The badge text shows classLevel, not the rewardLevel that chose the background.
        tvVip.setText(String.valueOf(student.classLevel));
        mSortLayout = findViewById(R.id.sort_layout);
        recyclerView = findViewById(R.id.recyclerview);
        mSort = findViewById(R.id.sort);
        mViewPager = findViewById(R.id.viewpager);
        // Page 0 shows the avatar and badge, and any other page shows the sort control instead;
        // with a single tab only page 0 exists, so the sort control never appears.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    mHead.setVisibility(View.VISIBLE);
                    tvVip.setVisibility(View.VISIBLE);
                    mSortLayout.setVisibility(View.GONE);
                } else{
                    mHead.setVisibility(View.GONE);
                    tvVip.setVisibility(View.GONE);
                    mSortLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An avatar tap only posts OpenDrawerEvent; some other component has to open the
                // drawer.
                new OpenDrawerEvent().post();
            }
        });

        mSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindows(view);
            }
        });

        // Registration here is paired with unregister in onDestroyView, so onEvent runs only while
        // this view exists.
        EventBus.getDefault().register(this);
        super.onViewCreated(view, savedInstanceState);
        // tabLayout and viewPager are base-class fields used only after super.onViewCreated; this
        // line makes a tab tap switch the pager page.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

    }

    /**
     * Receives every Boolean posted on the default EventBus: true hides the error banner, false
     * shows it.
     */
    public void onEvent(Boolean isShow) {
        findViewById(R.id.net_status_error_parent).setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached to the container here.
        return View.inflate(getActivity(), getContainerView(), null);
    }

    @Override
    public void addTab(TabLayout tabLayout) {
        Student student = SSession.getInstance().getStudent();
        // Status 2 is the same value ServiceBuyActivity requires before a basic purchase; it gives
        // two task tabs and the pager, and any other value gives one tab and a recommendation
        // list.
        if (student.classStatus == 2) {
            tabLayout.addTab(tabLayout.newTab().setText("进行中"));
            tabLayout.addTab(tabLayout.newTab().setText("已完成"));
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("热门"));
            recyclerView.setVisibility(View.VISIBLE);
            getBannerInfo();
        }
    }

    /**
     * Each response builds a fresh adapter and layout manager and copies the list into it; no
     * onError is overridden, so failures use NetSubscriber's default handling.
     */
    private void getBannerInfo(){
        BusizTask.getSubjectRecommendList().subscribe(new NetSubscriber<RecommendList>() {
            @Override
            public void onNext(RecommendList data) {
                List items = new ArrayList();
                items.addAll(data.getList());
                MultiTypeAdapter adapter = new MultiTypeAdapter();
                adapter.register(Recommend.class, new BannerInfoAdapter());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Fragment getItemFragment(int position) {
        Student student = SSession.getInstance().getStudent();
        // This applies the same classStatus test as addTab, so tab count and pages agree: position
        // 0 gives the to-do page and any other position the done page.
        if (student.classStatus == 2) {
            Fragment fragment = null;
            if (position == 0)
                fragment = new TaskTodoFrag();
            else
                fragment = new TaskDoneFrag();
            return fragment;
        } else {
            // Without status 2 every position gets a new RecommendFrontFrag.
            return new RecommendFrontFrag();
        }
    }

    @Override
    protected int getContainerView() {
        return R.layout.task_home_frag;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Only true is ever posted, and EventBus delivers it to every Boolean subscriber, this
            // fragment's onEvent included, which hides the error banner.
            EventBus.getDefault().post(isVisibleToUser);
        }
    }

    /**
     * Index 0 means all and indexes 1 to 6 mean 0 to 5 stars; the raw position is posted, so
     * picking position 3 means 2 stars. The popup is made once and reused; it dims the window to
     * 0.5 alpha while shown and restores 1 on a pick or on dismiss.
     */
    private void showPopWindows(View view) {
        List dataList = new ArrayList();
        dataList.add("全部");
        dataList.add("0星");
        dataList.add("1星");
        dataList.add("2星");
        dataList.add("3星");
        dataList.add("4星");
        dataList.add("5星");

        if (mPopupWindowList == null)
            mPopupWindowList = new PopupWindowList(view.getContext());
        mPopupWindowList.setAnchorView(view);
        mPopupWindowList.setItemData(dataList);
        mPopupWindowList.setModal(true);
        mPopupWindowList.show();
        mPopupWindowList.setWindowBackgroundAlpha(getActivity(), 0.5f);
        mPopupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindowList.hide();
                mPopupWindowList.setWindowBackgroundAlpha(getActivity(), 1f);
                // The sort label shows the chosen text, and the index goes out in the event.
                mSort.setText((CharSequence) dataList.get(position));
                new HomeworkByScoreEvent(position).post();
            }
        });

        mPopupWindowList.setmOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindowList.hide();
                mPopupWindowList.setWindowBackgroundAlpha(getActivity(), 1f);
            }
        });
    }
}
