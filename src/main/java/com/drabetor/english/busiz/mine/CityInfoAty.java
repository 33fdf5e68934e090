/*
 * Shows the list of cities fetched from the server in a RecyclerView. onCreate inflates the
 * layout, hides the toolbar and calls initview. initview builds a MultiTypeAdapter that draws each
 * City with CityAdapter, starts the fetch, and makes the back view finish the activity. The fetch
 * result is written into the shared adapter field, so the adapter must exist before getSchoolInfo
 * is called.
 */
package com.drabetor.english.busiz.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.City;
import com.drabetor.english.meta.resp.CityGradeList;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CityInfoAty extends BaseToolBarActivity {
    private RecyclerView cityRy;
    private MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cityinfo_aty);
        hideToolBar();
        initview();
    }

    private void initview() {
        cityRy =findViewById(R.id.city_recyclerview);
        adapter = new MultiTypeAdapter();
        // Registering City with CityAdapter tells the multitype adapter which binder draws each
        // item; an item of an unregistered class would have no binder.
        adapter.register(City.class, new CityAdapter());
        cityRy.setLayoutManager(new LinearLayoutManager(this));
        cityRy.setAdapter(adapter);
        // The request runs asynchronously; because the adapter is already attached, results can be
        // shown whenever they arrive.
        getSchoolInfo();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getSchoolInfo() {
        BusizTask.getExtraChooseInfo().subscribe(new NetSubscriber<CityGradeList>() {
            @Override
            public void onNext(CityGradeList cityGradeList) {
                // A null body counts as a failure: only a generic error toast is shown and the
                // list keeps its previous items.
                if (cityGradeList != null) {
                    Log.d("tag",cityGradeList.toString());
                    List<City> cityList = cityGradeList.getCityList();
                    adapter.setItems(cityList);
                    // setItems only swaps the backing list, so this full refresh is what makes the
                    // RecyclerView redraw.
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.shortShow("系统异常");
                }
            }

            @Override
            protected void onError(String code, String message) {
                ToastUtils.shortShow(message);
                super.onError(code, message);
            }
        });
    }
}
