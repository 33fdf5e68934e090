/*
 * Lists the courses of one teacher inside TeacherDetailAty's course tab. newInstance stores the
 * teacher's user id in the arguments, and onInitView reads it back and requests that teacher's
 * courses. onCreateView inflates the layout and keeps the RecyclerView, which refreshUI later
 * fills with a fresh MultiTypeAdapter of ClassSubjectInfo rows. A response that arrives after the
 * fragment has lost its context is ignored. Tapping a course has no effect.
 */
package com.drabetor.english.busiz.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.base.BaseFragment;
import com.drabetor.english.R;
import com.drabetor.english.adapter.RecommendCourseInfoAdapter;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.meta.resp.MyCourseResp;
import com.drabetor.english.service.BusizTask;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Description: 老师的课程
 */
public class TeacherCourseFragment extends BaseFragment {

    private List<ClassSubjectInfo> courseList = new ArrayList<>();
    private int userid;
    private RecyclerView recyclerView;

    /**
     * Keeping the id in the arguments Bundle lets it survive fragment recreation; onInitView reads
     * it back under the same "userid" key.
     */
    public static TeacherCourseFragment newInstance(int userId){
        TeacherCourseFragment fragment = new TeacherCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userid",userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), getContentView(), null);
        recyclerView = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onInitView() {
        // Arguments exist only when the fragment was built through newInstance; if the key were
        // absent, getInt would return 0.
        userid=getArguments().getInt("userid");

        BusizTask.getTeacherClassSubjectAll(userid)
                .subscribe(new NetSubscriber<MyCourseResp>() {
                    @Override
                    public void onNext(MyCourseResp myCourseResp) {
                        // The reply can come back after the fragment is detached; refreshUI needs
                        // a context for the layout manager, dp conversion and color lookup, so it
                        // is skipped then.
                        if (getContext() == null) {
                            return;
                        }
                        refreshUI(myCourseResp.list);
                    }

                    @Override
                    protected void onError(String tip, String code) {
                        // Leaves error handling to NetSubscriber; no list is shown on failure.
                        super.onError(tip, code);
                    }
                });
    }

    private void refreshUI(List<ClassSubjectInfo> list) {

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The click listener is empty, so tapping a course row does nothing.
        adapter.register(ClassSubjectInfo.class, new RecommendCourseInfoAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object o, int id) {
            }
        }));
        adapter.setItems(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Replaces the manager set just above; both lay rows out vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getContext(), 0, SystemManage.dip2px(getContext(),12), getContext().getResources().getColor(R.color.colorDiv)));
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_teacher_course;
    }
}
