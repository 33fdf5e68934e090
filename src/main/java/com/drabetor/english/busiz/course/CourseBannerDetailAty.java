/*
 * Shows a title and a list of image and text entries. Both are passed as intent extras by start().
 * The remark string is parsed as a JSON array, and entries with neither an image nor text are
 * dropped before they reach a TeacherAdapter.
 */
package com.drabetor.english.busiz.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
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
 * Shows a title together with a remark. The remark is a JSON array of image and text entries,
 * listed in order.
 */
public class CourseBannerDetailAty extends BaseToolBarActivity {
    private TextView titleTv;
    private ImageView iv;
    private String remark, title;

    /**
     * The extra keys must match the ones init reads back with getStringExtra.
     */
    public static void start(Context context, String title, String remark) {
        Intent intent = new Intent(context, CourseBannerDetailAty.class);
        intent.putExtra("remark", remark);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_banner_introduce);
        hideToolBar();
        init();
    }

    private void init() {
        titleTv = findViewById(R.id.title_tv);
        iv = findViewById(R.id.iv);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        remark = getIntent().getStringExtra("remark");
        title = getIntent().getStringExtra("title");
        titleTv.setText(title);

        List<TeacherIntroduceReq> lists = new ArrayList<>();
        try {
            // A malformed remark throws JSONException, which is caught below. Entries parsed
            // before the failure are kept, and the list still shows.
            JSONArray array = new JSONArray(remark);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                TeacherIntroduceReq req = new TeacherIntroduceReq();
                // isNull is true both for a missing key and for a JSON null. optString on a JSON
                // null would return the text "null", so this check turns both cases into "".
                req.imageUrl = object.isNull("imageUrl") ? "" : object.optString("imageUrl");
                req.text = object.isNull("text") ? "" : object.optString("text");
                // Width and height stay as strings; a missing key gives "".
                req.imageWidth = object.optString("imageWidth");
                req.imageHeight = object.optString("imageHeight");
                // Keep entries that have an image or some text
                if (!(StringUtil.isStringEmpty(req.imageUrl) && StringUtil.isStringEmpty(req.text))) {
                    lists.add(req);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new TeacherAdapter(this, lists, R.layout.teacher_item));
    }
}
