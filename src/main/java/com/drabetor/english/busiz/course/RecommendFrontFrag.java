/*
 * Loads recommendation entries once the fragment's view exists and lists them vertically, opening
 * RecommendFrontDetailAty for a tapped entry. onViewCreated hides the toolbar, looks up the
 * RecyclerView and then starts the request, so recyclerView is set before any response reaches
 * refreshUI. A non-empty response goes to refreshUI, which builds a new MultiTypeAdapter bound to
 * that list. The tapped Recommend is handed over as a Parcelable extra under "data", the key the
 * detail activity reads.
 */
package com.drabetor.english.busiz.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarFragment;
import com.drabetor.english.R;
import com.drabetor.english.adapter.RecommendFrontpageInfoAdapter;
import com.drabetor.english.meta.resp.Recommend;
import com.drabetor.english.meta.resp.RecommendList;
import com.drabetor.english.service.BusizTask;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Description:  推荐fragment
 */
public class RecommendFrontFrag extends BaseToolBarFragment {

    private RecyclerView recyclerView;
    private List<Recommend> recommendList=new ArrayList<>();

    @Override
    protected int getContainerView() {
        return R.layout.recommend_front_frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideToolBar();
        initView();
        // Has to follow initView, because refreshUI writes to recyclerView.
        getRecommendInfo();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
    }
    private void getRecommendInfo() {
        BusizTask.getFrontPageInfo(1)
                .subscribe(new NetSubscriber<RecommendList>() {
                    @Override
                    public void onNext(RecommendList recommendInfo) {
                        // Only a non-null response holding at least one entry rebuilds the list;
                        // an empty result leaves the RecyclerView as it was.
                        if(recommendInfo!=null && recommendInfo.getList().size()>=1){
                            refreshUI(recommendInfo.getList());
                        }
                    }
                });
    }
    private void refreshUI(final List<Recommend> data) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The id given to onClick is used as an index into data, so it has to be the clicked
        // item's position in this same list.
        adapter.register(Recommend.class, new RecommendFrontpageInfoAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object o, int id) {
                Intent intent= new Intent();
                intent.setClass(getActivity(),RecommendFrontDetailAty.class);
                // The key "data" must match the one RecommendFrontDetailAty passes to
                // getParcelableExtra, and the cast requires Recommend to be Parcelable.
                intent.putExtra("data",(Parcelable) data.get(id));
                startActivity(intent);
            }
        }));
        adapter.setItems(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // This vertical manager replaces the one set two lines up; the last setLayoutManager call
        // is the one in effect.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Divider height is 12 dp converted to pixels for this device, drawn in the colorDiv
        // color.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getContext(), 0, SystemManage.dip2px(getContext(),12), getContext().getResources().getColor(R.color.colorDiv)));
    }

}
