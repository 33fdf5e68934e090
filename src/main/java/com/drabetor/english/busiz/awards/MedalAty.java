/*
 * Screen that lists the user's medals. register sets up a MedalAdapter for MedalMultiDto rows in a
 * vertical list, and onCreate fetches the medal info from BusizTask. On reply the code builds a
 * picture list that matches medalDetails one to one. It hands that list to the adapter and then
 * sets the details as the list items, so each row's position finds its own picture entry.
 */
package com.drabetor.english.busiz.awards;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.MedalMultiDto;
import com.drabetor.english.meta.resp.MedalPicDto;
import com.drabetor.english.meta.resp.UserMedalDto;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MedalAty extends BaseRecyclerActivity implements AbsHolderBinder.OnClickListener {
    private MedalAdapter medalAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medal_aty);
        ButterKnife.bind(this);
        setTitle("我的勋章");
        getMedalDetail();
    }

    @Override
    public void onClick(Object t, int position) {

    }

    @Override
    public void register() {
        removeItemDecoration();
        // The adapter is kept in a field because the fetch callback must give it the picture list;
        // the callback relies on register having run first.
        medalAdapter = (MedalAdapter) new MedalAdapter()
                .setOnClickListener(this);
        adapter.register(MedalMultiDto.class, medalAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void getMedalDetail() {
        BusizTask.medalInfo().subscribe(new NetSubscriber<UserMedalDto>() {
            @Override
            public void onNext(UserMedalDto userMedalDto) {
                LogUtil.d(userMedalDto.toString());
                // The server omits the picture entry for this medal; add a local one in front
                if (userMedalDto.medalDetails != null && userMedalDto.medalPics != null
                        && userMedalDto.medalDetails.size() > userMedalDto.medalPics.size()) {
                    MedalPicDto medalPicDto = new MedalPicDto();
                    medalPicDto.medalType = "任务小超人";
                    medalPicDto.medalDesc = "获得次;获得次;获得次";
                    userMedalDto.medalPics.add(0, medalPicDto);
                }
                List<MedalPicDto> medalPicDtoList = new ArrayList<MedalPicDto>();
                // This check comes after the insertion above, so a null list ends the callback
                // without touching the adapter, and the screen keeps its current items.
                if (userMedalDto.medalDetails == null || userMedalDto.medalPics == null) return;
                // Iterates a copy of medalDetails; the resulting picture list has exactly one
                // entry per detail, in the same order, which the adapter's position lookup needs.
                List<MedalMultiDto> medalMultiDtos = new ArrayList(userMedalDto.medalDetails);
                // A detail with no picture of the same medalType gets a local entry, so every
                // later row keeps its own pictures.
                for (MedalMultiDto medalMultiDto : medalMultiDtos) {
                    String medalType = medalMultiDto.medalType;
                    boolean found = false;
                    // The first picture with an equal medalType wins, and TextUtils.equals treats
                    // two nulls as equal. For example, details [A, B] with pictures [B] give
                    // [local A, B].
                    for (MedalPicDto medalPicDto : userMedalDto.medalPics) {
                        if (TextUtils.equals(medalPicDto.medalType, medalType)) {
                            medalPicDtoList.add(medalPicDto);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        MedalPicDto localPicDto = new MedalPicDto();
                        localPicDto.medalType = medalType;
                        localPicDto.medalDesc = "获得次;获得次;获得次";
                        medalPicDtoList.add(localPicDto);
                    }
                }
                // setPics comes before notifyDataSetChanged so that rows bound after the refresh
                // find their pictures.
                medalAdapter.setPics(medalPicDtoList);
                adapter.setItems(userMedalDto.medalDetails);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
