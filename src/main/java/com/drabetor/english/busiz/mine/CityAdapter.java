/*
 * Binds one City row by reusing GradeNewAdapter's TextHolder. The name goes into cityCategory, and
 * a nested MultiTypeAdapter of school strings goes into categoryRy. Each school chip reuses
 * GradeInfoAdapter's Holder and chip layout rather than its binder, so the tap here starts
 * GradeAty itself instead of going through a click listener.
 */
package com.drabetor.english.busiz.mine;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetor.english.R;
import com.drabetor.english.meta.resp.City;

import java.util.Collections;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * One city: its name over a grid of its schools. Tapping a school opens GradeAty with the city
 * ("cityName") and the school ("school").
 */
public class CityAdapter extends ItemViewBinder<City, GradeNewAdapter.TextHolder> {

    @Override
    protected GradeNewAdapter.TextHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return new GradeNewAdapter.TextHolder(inflater.inflate(R.layout.grade_item, group, false));
    }

    @Override
    protected void onBindViewHolder(GradeNewAdapter.TextHolder holder, final City city) {
        holder.cityCategory.setText(city.name);
        // A null schoolList becomes an empty list, so the grid shows nothing. A new adapter is
        // built on every bind, so a recycled row never keeps another city's schools.
        MultiTypeAdapter schools = new MultiTypeAdapter(city.schoolList == null ? Collections.emptyList() : city.schoolList);
        schools.register(String.class, new ItemViewBinder<String, GradeInfoAdapter.Holder>() {
            @Override
            protected GradeInfoAdapter.Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return new GradeInfoAdapter.Holder(inflater.inflate(R.layout.item_text_chip, parent, false));
            }

            @Override
            protected void onBindViewHolder(GradeInfoAdapter.Holder h, final String school) {
                ((TextView) h.itemView).setText(school);
                // The lambda captures the city and school of this bind, so the extras always match
                // the chip currently shown.
                h.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), GradeAty.class);
                    intent.putExtra("cityName", city.name);
                    intent.putExtra("school", school);
                    v.getContext().startActivity(intent);
                });
            }
        });
        // The grid has two columns. The layout manager and adapter are set again on every bind
        // along with the data.
        holder.categoryRy.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
        holder.categoryRy.setAdapter(schools);
    }
}
