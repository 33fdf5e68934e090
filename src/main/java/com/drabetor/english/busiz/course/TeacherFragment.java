/*
 * Shows a teacher's introduction from the remark string handed in through newInstance. onInitView
 * tries to read the remark as a JSON array of objects with optional imageUrl and text fields. Each
 * entry with either field set becomes a TeacherIntroduceReq in a vertical RecyclerView driven by
 * TeacherAdapter. If parsing fails anywhere, the whole remark is shown instead as one plain text
 * entry.
 */
package com.drabetor.english.busiz.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.widget.base.BaseFragment;
import com.drabetor.english.R;
import com.drabetor.english.adapter.TeacherAdapter;
import com.drabetor.english.meta.req.TeacherIntroduceReq;
import com.drabetor.english.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 老师的介绍
 */
public class TeacherFragment extends BaseFragment {

    private String remark;
    private RecyclerView remarkTv;


    public static TeacherFragment newInstance(String remake){
        TeacherFragment fragment = new TeacherFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable, yet read back with getString in onInitView; that works
        // because the stored value is a String.
        bundle.putSerializable("remark",remake);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), getContentView(), null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        remarkTv = view.findViewById(R.id.remark_tv);
    }

    @Override
    public void onInitView() {
        remark = getArguments().getString("remark");

        List<TeacherIntroduceReq> listImageText=new ArrayList<>();
        try {
            // Malformed JSON throws JSONException. The catch below shows the raw remark as a
            // single text entry.
            JSONArray jsonArray=new JSONArray(remark);
            for (int i = 0; i < jsonArray.length(); i++) {
                // An element that is not an object throws JSONException here, so the whole remark
                // goes to the plain-text fallback.
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                TeacherIntroduceReq req=new TeacherIntroduceReq();
                // isNull is true both for a missing key and for JSON null; mapping both to ""
                // keeps optString from turning a JSON null into the text "null".
                req.imageUrl = jsonObject.isNull("imageUrl") ? "" : jsonObject.optString("imageUrl");
                req.text = jsonObject.isNull("text") ? "" : jsonObject.optString("text");
                // Entries with both fields empty are dropped: {"text":"hi"} is kept,
                // {"imageUrl":"","text":null} is skipped.
                if(!StringUtil.isStringEmpty(req.imageUrl)||
                        !StringUtil.isStringEmpty(req.text)){
                    listImageText.add(req);
                }
            }

            TeacherAdapter teacherAdapter = new TeacherAdapter(getContext(), listImageText, R.layout.teacher_item);
            remarkTv.setAdapter(teacherAdapter);
            remarkTv.setLayoutManager(new LinearLayoutManager(getContext()));


        } catch (JSONException e) {
            e.printStackTrace();
            // Discards any entries parsed before the failure, so only the raw remark is shown.
            listImageText.clear();
            // A remark that StringUtil treats as empty leaves the list empty, and the RecyclerView
            // shows nothing.
            if (!StringUtil.isStringEmpty(remark)) {
                TeacherIntroduceReq req=new TeacherIntroduceReq();
                req.imageUrl = "";
                req.text = remark;
                listImageText.add(req);
            }
            remarkTv.setAdapter(new TeacherAdapter(getContext(), listImageText, R.layout.teacher_item));
            remarkTv.setLayoutManager(new LinearLayoutManager(getContext()));
        }


    }

    @Override
    public int getContentView() {
        return R.layout.fragment_teacher_introduce;
    }
}
